package app.cockpit.engine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.alerts.IndicatorStyle;
import app.cockpit.label.StatusTextIndicator;
import app.drawing.TextStyles;
import app.gauge.bar.BarGaugeImages;
import app.util.Easing;

/**
 * Abstract base class for a graphical axis based on a range control,
 * with a text title label and a renderer for colour bands.
 */
public abstract class TextAxisSlider extends RangedSlider {

    public StatusTextIndicator titleLabel;
    public BarGaugeImages tickRenderer;

    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint leftPaint;
    public final TextPaint rightPaint;
    public final TextPaint centerPaint;
    public final TextPaint tickTextPaint;
    public boolean showTickLabels;

    public TextAxisSlider(Context ctx, int x, int y, int w, int h, int displayRate, int levels, String title) {
        super(x, y, w, h, displayRate, levels);

        // White line stroke of fixed width
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.MITER);

        // Text styles for labels drawn on ticks
        leftPaint  = TextStyles.createPaint(Paint.Align.LEFT, 16.0f);
        rightPaint = TextStyles.createPaint(Paint.Align.RIGHT,16.0f);
        centerPaint= TextStyles.createPaint(Paint.Align.CENTER,16.0f);
        tickTextPaint = TextStyles.createPaint(Paint.Align.CENTER,16.0f);

        // Called after the paints exist but before any subclass field is assigned.
        createHandle(ctx, title);
        createTickRenderer(ctx);
    }

    public abstract void createHandle(Context ctx, String title);

    public abstract void createTickRenderer(Context ctx);

    /**
     * The offset is the change as a fraction of the axis range; e.g. 50 to 150 on 0..200 gives
     * 0.5. A zero range gives 0.
     */
    public float interpolateValue(float oldValue, float newValue, float ratio) {

        // Change relative to the axis range
        float offset = 0;
        float range = (maxValue - minValue);
        if (range != 0) {
            offset = (newValue - oldValue) / range;
        }

        return Easing.apply(ratio, minValue, offset, oldValue);
    }

    /**
     * Repeats RangedSlider.update without calling it, so each spring advances once per call;
     * it then sets the title label style.
     */
    @Override
    public void update() {

        IndicatorStyle range    = IndicatorStyle.NORMAL;

        // Update both handles
        lowerRange.spring.update();
        upperRange.spring.update();

        boolean hasRange = (series.bandCount > 0);

        // normalLevel follows only the lower handle; currentLevel takes the upper handle's state
        // when that code is higher.
        if (hasRange) {
            // Check for colour codes on any handle
            currentLevel = normalLevel = series.stateAt(lowerRange.spring.position);

            // Title uses the most extreme level of both handles
            if (levelCount > 1) {
                // With a single level, previousLevel keeps its last value.
                range = series.stateAt(upperRange.spring.position);
                previousLevel = range;
                if (range.code > currentLevel.code) {
                    currentLevel = range;
                }
            }
        } else {
            currentLevel = normalLevel = previousLevel = IndicatorStyle.NORMAL;
        }

        // Reset to normal or highlighted
        if (lowerLocked || hidden) {
            // A locked or hidden slider shows NORMAL whatever the band state.
            titleLabel.style = IndicatorStyle.NORMAL;
        } else {
            titleLabel.style = currentLevel;
        }
    }

}
