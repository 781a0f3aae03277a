/*
 * A list item wrapping an ItemData record. The text, weight, rank and level setters write into
 * that record, while the other setters do nothing. clone gives the copy its own record.
 */
package app.model;

public class Item implements Comparable, Cloneable {

    public ItemData data;

    public void setSize(float size) {
    }

    public void setVisible(boolean visible) {
    }

    public Item() {
        this.data = new ItemData();
    }

    public int compareTo (Object o){
        Item dataItem = (Item) o;

        // A null argument skips the check and also returns 1, as does every item with different
        // text.
        if (dataItem != null) {
            String text = data != null ? data.text : null;
            String comparisonText = dataItem.data != null ? dataItem.data.text : null;

            // Items with the same text cannot be ordered against each other.
            if (text.equals(comparisonText)) {
                throw new NullPointerException();
            }
        }
        return 1;
    }

    public void raiseLevel(float level) {
        // The level only rises, rounded to an int. For example, level 3 with 3.6 becomes 4, and
        // level 2 with 2.4 stays 2.
        if (data.level < level) {
            data.level = Math.round(level);
        }
    }

    public void setText(String text) {
        // toUpperCase uses the default locale.
        data.text = text != null ? text.toUpperCase() : null;
    }

    public void setWeight(float weight) {
        data.weight = weight;
    }

    public void setRank(float rank) {
        data.rank = rank;
    }

    public void setDuration(long value) {
    }

    public void setDelay(long delay) {
    }

    @Override
    public Item clone() {
        try {
            Item clone = (Item) super.clone();
            // super.clone shares the data reference, so it is replaced with a copy; otherwise
            // edits through the clone would change the original's data.
            clone.data = data.copy();
            return clone;
        } catch (CloneNotSupportedException e) {
        }
        return this;
    }

}
