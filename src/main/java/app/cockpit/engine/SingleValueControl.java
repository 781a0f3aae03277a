/*
 * Shows a title on the left and a value on the right on one line, with no axis painted into the
 * buffer. setValueLabel takes the value's style from the band series, formats the text by
 * precision and records the locked flag. setRange and setValue have no effect.
 */
package app.cockpit.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.alerts.IndicatorStyle;
import app.avionics.FloatValue;
import app.cockpit.label.AlignedLabel;
import app.graphics.NumberUtils;
import app.motion.touch.Timer;

public abstract class SingleValueControl extends BaseSliderView
        implements RangeListener {

    public final BandList series;

    // Bottom range markers
    public final AlignedLabel titleLabel, valueText;

    public int precision;

    public SingleValueControl(int x, int y, int w, String title, String placeholder, float titleSize, float valueSize) {
        // The buffer height is the larger of the two text sizes, rounded.
        super(x, y, w, Math.round(Math.max(titleSize, valueSize)));

        // Bottom range markers
        float xx = 0.0f;
        // This is integer division: sizes 20 and 24 give a height of 24 and a label y of 17.
        float yy = (height + 10) / 2;
        titleLabel = new AlignedLabel(xx, yy, title, titleSize, Paint.Align.LEFT);

        xx = w;
        valueText = new AlignedLabel(xx, yy, placeholder, valueSize, Paint.Align.RIGHT);

        // A multi-color series representing the ranges
        series = new BandList();
    }

    @Override
    public void draw(Canvas dst, Paint src, Timer t) {
        dst.save();
        dst.translate(offsetX, offsetY);

        dst.drawBitmap(buffer, 0, 0, src);

        // Draw labels
        valueText.draw(dst, src, t);
        titleLabel.draw(dst, src, t);

        dst.restore();
    }

    @Override
    public int getHeight() {
        // Reports 10 pixels more than the buffer height.
        return height + 10;
    }

    public void setValueLabel(float value, boolean locked) {
        IndicatorStyle level = series.stateAt(value);
        valueText.style = level;

        // A precision of 0 or below truncates toward zero, so 3.9 shows 3 and -3.9 shows -3.
        valueText.text = (precision > 0) ? NumberUtils.formatFloat(value, precision) : Integer.toString((int)value);
        valueText.usePrebuilt = locked;
    }

    @Override
    public void update() {
    }

    @Override
    public void redraw() {
    }

    @Override
    public void addItem(ColorBand band) {
        series.add(band);
    }

    @Override
    public void reset() {
        // Clears the bands and hides the control; the value text is left as it was.
        series.clear();
        setHidden(true);
    }

    public void applyHandle(FloatValue max) {
        setValueLabel(max.getValue(), max.hasFault());
    }

    @Override
    public void setRange(float min, float max) {
    }

    @Override
    public void setValue(Float val) {
    }
}
