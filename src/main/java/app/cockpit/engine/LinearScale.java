package app.cockpit.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.alerts.IndicatorStyle;
import app.cockpit.label.StatusTextIndicator;
import app.cockpit.needle.BottomMarker;
import app.cockpit.needle.BottomTextNeedle;
import app.cockpit.needle.PointerIndicator;
import app.cockpit.needle.TopMarker;
import app.cockpit.needle.TopTextNeedle;
import app.cockpit.needle.TriStateIndicator;
import app.drawing.ChartUtils;
import app.gauge.bar.DualBarGauge;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.motion.touch.Timer;

/**
 * A horizontal track with the lower value shown as an "L" marker and the upper value as an "R"
 * marker, both around the centre line at y 36.
 */
public abstract class LinearScale extends TextAxisSlider {

    // Behaviour

    public boolean leftActive;
    public boolean rightActive;

    // Properties
    public final TriStateIndicator leftMarker;
    public final TriStateIndicator rightMarker;
    public Sprite leftIcon;
    public Sprite rightIcon;
    public final PointerIndicator leftBar;
    public final PointerIndicator rightBar;

    /**
     * Initialises a new instance of the LinearScale class.
     */
    public LinearScale(Context ctx, int offX, int offY, int w, int h, String caption, int displayRate) {

        super(ctx, offX, offY, w, h, displayRate, 2, caption);

        // Create the pointer needle width bitmap
        this.leftMarker = new BottomTextNeedle(ctx, 0.0f, 35.0f, "L");
        // The two markers and bars sit 1 px either side of the y 36 centre line.
        this.rightMarker = new TopTextNeedle(ctx, 0.0f, 37.0f, "R");
        this.leftBar = new BottomMarker(ctx, 0.0f, 36.0f);
        this.rightBar = new TopMarker(ctx, 0.0f, 36.0f);

        this.dirty = true;
        this.suspend();
        this.width = w;
        this.refresh();
        this.titleLabel.centerX = (w / 2.0f);
        this.titleLabel.updatePosition();
        // The crosses are full width, 14 px tall, at y 22 and y 38, covering the lower and upper
        // halves of the track.
        this.leftIcon = new Sprite(ChartUtils.createCrossBitmap(w, 14, true), 0.0f, 22.0f);
        this.rightIcon = new Sprite(ChartUtils.createCrossBitmap(w, 14, true), 0.0f, 38.0f);
        this.resume();
    }

    /////////////////////////////////////////////////////////// ABSTRACT METHODS

    /**
     * Creates the indicator that shows the title.
     *
     * @param ctx      The Context used to load or create bitmaps.
     * @param title    The title text.
     */
    @Override
    public void createHandle(Context ctx, String title) {
        // The title is centred horizontally near the top edge, above the track.
        this.titleLabel = new StatusTextIndicator((this.width / 2.0f), 7.6666665f, title, 20.0f);
    }

    /**
     * Instantiates the tick renderer.
     *
     * @param ctx The Context used to create tick views in some renderers.
     */
    @Override
    public void createTickRenderer(Context ctx) {
        // The tick renderer supplies the band bitmaps drawn in redraw.
        this.tickRenderer = new DualBarGauge(ctx);
    }

    /////////////////////////////////////////////////////////// RENDERING

    /**
     * Renders the current state of the slider to the canvas.
     *
     * @param c The Canvas to render to.
     * @param p The Paint used to draw the slider.
     * @param t The Timer the provides the current time elapsed.
     */
    @Override
    public void draw(Canvas c, Paint p, Timer t) {

        // Translate canvas to render at the correct location
        c.save();
        c.translate(this.offsetX, this.offsetY);

        // Render current value
        c.drawBitmap(this.buffer, 0f, 0f, p);
        this.titleLabel.draw(c, p, t);

        if (!this.hidden) {

            if (this.lowerLocked) {
                this.leftIcon.draw(c, p);
            } else {
                // A bar is shown only for a valid value on a side marked active. The marker is
                // drawn while unlocked either way.
                if (this.valid && this.leftActive) {
                    this.leftBar.draw(c, p, t);
                }
                this.leftMarker.draw(c, p, t);
            }

            if (this.upperLocked) {
                this.rightIcon.draw(c, p);
            } else {
                if (this.valid && this.rightActive) {
                    this.rightBar.draw(c, p, t);
                }
                this.rightMarker.draw(c, p, t);
            }
        }

        // Restore transformation
        c.restore();
    }

    /////////////////////////////////////////////////////////// PRIVATE METHODS

    /**
     * Updates the alert level using the current values of the gauge as well as the track range.
     */
    @Override
    public void update() {

        IndicatorStyle l = IndicatorStyle.NORMAL;

        // Update alert levels of arcs and discrete values
        super.update();
        // Each marker is placed by mapping its side's value from [minValue, maxValue] onto the
        // pixel width.
        this.leftMarker.position = NumberUtils.mapRange(0, this.width, this.minValue, this.maxValue, this.lowerRange.getAngle());
        this.rightMarker.position = NumberUtils.mapRange(0, this.width, this.minValue, this.maxValue, this.upperRange.getAngle());

        if (this.lowerLocked || this.hidden) {
            this.leftMarker.alertLevel = l;
        } else {
            this.leftMarker.alertLevel = this.normalLevel;
        }

        if (this.upperLocked || this.hidden) {
            this.rightMarker.alertLevel = l;
        } else {
            this.rightMarker.alertLevel = this.previousLevel;
        }
    }

    /**
     * Sets the current sensorId value.
     *
     * @param v The Value to set.
     */
    @Override
    public void setValue(Float v) {

        // Set the sensorId value to render
        super.setValue(v);

        // Update the bar indicators
        this.leftBar.setPosition(this.getValuePosition());
        // Both bars share the single value position.
        this.rightBar.setPosition(this.getValuePosition());
    }

    /**
     * Redraws the slider to a cached bitmap.
     */
    @Override
    public void redraw() {

        // Access the drawing context
        Canvas c = this.canvas;

        // Set the color scheme
        int borderColor = (this.hidden) ? Color.GRAY : Color.WHITE;
        this.strokePaint.setColor(borderColor);
        this.leftPaint.setColor(borderColor);
        this.rightPaint.setColor(borderColor);

        // y is the centre line. The right edge is width - 1 so the end cap stays inside the
        // bitmap.
        float y = 36.0f;
        float left = 0;
        float right = this.width - 1;

        // Draw left and right caps
        c.drawLine(left, 22.0f, left, 50.0f, this.strokePaint);
        c.drawLine(right, 22.0f, right, 50.0f, this.strokePaint);

        // Draw center line
        c.drawLine(left, 36.0f, right, 36.0f, this.strokePaint);

        // Draw colored bands
        if (!this.hidden && this.series.bands != null) {

            for (ColorBand s : series.bands) {

                // Centres each band bitmap vertically on the track line.
                float top = y - (this.tickRenderer.getBitmapHeight(s.state) / 2.0f);
                float x = Math.max(s.low, this.minValue);
                float w = Math.min(s.high, this.maxValue);

                // Band length in pixels after clamping. A band that rounds to 0 or below is
                // skipped.
                int offset = Math.round(toPixelOffset(w - x));
                if (offset > 0) {
                    c.drawBitmap(this.tickRenderer.getBitmap(s.state, offset), NumberUtils.mapRange(0, this.width - 1, this.minValue, this.maxValue, x), top, null);
                }
            }
        }

        // Draw segments
        if(this.segments > 0) {
            float per_segment = 0f;
            if (this.segments > 0)
            {
                // Only inner dividers are drawn, since the caps mark both ends. Width 200 with 4
                // segments gives lines at x 50, 100 and 150.
                per_segment = (float)this.width / (float)this.segments;
            }
            for (int i = 1; i < this.segments; i++)
            {
                float x = left + (i * per_segment);
                c.drawLine(x, 29.5f, x, 42.5f, this.strokePaint);
            }

        }

        // Draw ticks and their labels
        if(this.ticks > 0) {
            float per_tick = 0f;
            if (this.ticks > 0)
            {
                per_tick = (float)this.width / (float)this.ticks;
            }
            for (int i = 1; i < this.ticks; i++)
            {
                float x = left + (i * per_tick);
                // Tick lines are inset 3.5 px from the caps, so they span 25.5..46.5. That is
                // taller than the 29.5..42.5 segment marks.
                c.drawLine(x, 22.0f + (14.0f / 4.0f), x, (50.0f - (14.0f / 4.0f)), this.strokePaint);
                if(this.showTickLabels) {
                    // Tick labels share baseline 66 with the end labels.
                    c.drawText(Integer.toString(Math.round(this.tickValue(i))), x, 66, this.tickTextPaint);
                }
            }
        }


        if(this.lowLabel != null) {
            if (!this.hidden) {
                // The end labels sit 2 px outside each cap. While hidden, an "X" marks each label
                // that is set.
                c.drawText(this.lowLabel, -2, 66, this.leftPaint);
            } else {
                c.drawText("X", -2, 66, this.leftPaint);
            }
        }
        if(this.highLabel != null) {
            if (!this.hidden) {
                c.drawText(this.highLabel, right + 2, 66, this.rightPaint);
            } else {
                c.drawText("X", right + 2, 66, this.rightPaint);
            }
        }
    }

    /**
     * Sets the label for the lower and upper end of the track.
     * @param lower The lower value label.
     * @param upper The upper value label.
     */
    @Override
    public void setLabels(String lower, String upper) {

        // Make room for the labels
        if (this.height < 72) {
            // Labels are drawn at baseline 66, so the height is raised to at least 72 to fit them.
            // refresh() runs once for the new size and again for the new labels.
            this.height = 72;
            this.refresh();
        }

        // Update properties and repaint
        this.lowLabel = lower;
        this.highLabel = upper;
        this.refresh();
    }
}
