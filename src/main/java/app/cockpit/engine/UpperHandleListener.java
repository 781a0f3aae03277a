/*
 * Routes the band calls of a dual range control to its upper series: addItem appends a band and
 * reset clears the series, while every other RangeListener call is ignored.
 */
package app.cockpit.engine;

public class UpperHandleListener implements RangeListener {

    public final DualRangeControl owner;

    public UpperHandleListener(DualRangeControl owner) {
        this.owner = owner;
    }

    @Override
    public void setRange(float min, float max) {
    }

    @Override
    public void setHidden(boolean hide) {
    }

    @Override
    public void setValue(Float val) {
    }

    @Override
    public void suspend() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void reset() {
        // Clear the upper series
        owner.upperSeries.clear();
    }

    @Override
    public void addItem(ColorBand band) {
        // Add to upper series
        owner.upperSeries.add(band);
    }
}
