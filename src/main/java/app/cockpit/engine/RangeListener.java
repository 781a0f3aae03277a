package app.cockpit.engine;

/**
 * Represents a value input used to specify a graphical range.
 */
public interface RangeListener {

    /**
     * Implementations may leave any call empty; the handle listeners honour only reset and
     * addItem.
     */
    void setRange(float min, float max);
    void setValue(Float val);
    void setHidden(boolean hide);
    void suspend();
    void resume();
    void reset();
    void addItem(ColorBand item);

}
