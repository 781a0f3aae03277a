package app.cockpit.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.alerts.IndicatorStyle;
import app.cockpit.label.AlignedLabel;
import app.cockpit.label.StatusTextIndicator;
import app.cockpit.needle.CircleTick;
import app.cockpit.needle.NormalNeedle;
import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.graphics.BitmapUtils;
import app.graphics.NumberUtils;
import app.graphics.PaddedRect;
import app.graphics.RotatableSprite;
import app.graphics.Sprite;
import app.motion.touch.Timer;

import com.peixsoft.glasscockpittosim.R;

/**
 * A round gauge with a left and a right arc that share one centre. The right arc is drawn
 * MID_DISPLACEMENT pixels further along X. Each side has its own value text, cross icon and needle
 * ring. The left side follows the lower value and the right side the upper value.
 */
public abstract class DualDial extends TextAxisSlider {

    /** Shift along X axis. */
    protected static final float MID_DISPLACEMENT = 2.0f;

    /** Width of border. */
    protected static final float BORDER = 8.0f;

    /** Inset of the background fill. */
    protected static final float FILL = 15.0f;

    // Properties

    public String caption;

    public final int decimals;
    public final int roundingStep;

    // Components

    public final String label;
    public final NormalNeedle leftArc;
    public final NormalNeedle rightArc;
    public final AlignedLabel leftText;
    public final AlignedLabel rightText;
    public final CircleTick leftNeedle;
    public final CircleTick rightNeedle;
    public Sprite leftIcon;
    public Sprite rightIcon;
    public final Sprite warningIcon;

    /** Initialises a new instance of the DualDial class. */
    public DualDial(Context ctx, int offX, int offY, int w, int h, int displayRate,
                    String handle, String caption, String label, int decimals, int roundingStep) {
        super(ctx, offX, offY, w, h, displayRate, 2, handle);

        // An empty label becomes a single space, so a locked or hidden side still has this.label
        // to show in place of the value.
        this.label = (label.isEmpty()) ? " " : label;

        // getCenterX reads this.width, which is only set to w below. Both arc origins are
        // therefore set again after refresh().
        this.leftArc = new NormalNeedle(ctx, getCenterX(), 56.0f, -230.0f, -130.0f);
        this.rightArc = new NormalNeedle(ctx, (getCenterX() + MID_DISPLACEMENT), 56.0f, 50.0f, -50.0f);

        this.leftText = new AlignedLabel(32.0f, 120.0f, label, 26.0f, Paint.Align.CENTER);
        this.rightText = new AlignedLabel(w - 32, 120.0f, label, 26.0f, Paint.Align.CENTER);

        // The needle ring sits 4 px outside the arc bitmap's radius and shares the arc's origin.
        this.leftNeedle = new CircleTick(ctx, this.leftArc.originX, this.leftArc.originY, this.leftArc.getBitmapHeight() + 4.0f);
        this.rightNeedle = new CircleTick(ctx, this.rightArc.originX, this.rightArc.originY, this.rightArc.getBitmapHeight() + 4.0f);
        this.warningIcon = new Sprite(BitmapUtils.loadBitmap(ctx, R.drawable.circeis));
        this.warningIcon.centerHorizontally();
        this.warningIcon.centerVertically();

        this.caption = caption;
        this.decimals = decimals;
        this.roundingStep = roundingStep;

        // Layout is changed between suspend() and resume(). refresh() runs after width is set to
        // w, so anything sized from this.width uses the final width.
        this.dirty = true;
        this.suspend();
        this.width = w;
        this.refresh();
        // titleLabel comes from createHandle and is positioned from this.width, so it is recentred
        // on w / 2.
        this.titleLabel.centerX = (w / 2.0f);
        this.titleLabel.updatePosition();
        this.rightText.centerX = (w - 32);
        this.rightText.setText();
        this.leftArc.originX = this.getCenterX();
        // The same 2 px shift as MID_DISPLACEMENT keeps the right arc's origin matching its
        // constructor position.
        this.rightArc.originX = this.getCenterX() + MID_DISPLACEMENT;
        this.leftNeedle.setOffsetX(this.leftArc.originX);
        this.rightNeedle.setOffsetX(this.rightArc.originX);
        // Each cross covers one half of the gauge. The right one is moved to start at w / 2, so a
        // locked side is crossed out independently.
        this.leftIcon = new Sprite(ChartUtils.createCrossBitmap(w / 2, this.height, true));
        this.rightIcon = new Sprite(ChartUtils.createCrossBitmap(w / 2, this.height, true));
        this.rightIcon.offsetX = (w / 2.0f);
        // The warning icon is first centred on itself, then moved to the arcs' centre at y 56, the
        // same height as the arc origins.
        this.warningIcon.shiftX(this.getCenterX());
        this.warningIcon.shiftY(56.0f);
        this.resume();
    }

    /////////////////////////////////////////////////////////// ABSTRACT METHODS

    /**
     * Creates the indicator that shows the title.
     *
     * @param ctx      Context used to load or create bitmaps.
     * @param title    The title text.
     */
    @Override
    public void createHandle(Context ctx, String title) {
        // The title sits centred across the top of the gauge, at y 32.
        this.titleLabel = new StatusTextIndicator((this.width / 2.0f), 32.0f, title, 20.0f);
    }

    /////////////////////////////////////////////////////////// GETTERS / SETTERS

    /** Gets the center X of the gauge coordinates. */
    public final float getCenterX() {
        return (this.width / 2.0f);
    }

    /////////////////////////////////////////////////////////// RENDERING

    /**
     * Renders the current state of the slider.
     *
     * @param c Canvas to render to.
     * @param p Paint used to draw the slider.
     * @param t Timer the provides the current time elapsed.
     */
    @Override
    public void draw(Canvas c, Paint p, Timer t) {

        IndicatorStyle blink = IndicatorStyle.WARNING;

        // Apply offset
        c.save();
        // Everything below, including the cached buffer at 0,0, is drawn in the gauge's own
        // coordinates.
        c.translate(this.offsetX, this.offsetY);

        // Render current value
        c.drawBitmap(this.buffer, 0, 0, p);
        this.titleLabel.draw(c, p, t);
        this.leftText.draw(c, p, t);
        this.rightText.draw(c, p, t);

        // Draw arcs

        if (!this.hidden) {

            // A locked side shows only its cross. An unlocked side shows its arc sprite. The
            // warning sprite is used only if one exists and the arc's state is WARNING.
            if (this.lowerLocked) {
                this.leftIcon.draw(c, p);
            } else {
                // Use the warning sprite while the arc is in the warning state
                RotatableSprite leftWarning = this.leftArc.warningBitmap;
                (leftWarning == null || this.leftArc.alertState != blink ? this.leftArc.primaryBitmap : leftWarning)
                        .drawAt(c, p, this.leftArc.originX, this.leftArc.originY);
                // Between this call and the one in the right branch, the warning icon is drawn
                // exactly once unless both sides are locked. In that case it is not drawn at all.
                if (this.upperLocked) {
                    this.warningIcon.draw(c, p);
                }
            }


            if (this.upperLocked) {
                this.rightIcon.draw(c, p);
            } else {
                RotatableSprite rightWarning = this.rightArc.warningBitmap;
                (rightWarning == null || this.rightArc.alertState != blink ? this.rightArc.primaryBitmap : rightWarning)
                        .drawAt(c, p, this.rightArc.originX, this.rightArc.originY);
                this.warningIcon.draw(c, p);
            }

        }


        // Restore transformation
        c.restore();
    }

    /** Updates the levels of the dual level indicator. */
    @Override
    public void update() {

        IndicatorStyle l = IndicatorStyle.NORMAL;

        // Update alert levels of arcs and discrete values
        super.update();
        // The left arc tracks the lower value with normalLevel. The right arc tracks the upper
        // value with previousLevel.
        this.leftArc.rotateTo(this.getLowerValue());
        this.leftArc.alertState = this.normalLevel;
        this.rightArc.rotateTo(this.getUpperValue());
        this.rightArc.alertState = this.previousLevel;

        // A locked or hidden side shows the label at NORMAL level instead of a number.
        if (this.lowerLocked || this.hidden) {
            this.leftText.text = this.label;
            this.leftText.style = l;
        } else {
            this.leftText.style = this.normalLevel;
            // When roundingStep > 0 it is used as the rounding step. The value is cast to int first,
            // so 47.9 is passed as 47. Otherwise decimals >= 0 selects formatFloat. If neither
            // holds, the previous text is kept.
            if (this.roundingStep > 0) {
                this.leftText.text = Integer.toString(NumberUtils.roundToStep((int) this.lowerRange.spring.position, this.roundingStep));
            } else if (this.decimals >= 0) {
                this.leftText.text = NumberUtils.formatFloat(this.lowerRange.spring.position, this.decimals);
            }
        }

        if (this.upperLocked || this.hidden) {
            this.rightText.text = this.label;
            this.rightText.style = l;
        } else {
            this.rightText.style = this.previousLevel;
            if (this.roundingStep > 0) {
                this.rightText.text = Integer.toString(NumberUtils.roundToStep((int) this.upperRange.spring.position, this.roundingStep));
            } else if (this.decimals >= 0) {
                this.rightText.text = NumberUtils.formatFloat(this.upperRange.spring.position, this.decimals);
            }
        }
    }

    /**
     * Sets the sensorId value to be displayed.
     *
     * @param v Value of the sensorId.
     */
    @Override
    public void setValue(Float v) {

        // Set the sensorId value to render
        super.setValue(v);

        // Update the border needle
        if (this.valid) {
            // Needles
            this.leftNeedle.rotation = interpolateValue(this.leftArc.minAngle, this.leftArc.maxAngle, v);
            // Both needles take the same value over their own angle span. An invalid value leaves
            // them at their last rotation.
            this.rightNeedle.rotation = interpolateValue(this.rightArc.minAngle, this.rightArc.maxAngle, v);
        }
    }

    /** Redraws the cache buffer. */
    @Override
    public void redraw() {

        // Access the drawing context
        Canvas c = this.canvas;

        // Update the colors based on the color scheme
        int borderColor = (this.hidden) ? Color.GRAY : Color.WHITE;
        // Hidden gauges draw the border and end labels in gray instead of white.
        this.strokePaint.setColor(borderColor);
        this.leftPaint.setColor(borderColor);
        this.rightPaint.setColor(borderColor);
        this.centerPaint.setColor(borderColor);

        // Draw border and fill arc
        this.strokePaint.setStrokeWidth(BORDER / 4.0f);
        // One square, built from the left arc's origin and using the bitmap height as the radius,
        // serves both arcs. It is grown by BORDER / 4 = 2 px. With origin Y 56 and height 50, Y
        // spans 6..106, then 4..108.
        PaddedRect bound = new PaddedRect(
                this.leftArc.originX - this.leftArc.getBitmapHeight(),
                this.leftArc.originY - this.leftArc.getBitmapHeight(),
                this.leftArc.originX + this.leftArc.getBitmapHeight(),
                this.leftArc.originY + this.leftArc.getBitmapHeight());

        bound.inflate(BORDER / 4.0f);

        PaddedRect fill = new PaddedRect(bound);
        // The fill disc is 15 px inside the border. Drawn last, it covers the wedge spokes and the
        // inner part of the band ring.
        fill.inflate(-FILL);

        PaddedRect scale = new PaddedRect(bound);
        // The band ring runs BORDER / 2 = 4 px inside the border, so the 8 px band stroke spans
        // from the border inward.
        scale.inflate(-BORDER / 2.0f);

        // Draw alert arc
        this.strokePaint.setStrokeWidth(BORDER);

        if (!this.hidden && series.bands != null) {

            for (ColorBand t : series.bands) {
                // Bands are clamped to [minValue, maxValue] before being turned into angles. The
                // same colour is drawn on both arcs.
                float s = Math.max(t.low, minValue);
                float e = Math.min(t.high, maxValue);
                float start = interpolateValue(this.leftArc.minAngle, this.leftArc.maxAngle, s);
                float end = interpolateValue(this.leftArc.minAngle, this.leftArc.maxAngle, e);
                this.strokePaint.setColor(t.getColor());
                c.drawArc(scale, start, (end - start), false, this.strokePaint);
                start = interpolateValue(this.rightArc.minAngle, this.rightArc.maxAngle, s);
                end = interpolateValue(this.rightArc.minAngle, this.rightArc.maxAngle, e);
                c.drawArc(scale, start, (end - start), false, this.strokePaint);
            }
        }

        // Draw border and color of the gauge
        this.strokePaint.setColor(borderColor);
        this.strokePaint.setStrokeWidth(BORDER / 4.0f);
        // useCenter = true outlines each arc as a pie wedge. The oval fill that follows must come
        // after it so the spokes are hidden.
        c.drawArc(bound, this.leftArc.minAngle, this.leftArc.getRange(), true, this.strokePaint);
        c.drawArc(bound, this.rightArc.minAngle, this.rightArc.getRange(), true, this.strokePaint);
        this.strokePaint.setColor(this.background);
        this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        c.drawOval(fill, this.strokePaint);
        // The shared paint is put back to STROKE for later arc and line drawing.
        this.strokePaint.setStyle(Paint.Style.STROKE);


        // Draw the caption
        if (this.caption != null) {
            TextPaint tp = TextStyles.createPaintWithColor(Paint.Align.CENTER, 20.0f, Color.WHITE);
            c.drawText(this.caption, (this.width / 2.0f), 86.0f, tp);
        }

        int rightX = this.width - 42;
        // Both label heights use the left arc's angles, measured from y 56. An angle of 0 puts the
        // high label at y 64 and the low label at y 58.
        int rightY = (int) (56 + Math.sin(Math.toRadians(leftArc.maxAngle)) * leftArc.getBitmapHeight() + 8.0);

        // Calculate the additional label offset required to render the labels at the correct position for the current orientation
        int leftX = this.width - 42;

        int leftY =(int)(56 + Math.sin(Math.toRadians(leftArc.minAngle)) * leftArc.getBitmapHeight() + 2.0);

        // Draw labels
        if (this.lowLabel != null) {
            if (!this.hidden) {
                // Labels over 3 characters are drawn once, centred. Shorter ones are drawn at x 42
                // and at width - 42, one per arc.
                if (this.lowLabel.length() > 3) {
                    c.drawText(this.lowLabel, this.width / 2.0f, leftY + 2, this.centerPaint);
                } else {
                    c.drawText(this.lowLabel, 42, leftY, this.leftPaint);
                    c.drawText(this.lowLabel, leftX, leftY, this.rightPaint);
                }
            } else {
                // While hidden, each label that is set is replaced by an "X" on both sides.
                c.drawText("X", 42, leftY, this.leftPaint);
                c.drawText("X", leftX, leftY, this.rightPaint);
            }
        }

        if (this.highLabel != null) {
            if (!this.hidden) {
                if (this.highLabel.length() > 3) {
                    c.drawText(this.highLabel, this.width / 2.0f, rightY, this.centerPaint);
                } else {
                    c.drawText(this.highLabel, 42, rightY, this.leftPaint);
                    c.drawText(this.highLabel, rightX, rightY, this.rightPaint);
                }
            } else {
                c.drawText("X", 42, rightY, this.leftPaint);
                c.drawText("X", rightX, rightY, this.rightPaint);
            }
        }
    }

    /**
     * The dial draws its bands itself, so there is no tick renderer to create.
     */
    @Override
    public void createTickRenderer(Context ctx) {
    }

    /**
     * Sets the range of values used to set the x-axis limits.
     *
     * @param min Start of the range.
     * @param max End of the range.
     */
    @Override
    public void setRange(float min, float max) {
        // The arcs get the same range as the slider, so rotateTo and the band angles in redraw
        // agree.
        super.setRange(min, max);
        this.leftArc.setRange(min, max);
        this.rightArc.setRange(min, max);
    }
}
