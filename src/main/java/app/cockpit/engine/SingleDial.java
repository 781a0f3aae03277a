package app.cockpit.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.alerts.IndicatorStyle;
import app.cockpit.label.AlignedLabel;
import app.cockpit.label.StatusTextIndicator;
import app.cockpit.needle.CircleTick;
import app.cockpit.needle.NormalNeedle;
import app.drawing.ChartUtils;
import app.graphics.NumberUtils;
import app.graphics.PaddedRect;
import app.graphics.RotatableSprite;
import app.graphics.Sprite;
import app.motion.touch.Timer;

/**
 * A round gauge with one needle that follows the lower value, a value text below it, and a cross
 * drawn over the whole gauge when locked.
 */
public abstract class SingleDial extends TextAxisSlider {

    // Behaviour

    public boolean highlighted;

    // Properties

    public int decimals;
    public final int roundingStep;
    public final String label;

    // Components

    public final NormalNeedle needle;
    public final CircleTick needleIndicator;
    public final AlignedLabel valueText;
    public Sprite icon;

    /**
     * Initialises a new instance of the SingleDial class.
     */
    public SingleDial(Context ctx, int offX, int offY, int w, int h, int displayRate,
                      String handle, String label, int decimals, int roundingStep) {

        // Call parent constructor
        super(ctx, offX, offY, w, h, displayRate, 1, handle);

        // Update fields

        this.label = (label.isEmpty()) ? " " : label;

        // Create the pointer needle width bitmap
        this.needle = new NormalNeedle(ctx, w / 2.0f, 74.0f, -200.0f, 16.0f);
        // Built with this.width before width is set to w. It is recentred on w / 2 after
        // refresh().
        this.valueText = new AlignedLabel((this.width / 2.0f), 115.0f, label, 35.0f, Paint.Align.CENTER);
        this.needleIndicator = new CircleTick(ctx, this.needle.originX, this.needle.originY, this.needle.getBitmapHeight() + 4.0f);
        this.decimals = decimals;
        this.roundingStep = roundingStep;

        this.dirty = true;
        this.suspend();
        this.width = w;
        this.refresh();
        this.titleLabel.centerX = (w / 2.0f);
        this.titleLabel.updatePosition();
        this.valueText.centerX = (w / 2.0f);
        this.valueText.setText();

        // center needle
        this.needle.originX = w / 2.0f;
        // The ring is placed through its own offset, which is why draw passes 0,0 to it.
        this.needleIndicator.setOffsetX(w / 2.0f);
        this.icon = new Sprite(ChartUtils.createCrossBitmap(w, this.height, true));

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
        // The title sits centred at y 91, below the needle origin at y 74.
        this.titleLabel = new StatusTextIndicator((this.width / 2.0f), 91.0f, title, 20.0f);
    }

    /////////////////////////////////////////////////////////// RENDERING

    /**
     * Renders the current state of the slider.
     *
     * @param c The Canvas to render to.
     * @param p The Paint used to draw the slider.
     * @param t The Timer the provides the current time elapsed.
     */
    @Override()
    public void draw(Canvas c, Paint p, Timer t) {

        // Apply offset
        c.save();
        c.translate(this.offsetX, this.offsetY);
        c.drawBitmap(this.buffer, 0.0f, 0.0f, p);
        this.titleLabel.draw(c, p, t);
        // Draw label
        this.valueText.draw(c, p, t);

        if (!this.hidden) {

            if (this.lowerLocked) {
                this.icon.draw(c, p);
            } else {
                // The ring marks the value only while the value is valid and the gauge is
                // highlighted. The needle itself is drawn whenever the gauge is unlocked.
                if (this.valid) {
                    if (this.highlighted) {
                        this.needleIndicator.drawAt(c, p, 0.0f, 0.0f);
                    }
                }
                // Use the warning sprite while the needle is in the warning state
                RotatableSprite warning = this.needle.warningBitmap;
                (warning == null || this.needle.alertState != IndicatorStyle.WARNING ? this.needle.primaryBitmap : warning)
                        .drawAt(c, p, this.needle.originX, this.needle.originY);
            }


        }

        // Restore transformation
        c.restore();
    }

    /////////////////////////////////////////////////////////// PRIVATE METHODS

    /**
     * Updates the alert level using the current values of the gauge as well as the track range.
     */
    @Override()
    public void update() {

        // Update alert levels of arcs and discrete values
        super.update();
        // The needle is rotated and given its alert state even when locked or hidden. Only the
        // text below depends on that state.
        this.needle.rotateTo(this.getLowerValue());
        this.needle.alertState = this.normalLevel;

        // Skip if locked or hidden
        if (this.lowerLocked || this.hidden) {
            // Returns early, so a locked or hidden gauge shows the label at NORMAL level.
            this.valueText.text = this.label;
            this.valueText.style = IndicatorStyle.NORMAL;
            return;
        }

        // Update the props
        this.valueText.style = normalLevel;
        // When roundingStep > 0 it is the rounding step, applied to the value truncated to int.
        // Otherwise decimals >= 0 selects formatFloat. If neither holds, the text is left
        // unchanged.
        if (this.roundingStep > 0) {
            this.valueText.text = Integer.toString(NumberUtils.roundToStep((int) this.lowerRange.spring.position, this.roundingStep));
        } else if (this.decimals >= 0) {
            this.valueText.text = NumberUtils.formatFloat(this.lowerRange.spring.position, this.decimals);
        }
    }

    /**
     * Sets the sensorId value to be displayed.
     *
     * @param v The Value of the sensorId.
     */
    @Override()
    public void setValue(Float v) {

        /// Call base implementation to set internal value
        super.setValue(v);

        // Only rotate the indicator for a valid value
        if (this.valid) {
            // Update the needles
            this.needleIndicator.rotation = interpolateValue(this.needle.minAngle, this.needle.maxAngle, v);
        }
    }

    /**
     * Redraws the cache buffer.
     */
    @Override
    public void redraw() {

        // Access the drawing context
        Canvas c = this.canvas;

        // Update the colors based on the color scheme
        int borderColor = (this.hidden) ? Color.GRAY : Color.WHITE;
        this.strokePaint.setColor(borderColor);
        this.leftPaint.setColor(borderColor);
        this.rightPaint.setColor(borderColor);

        // Draw border and fill arc
        this.strokePaint.setStrokeWidth(2.0f);
        // Square around the needle origin, with the bitmap height as the radius, grown by 2 px.
        // The fill sits 15 px inside it and the band ring 4 px inside it.
        PaddedRect bound = new PaddedRect(
                this.needle.originX - this.needle.getBitmapHeight(),
                this.needle.originY - this.needle.getBitmapHeight(),
                this.needle.originX + this.needle.getBitmapHeight(),
                this.needle.originY + this.needle.getBitmapHeight());

        bound.inflate(2.0f);

        PaddedRect fill = new PaddedRect(bound);
        fill.inflate(-15.0f);

        PaddedRect scale = new PaddedRect(bound);
        scale.inflate(-4.0f);

        // Draw alert arc
        this.strokePaint.setStrokeWidth(8.0f);

        if (!this.hidden && this.series.bands != null) {

            for (ColorBand t : this.series.bands) {

                // Bands are clamped to [minValue, maxValue] so their arcs stay within the needle's
                // angle span.
                float s = Math.max(t.low, this.minValue);
                float e = Math.min(t.high, this.maxValue);

                float start = interpolateValue(this.needle.minAngle, this.needle.maxAngle, s);
                float end = interpolateValue(this.needle.minAngle, this.needle.maxAngle, e);
                this.strokePaint.setColor(t.getColor());
                c.drawArc(scale, start, (end - start), false, this.strokePaint);
            }
        }

        // Draw border and color of the gauge
        this.strokePaint.setColor(borderColor);
        this.strokePaint.setStrokeWidth(2.0f);
        // The wedge outline must be drawn before the fill oval, which hides its spokes.
        c.drawArc(bound, this.needle.minAngle, this.needle.getRange(), true, this.strokePaint);

        this.strokePaint.setColor(this.background);
        this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        c.drawOval(fill, this.strokePaint);
        this.strokePaint.setStyle(Paint.Style.STROKE);

        // Draw labels
        int rightX = this.width - 2;

        // Labels sit 92 px below the needle origin's line, moved by the sine of the end angle. An
        // angle of 0 gives y 92.
        int rightY = (int) (Math.sin(Math.toRadians(needle.maxAngle)) * needle.getBitmapHeight()
                + 74 + 16 + 2.0);

        int leftY = (int) (Math.sin(Math.toRadians(needle.minAngle)) * needle.getBitmapHeight()
                + 74 + 16 + 2.0);

        if (this.lowLabel != null) {
            if (!this.hidden) {
                // Each extra character moves the low label 1 px left. "100" is drawn at x 2.
                c.drawText(this.lowLabel, 5 - this.lowLabel.length(), leftY, this.leftPaint);
            } else {
                c.drawText("X", 5, leftY, this.leftPaint);
            }
        }

        if (this.highLabel != null) {
            if (!this.hidden) {
                c.drawText(this.highLabel, rightX, rightY, this.rightPaint);
            } else {
                c.drawText("X", rightX, rightY, this.rightPaint);
            }
        }

    }

    @Override
    public void createTickRenderer(Context ctx) {
    }

    @Override
    public void setRange(float min, float max) {
        super.setRange(min, max);
        this.needle.setRange(min, max);
    }
}
