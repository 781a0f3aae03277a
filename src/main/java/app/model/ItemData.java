/*
 * Mutable record of an item's text, weight, rank and level; clone and copy both return a shallow
 * field-by-field copy from Object.clone.
 */
package app.model;

public class ItemData implements Cloneable {
    public String text;
    public Float weight;
    public Float rank;
    public int level;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return this;
    }

    public ItemData copy() {
        try {
            return (ItemData) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return this;
    }

}
