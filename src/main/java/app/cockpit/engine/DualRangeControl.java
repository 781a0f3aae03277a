/*
 * Shows a centred title between a left-aligned lower label and a right-aligned upper label, all at
 * half the height, over the base class buffer. Each label has its own BandList. setValues looks up
 * each value's style in its series, reformats the text only when the value changed, and records
 * the locked flag; updateColor then derives the title style. RangeListener calls are forwarded to
 * two listener objects, which route bands and resets to the matching series.
 */
package app.cockpit.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.alerts.IndicatorStyle;
import app.avionics.FloatValue;
import app.cockpit.label.AlignedLabel;
import app.cockpit.label.StatusTextIndicator;
import app.graphics.NumberUtils;
import app.motion.touch.Timer;

/**
 * Base class for a control showing a title with lower and upper value labels.
 */
public abstract class DualRangeControl extends BaseSliderView
        implements RangeListener {

    public final BandList lowerSeries;
    public final BandList upperSeries;

    public RangeListener lowerListener;
    public RangeListener upperListener;

    // Top title label
    public final StatusTextIndicator titleLabel;

    // Bottom range markers
    public final AlignedLabel lowerLabel, upperLabel;

    public boolean useColorCoding;

    /**
     * Starting at Float.MIN_NORMAL makes the first setValues with any other value write the label
     * text. A NaN value is reformatted on every call, because NaN never equals itself.
     */
    public float lastLower = Float.MIN_NORMAL;
    public float lastUpper = Float.MIN_NORMAL;

    /**
     * A negative precision stops text updates and leaves the text given to the constructor; the
     * default 0 still formats each new value.
     */
    public int lowerPrecision;
    public int upperPrecision;

    public DualRangeControl(int x, int y, int w, int h,
                            String valueL, String title, String valueH) {
        // Uses a title scale of 19 and a marker scale of 22.
        this(x, y, w, h, valueL, title, valueH, 19f, 22f);
    }

    public DualRangeControl(int x, int y, int w, int h, String lower, String title, String upper, float titleScale, float markerScale) {
        super(x, y, w, h);

        float xx = w * 0.50f;
        float yy = h / 2f;
        titleLabel = new StatusTextIndicator(xx, yy, title, titleScale);

        // Bottom range markers
        xx = w * 0.0f;
        yy = h / 2f;
        lowerLabel = new AlignedLabel(xx, yy, lower, markerScale, Paint.Align.LEFT);

        xx = 1.0f * w;
        upperLabel = new AlignedLabel(xx, yy, upper, markerScale, Paint.Align.RIGHT);

        // A multi-color series representing the ranges for the lower handle
        lowerSeries = new BandList();

        // A multi-color series representing the ranges for the upper handle
        upperSeries = new BandList();

        // Create lower listener
        lowerListener = new LowerHandleListener(this);

        // Create upper listener
        upperListener = new UpperHandleListener(this);
    }

    /**
     * Nothing is painted into the buffer, so a refresh leaves it filled with the background
     * colour.
     */
    @Override
    public void redraw() {
    }

    @Override
    public void draw(Canvas dst, Paint src, Timer t) {
        dst.save();
        dst.translate(offsetX, offsetY);

        // The labels are drawn after the buffer so they sit on top, and their positions stay
        // relative to offsetX and offsetY until restore.
        dst.drawBitmap(buffer, 0, 0, src);

        // Draw labels
        lowerLabel.draw(dst, src, t);
        upperLabel.draw(dst, src, t);
        titleLabel.draw(dst, src, t);
        dst.restore();
    }

    public void setValues(final float lower, boolean lowerLocked, final float upper, boolean upperLocked) {

        // The style is reapplied on every call, even when the value and the text are unchanged.
        IndicatorStyle level = lowerSeries.stateAt(lower);
        lowerLabel.style = level;
        if (lowerPrecision >= 0) {
            // Only update if value has changed
            if (lastLower != lower) {
                lowerLabel.text = NumberUtils.formatFloat(lower, lowerPrecision);
                lastLower = lower;
            }
        }
        lowerLabel.usePrebuilt = lowerLocked;

        level = upperSeries.stateAt(upper);
        upperLabel.style = level;
        if (upperPrecision >= 0) {
            // Only update if value has changed
            if (lastUpper != upper) {
                upperLabel.text = NumberUtils.formatFloat(upper, upperPrecision);
                lastUpper = upper;
            }
        }
        upperLabel.usePrebuilt = upperLocked;

        updateColor();
    }

    public void updateColor() {

        IndicatorStyle left    = IndicatorStyle.NORMAL;
        IndicatorStyle right    = IndicatorStyle.NORMAL;

        if (useColorCoding) {
            if (!lowerLabel.usePrebuilt) {
                left = lowerLabel.style;
            }
            if (!upperLabel.usePrebuilt) {
                right = upperLabel.style;
            }
            // The higher code wins and a tie keeps the lower label's style; for example, codes 1
            // and 2 give the upper label's style. Locked labels count as NORMAL, and with
            // useColorCoding off the title style is left as it was.
            titleLabel.style = (left.code < right.code) ? right : left;
        }
    }

    @Override
    public void update() {
    }

    @Override
    public void addItem(ColorBand band) {
        // The same band goes into both the lower and the upper series.
        lowerListener.addItem(band);
        upperListener.addItem(band);
    }

    public void applyHandles(FloatValue lower, FloatValue upper) {
        setValues(lower.getValue(), lower.hasFault(), upper.getValue(), upper.hasFault());
    }

    @Override
    public void setRange(float min, float max) {
        // With LowerHandleListener and UpperHandleListener in place, this and setValue do nothing;
        // only addItem and reset reach the series.
        lowerListener.setRange(min, max);
        upperListener.setRange(min, max);
    }

    @Override
    public void setValue(Float val) {
        lowerListener.setValue(val);
        upperListener.setValue(val);
    }

    @Override
    public void reset() {
        lowerListener.reset();
        upperListener.reset();
    }
}
