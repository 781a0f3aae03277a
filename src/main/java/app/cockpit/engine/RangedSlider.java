/*
 * Holds the state of a range axis: its limits, two Rotation handles whose springs move the lower
 * and upper positions, an optional value, the colour bands, and the label, tick and level settings
 * that subclasses draw. setRange copies the limits to both handles. update advances both springs
 * and derives band styles from their positions. The helper methods convert values to pixel
 * lengths, pixel positions and tick label numbers.
 */
package app.cockpit.engine;

import app.alerts.IndicatorStyle;
import app.avionics.FloatValue;
import app.graphics.NumberUtils;
import app.motion.touch.Rotation;

/**
 * Base class for a graphical axis based on a range control.
 */
public abstract class RangedSlider extends BaseSliderView
        implements RangeListener {

    public float minValue = 0f;
    public float maxValue = 1f;

    public final Rotation lowerRange;
    public final Rotation upperRange;
    public Float value;

    public boolean valid;
    public int segments = 0;
    public int ticks = 0;
    public String lowLabel, highLabel;
    public float textScale = 1.0f;

    public final int levelCount;
    public IndicatorStyle currentLevel;
    public IndicatorStyle normalLevel;
    public IndicatorStyle previousLevel;

    public final BandList series;

    public boolean lowerLocked = false;
    public boolean upperLocked = false;

    public RangedSlider(int x, int y, int w, int h, int displayRate, int levels) {
        super(x, y, w, h);

        currentLevel = normalLevel = previousLevel = IndicatorStyle.NORMAL;
        // The field initialisers have already run, so both handles start with limits 0 to 1.
        lowerRange = new Rotation(displayRate, 0, 1);
        upperRange = new Rotation(displayRate, minValue, maxValue);
        levelCount = levels;
        series = new BandList();
        // dirty is still false here, so this refresh draws nothing.
        refresh();
    }

    @Override
    public void setRange(float min, float max) {

        // Update local storage
        minValue = min;
        maxValue = max;

        // Apply to lowerRange
        lowerRange.limits.min = min;
        lowerRange.limits.max = max;

        // Apply to upperRange
        upperRange.limits.min = min;
        upperRange.limits.max = max;

        refresh();
    }

    @Override
    public void setValue(Float v) {
        this.value = v;
        // valid is false for null, NaN or either infinity.
        this.valid = (v != null) && !v.isNaN() && !v.isInfinite();
    }

    @Override
    public void addItem(ColorBand band) {
        series.add(band);
        refresh();
    }

    @Override
    public void reset() {
        // Suspending first turns the refreshes from clearing and hiding into no-ops, so the
        // rebuild happens once at resume.
        suspend();
        if (series.clear()) {
            refresh();
        }
        setHidden(true);
        setValue(null);
        resume();
    }

    /**
     * Converts an axis range value to a canvas pixel position.
     * @param value The range value to convert.
     * @return The pixel position, limited to the canvas width.
     */
    public float toPixelOffset(float value) {
        // Converts a length rather than a position, so there is no minValue offset. With range 0
        // to 50 and width 100, a value of 10 becomes 20. Results above the width are capped, but
        // negative results are not.
        float range = value / (maxValue - minValue);
        return Math.min(width, range * width);
    }

    // Pixel position of the current value, or the full width when there is none
    public float getValuePosition() {
        if (value != null)  {
            // Map value in the range minValue-maxValue to pixels
            return NumberUtils.mapRange(0, width, minValue, maxValue, value);
        }
        // Without a value, the position is the right end of the axis.
        return width;
    }


    public float tickValue(int tick) {
        float value;

        if (ticks > 0) {
            // Range 0 to 100 with 4 ticks gives 25 for tick 1, and the result is then multiplied
            // by textScale. With no ticks, every tick reads minValue times textScale.
            value = (maxValue - minValue) / ticks * tick + minValue;
        } else {
            value = (minValue);
        }

        return value * textScale;
    }

    public void updateLabels() {
        setLabels(Integer.toString(Math.round(minValue * textScale)), Integer.toString(Math.round(maxValue * textScale)));
    }

    @Override
    public void update() {
        IndicatorStyle range    = IndicatorStyle.NORMAL;

        // Update both handles
        lowerRange.spring.update();
        upperRange.spring.update();

        boolean hasRange = (series.bandCount > 0);

        if (hasRange) {
            // Check for colour codes on any handle
            currentLevel = normalLevel = series.stateAt(lowerRange.spring.position);

            // Title uses the most extreme level of both handles
            if (levelCount > 1) {
                range = series.stateAt(upperRange.spring.position);
                previousLevel = range;
                if (range.code > currentLevel.code) {
                    currentLevel = range;
                }
            }
        } else {
            // With no bands, all three levels return to NORMAL.
            currentLevel = normalLevel = previousLevel = IndicatorStyle.NORMAL;
        }
    }

    public void setLower(float lower, boolean locked) {

        // Update graphics position
        lowerRange.setAngle(lower);
        // The locked flag is only stored here; TextAxisSlider and RangeGauge read it when styling
        // and drawing.
        lowerLocked = locked;
    }

    public void setUpper(float upper, boolean locked) {

        // Update graphics position
        upperRange.setAngle(upper);
        upperLocked = locked;
    }

    public void applyLower(FloatValue val) {
        float lower   = val.getValue();
        setLower(lower, val.hasFault());
    }

    public void applyUpper(FloatValue val) {
        float upper   = val.getValue();
        setUpper(upper, val.hasFault());
    }

    public float getLowerValue() {
        return lowerRange.getAngle();
    }

    public float getUpperValue() {
        return upperRange.getAngle();
    }

    public void setLabels(String valueL, String valueH) {
        this.lowLabel  = valueL;
        this.highLabel = valueH;
        refresh();
    }

    public void setTextScale(boolean large) {
        // The large scale of 6.7 turns a maxValue of 10 into the label 67; otherwise 6.01 gives
        // 60.
        textScale   = (large) ? 6.7f : 6.01f;
        updateLabels();
    }

    public void setTickCounts(int segments, int ticks) {
        this.segments = segments;
        this.ticks    = ticks;
        refresh();
    }

}
