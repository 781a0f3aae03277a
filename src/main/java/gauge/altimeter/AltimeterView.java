/*
 * Renders an altitude tape with a scrolling tick scale and 100 ft labels, a rolling-digit readout,
 * a selected-altitude box with capture alerts, a vertical-speed bar, ground and bug markers, and
 * the baro setting. onPacket copies pressure, baro and selected altitude from the sim state and
 * feeds the rotation and tapeModel. update steps the springs, recomputes marker offsets, runs the
 * alert countdowns, and redraws the label and digit bitmaps only when the altitude moved. draw
 * then composes the prebuilt sprites around the view center. The vertical scale is 0.57 px per
 * foot throughout; update sets the counters and draw reads them.
 */
package gauge.altimeter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextPaint;

import com.peixsoft.glasscockpittosim.R;

import app.config.ModeSelector;
import app.telratro.decode.Packet;
import app.motion.touch.PointerView;
import app.motion.touch.Rotation;
import app.motion.touch.Timer;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.graphics.LinkedTextLabel;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.cockpit.label.ValueBar;

public class AltimeterView extends PointerView {
    /**
     * Largest marker offset in px from the center, about 302 ft at 0.57 px per foot. draw also
     * uses it as the ground marker's cutoff.
     */
    private static final float positiveLimit = 172.0F;
    private static final float negativeLimit = -172.0F;

    public String selectedAltitudeText;
    public String metersText;
    public String selectedMetersText;

    /**
     * Altitude that the label and digit bitmaps were last drawn for; update redraws them only when
     * the altitude differs.
     */
    public float lastPosition;

    /**
     * Height above ground converted to tape pixels; positive values lie below the center line.
     */
    public float groundOffset;
    /**
     * Distance of the bug marker from the center in px, clamped to ±172.
     */
    public float bugOffset;

    /**
     * Countdowns in update ticks, each loaded with 4 * displayRate when a threshold is crossed. up
     * starts on coming within 1000 ft of the selection, down on coming within 200 ft, and exit on
     * leaving 200 ft. draw reads them to flash the box.
     */
    public int upCounter;
    public int downCounter;
    public int exitCounter;
    /**
     * Counts consecutive packets with the STD option on and a non-standard baro.
     */
    public int stableCount;
    public float heightAboveGround;
    /**
     * Absolute distance to the selected altitude, refreshed by update only while hasData; draw
     * picks the box style from it.
     */
    public float altitudeDelta;
    /**
     * Becomes true on the first packet with a non-zero selected altitude and is never cleared
     * here. Until then the selection reads ---- and the counters stay frozen.
     */
    public boolean hasData;
    public float savedPressure;
    /**
     * Set by CockpitPanel on leaving STD: while it counts down the baro stays at savedPressure, until the
     * sim reports the new setting.
     */
    public int flashTicks;
    /**
     * True when the baro is within about ±0.3 hPa of the standard 1013.25.
     */
    public boolean standardPressure;
    public int selectedAltitude;
    /**
     * Set on entering 200 ft of the selection and cleared only when the selection changes.
     */
    public boolean captured;

    public final CenteredSprite tapeBackground;
    public final Sprite blackBox;
    public final Sprite stdBaroActive;
    public final Sprite stdBaroAlt;
    public final Sprite baroBack;
    public final Sprite mtLabelUpper;
    public final Sprite mtLabelLower;
    public final Sprite scaleLabels;

    public final Sprite bugIcon;
    public final Sprite scaleStrip;
    public final Sprite ground;
    public final Sprite cyanBox;

    public final CenteredSprite altValueBack;
    public final CenteredSprite windowHolder;

    public final Canvas windowCanvas;
    public final Canvas scaleLabelCanvas;

    public final ValueBar bugIndicator;
    public final AirState airState;
    public final CenteredSprite failBitmap;
    public final Rotation tapeModel;
    public final LinkedTextLabel baroDisplay;

    public final float baroTextY;
    public final TextPaint digitPaint;
    public final TextPaint bigDigitPaint;
    public final TextPaint scalePaint;
    public final TextPaint valuePaint;
    public final TextPaint labelPaint;

    public final int scaleCount;
    public final Rect clipRect;
    /**
     * Set by drawBugBox's yellow branch. Until a new selection, it stops the down-counter flash
     * from restarting on later re-entries into 200 ft.
     */
    public boolean latched;
    /**
     * When set, the selected-altitude box, the baro and the upper meters label are skipped.
     */
    public boolean hidden;
    /**
     * Distance to the selection from the previous tick, used by update for crossing tests.
     */
    public double lastDelta;
    /**
     * Counts down from displayRate after each selection change; draw shows the plain cyan box
     * until it reaches zero.
     */
    public int selectionTicks;

    public final Rect windowClip;
    public final Rect upperClip;


    public AltimeterView(Context context, int offsetX, int offsetY, int displayRate) {
        super(offsetX, offsetY, 106, 402, displayRate, -1000.0F,  99000.0F);

        this.moved = true;
        this.selectedAltitudeText = "";
        this.metersText = "0";
        this.selectedMetersText = "----";
        this.lastPosition = -9999.0F; // impossible position to detect update

        // Starts the countdown so the first selection also shows the plain cyan box for
        // displayRate ticks.
        this.selectionTicks = displayRate;
        this.airState = new AirState();
        // Second rotation model, driven by vertical speed in onPacket and stepped through its
        // spring in update.
        this.tapeModel = new Rotation(displayRate, -90000.0F, 90000.0F);

        this.digitPaint = TextStyles.createPaint(Paint.Align.RIGHT, 29.0F);
        this.bigDigitPaint = TextStyles.createPaint(Paint.Align.RIGHT, 32.0F);
        this.scalePaint = TextStyles.createPaint(Paint.Align.LEFT, 26.0F);
        this.valuePaint = TextStyles.createPaintWithColor(Paint.Align.CENTER, 23.0F, Color.CYAN);

        TextPaint baroPaint = TextStyles.createPaintWithColor(Paint.Align.RIGHT, 23.0F, Color.CYAN);
        TextPaint mstPaint = TextStyles.createPaintWithColor(Paint.Align.CENTER, 23.0F, Color.CYAN);

        this.labelPaint = TextStyles.createPaintWithColor(Paint.Align.RIGHT, 23.0F, Color.CYAN);

        Bitmap bitmapFailed = BitmapUtils.loadBitmap(context, R.drawable.failalt);
        this.failBitmap = new CenteredSprite(bitmapFailed);

        // Clips the scale, markers and readout window to the tape area; the boxes drawn after the
        // clip is restored can extend past it.
        this.clipRect = new Rect(-this.width + 1, -this.height + 33, this.width - 1, this.height - 31);

        // background for the tape
        this.tapeBackground = new CenteredSprite(ChartUtils.createFrameBitmap(106, 344, TextStyles.colorTranslucentGray, 1.0F));

        // background for the big altitude box
        this.altValueBack = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.altvalueback));

        // box with the cyan bug icon
        Bitmap bugback = BitmapUtils.loadBitmap(context, R.drawable.bugaltcyan);
        Bitmap bugCopy = Bitmap.createBitmap(bugback);
        this.cyanBox = new Sprite(ChartUtils.createBlackFrameBitmap(106, 31, 1.0F));
        this.cyanBox.centerHorizontally();
        this.cyanBox.offsetY = -203.0F;

        Canvas canvas = new Canvas(this.cyanBox.bitmap);
        canvas.drawBitmap(bugCopy, 7.0F, 7.0F, null);

        // cyan box with the black bug icon
        Bitmap blackbug = BitmapUtils.loadBitmap(context, R.drawable.bugaltblack);
        Bitmap blackBugCopy = Bitmap.createBitmap(blackbug);
        // The same 106x31 frame and offset as cyanBox, so draw can swap the two; the frame is cyan
        // with a black bug for the inverse look.
        this.blackBox = new Sprite(ChartUtils.createFrameBitmap(106, 31, Color.CYAN,1.0F));
        this.blackBox.centerHorizontally();
        this.blackBox.offsetY = -203.0F;

        Canvas canvas2 = new Canvas(this.blackBox.bitmap);
        canvas2.drawBitmap(blackBugCopy, 7.0F, 7.0F, null);

        // background of the baro setting
        this.baroBack = new Sprite(ChartUtils.createBlackFrameBitmap(106, 27, 1.0F));
        this.baroBack.centerHorizontally();
        this.baroBack.offsetY = 172.0F;

        // bug indicator
        this.bugIcon = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.bugalt));
        this.bugIcon.centerVertically();
        this.bugIcon.offsetX = -this.width + 2;

        // MT label above the altitude window
        this.mtLabelLower = new Sprite(ChartUtils.createBlackFrameBitmap(89, 27, 1.0F));
        this.mtLabelLower.centerHorizontally();
        // Placed 3 px right of center and 46 px up, just above the readout window.
        this.mtLabelLower.shiftX(3.0F);
        this.mtLabelLower.centerVertically();
        this.mtLabelLower.shiftY(-46.0F);

        Canvas mtCanvas = new Canvas(this.mtLabelLower.bitmap);
        mtCanvas.drawText("MT", this.mtLabelLower.getWidth() - 4, this.mtLabelLower.getHeight() - 5, this.labelPaint);

        // MT label above the bug box
        this.mtLabelUpper = new Sprite(ChartUtils.createBlackFrameBitmap(106, 27, 1.0F));
        this.mtLabelUpper.centerHorizontally();
        this.mtLabelUpper.offsetY = -229.0F;

        Canvas mtCanvas2 = new Canvas(this.mtLabelUpper.bitmap);
        mtCanvas2.drawText("MT", this.mtLabelUpper.getWidth() - 4, this.mtLabelUpper.getHeight() - 5, this.labelPaint);

        // Baseline for the selected-altitude text, 7.67 px below the vertical center of the cyan
        // or black box.
        this.baroTextY = this.cyanBox.offsetY + this.cyanBox.getHalfHeight() + 7.6666665F;
        this.bugIndicator = new ValueBar(-this.width + 2);

        // The 114 px over the 344 px tape equals 2 * 57, covering draw's shift of the strip by
        // less than one 100 ft step (57 px) either way.
        int heightSize = Math.round(344 + 114.0F); // size of scale plus padding around it
        Bitmap scaleBitmap = Bitmap.createBitmap(15, heightSize, Bitmap.Config.ARGB_8888);

        Canvas scaleCanvas = new Canvas(scaleBitmap);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2.0F);

        // Ticks start at the middle row, which is 229 after integer division, and are drawn
        // outward in both directions.
        float upperY = heightSize / 2;
        float lowerY = heightSize / 2;

        // round(0.57 * 229) = 131 steps per direction at 11.4 px each, which reaches past both
        // bitmap edges, where drawing has no effect.
        int totalLines = Math.round(0.57F * upperY);

        float lengthScale = 0.57F;
        int lineHeight = 20; // 20 feet between lines

        for (int i = 0; i < totalLines; i++) {
            // Every fifth tick, each 100 ft, is the long 15 px one; the rest are 8 px.
            float lineWidth = i % 5 == 0 ? 15 : 8;
            scaleCanvas.drawLine(0.0F, upperY, lineWidth, upperY, linePaint);

            // At i == 0 the upper and lower rows coincide, so the center tick is drawn only once.
            if (i != 0) {
                scaleCanvas.drawLine(0.0F, lowerY, lineWidth, lowerY, linePaint);
            }

            // Step of 0.57 * 20 = 11.4 px per 20 ft tick.
            upperY -= lengthScale * lineHeight;
            lowerY += lengthScale * lineHeight;
        }


        this.scaleStrip = new Sprite(scaleBitmap);
        this.scaleStrip.centerVertically();
        this.scaleStrip.offsetX = -this.width + 2; // bug is over the scale

        // Number of 100 ft label rows (57 px apart) that fit in half the strip, plus one; a half
        // height of 229 gives 5.
        this.scaleCount = (int) (this.scaleStrip.getHalfHeight() / 57.0F) + 1;

        this.scaleLabels = new Sprite(Bitmap.createBitmap(91, this.scaleStrip.getHeight(), Bitmap.Config.ARGB_8888));
        this.scaleLabels.centerVertically();
        // Labels start 5 px right of the 15 px wide tick strip.
        this.scaleLabels.offsetX = this.scaleStrip.offsetX + 15 + 5;
        this.scaleLabelCanvas = new Canvas(this.scaleLabels.bitmap);

        Bitmap windowBitmap = Bitmap.createBitmap(93, 65, Bitmap.Config.ARGB_8888);
        this.windowHolder = new CenteredSprite(windowBitmap);

        this.windowCanvas = new Canvas(this.windowHolder.bitmap);
        // Moves the origin to the vertical middle, so digit rows are placed relative to y 0 and
        // the clips below are centered on it.
        this.windowCanvas.translate(0, this.windowHolder.getHeight() / 2.0F);

        // upperClip shows one row (±16 px) for the hundreds and higher columns. windowClip
        // (-31..32) lets the two low columns show neighbouring digits as they roll.
        this.upperClip = new Rect(0, -16, this.windowHolder.getWidth(), 16);
        this.windowClip = new Rect(0, -31, this.windowHolder.getWidth(), 32);

        // "STD BARO" labels
        this.stdBaroActive = new Sprite(baroBack.bitmap, baroBack.offsetX, baroBack.offsetY, 1.0F, 1.0F);

        Canvas baroCanvas1 = new Canvas(this.stdBaroActive.bitmap);
        baroCanvas1.drawText("STD BARO", this.stdBaroActive.getHalfWidth(), this.stdBaroActive.getHalfHeight() + 7.6666665F, mstPaint);

        this.stdBaroAlt = new Sprite(this.baroBack.bitmap, this.baroBack.offsetX, this.baroBack.offsetY, 1.0F, 1.0F);
        mstPaint.setColor(TextStyles.colorYellow);

        Canvas baroCanvas2 = new Canvas(this.stdBaroAlt.bitmap);
        baroCanvas2.drawText("STD BARO", this.stdBaroAlt.getHalfWidth(), this.stdBaroAlt.getHalfHeight() + 7.6666665F, mstPaint);

        Bitmap bitmapDown = BitmapUtils.loadBitmap(context, R.drawable.ground);
        this.ground = new Sprite(bitmapDown);
        this.ground.offsetX = -this.width + 1;

        // Its secondary part holds the unit, set to IN or HPA by updateBaroText.
        this.baroDisplay = new LinkedTextLabel(-38.0F, this.baroBack.offsetY + 2, baroPaint, "29.92", "IN", -3.0F, Color.BLACK);
    }

    @Override
    public void onPacket(Packet packet) {
        if (this.getSimState() != null) {
            // Each packet replaces airState.data with a clone of the sim's pressure state; the
            // baro override below writes into this clone.
            airState.data = getSimState().pressure.clone();

            this.heightAboveGround = this.airState.data.value;
            if (!hasData) {
                float altFeet = getSimState().settings.selectedAltitude;
                if (altFeet != 0.0F) hasData = true;
            }

            float baro = this.airState.data.baroSetting;

            this.standardPressure = baro > 1012.95F && baro < 1013.55F;

            // baroStdRequested is set only after more than 40 consecutive packets with the option on
            // and a non-standard setting. Any standard reading resets the count.
            if (!ModeSelector.baroStd || this.standardPressure) {
               stableCount = 0;
                ModeSelector.baroStdRequested = false;
            } else {

                stableCount++;
                if (stableCount > 40) {

                    ModeSelector.baroStdRequested = true;
                }
            }

            // While flashTicks counts down, the shown baro is pinned to savedPressure, and
            // updateBaroText formats that value.
            if (!this.isBaroAdjustable()) {
                this.airState.data.baroSetting = this.savedPressure;
            }

            // Altitude is clamped to -1000..90000 ft before feeding the rotation that every
            // readout uses.
            float position = NumberUtils.clampFloat(-1000.0F, 90000.0F, this.airState.data.altitude);
            this.rotation.setAngle(position);
            // Truncated to whole feet, so only a change in the integer value restarts the alert
            // sequence.
            int altValue = (int) getSimState().settings.selectedAltitude;
            // Any change of selected altitude restarts the countdown and clears capture, so
            // the alert sequence starts over.
            if (altValue != this.selectedAltitude) {
                this.selectionTicks = displayRate;
                this.captured = false;
                this.latched = false;
            }
            this.selectedAltitude = altValue;
            this.selectedAltitudeText = this.hasData ? Integer.toString(altValue) : "----";

            // Meters are the raw selection divided by 3.28084 ft per meter and truncated; 5000 ft
            // gives 1524.
            if (this.hasData)
                this.selectedMetersText = Integer.toString((int) (getSimState().settings.selectedAltitude / 3.28084F));
            else
                this.selectedMetersText = "----";
            // Vertical speed drives tapeModel, which update turns into the bar length.
            this.tapeModel.setAngle(getSimState().verticalSpeed.getValue());
        }
        // Runs even without sim state, so a unit change in ModeSelector still refreshes the baro
        // label.
        this.updateBaroText();
    }

    @Override
    public void update() {
        super.update();

        // Steps the vertical-speed model's spring once per tick before reading its angle.
        this.tapeModel.spring.update();

        float tapePosition = this.tapeModel.getAngle();
        float verticalPosition = tapePosition * 0.57F;
        // The bar length is one tenth of the speed in tape pixels, negated because canvas y grows
        // downward. +1000 gives -57 px, and the clamp below caps it at ±172.
        float bugPosition = -verticalPosition / 10.0F;

        float clippedPosition = NumberUtils.clampFloat(negativeLimit, positiveLimit, bugPosition);
        this.bugIndicator.setValue(clippedPosition);

        // Smoothed altitude from the base rotation, used by every readout below.
        float altitude = this.getRotation();

        this.metersText = Integer.toString((int)(altitude / 3.28084F));

        float bugDifference = this.selectedAltitude - altitude;
        // Places the bug at the selection's tape position. Selected 5000 at 4800 ft gives -114 px,
        // above center; past about 302 ft it stops at the ±172 edge.
        this.bugOffset = NumberUtils.clampFloat(negativeLimit, positiveLimit, -bugDifference * 0.57F);

        // Not clamped here; draw hides the ground marker once it is 172 px or more below center.
        this.groundOffset = this.heightAboveGround * 0.57F;

        // Counters, altitudeDelta and lastDelta stay frozen until hasData, so no alert timing runs
        // before a selection exists.
        if (this.hasData) {
        if (this.selectionTicks > 0) this.selectionTicks--;
        if (this.upCounter > 0) this.upCounter--;
        if (this.downCounter > 0) this.downCounter--;
        if (this.exitCounter > 0) this.exitCounter--;
        if (this.flashTicks > 0) this.flashTicks--;

        float altitudeDelta = Math.abs(this.selectedAltitude - altitude);
        this.altitudeDelta = altitudeDelta;

        // lastDelta comes from the previous tick, so each counter starts only on the tick a
        // threshold is crossed. Each runs 4 * displayRate ticks.
        if (altitudeDelta <= 1000.0F && this.lastDelta > 1000.0D)
            this.upCounter = (int)(4.0D * this.displayRate);

        // Entering 200 ft always sets captured. The down flash starts only if latched is still
        // clear since the last selection.
        if (altitudeDelta <= 200.0D && this.lastDelta > 200.0D) {
            if (!this.latched) {
                this.downCounter = (int)(4.0D * this.displayRate);
            }
            this.captured = true;
        }

        // Leaving the 200 ft band starts the exit flash, which drawBugBox shows once captured.
        if (altitudeDelta > 200.0D && this.lastDelta <= 200.0D) {
            this.exitCounter = (int)(4.0D * this.displayRate);
        }

        this.lastDelta = altitudeDelta;
    }

        // Redraws only when the smoothed altitude moved; the -9999 starting value forces the first
        // pass.
        if (altitude != this.lastPosition) {
            // Truncates toward zero to a 100 ft mark; 4873 gives 4800, drawn at the strip's middle
            // and then shifted by draw.
            float bottomValue = ((int)altitude / 100) * 100;
            float topValue = bottomValue;

            this.scaleLabelCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Baselines start 8.67 px below the strip's middle and move 57 px (100 ft) per row in
            // each direction.
            float startY = this.scaleLabels.getHalfHeight() + 8.666667F;
            float topY = startY;

            // Each row adds a label 100 ft higher going up and, except on the first and last rows,
            // one 100 ft lower going down. With 5 rows from 4800 this gives 4800..5200 upward and
            // 4700..4500 downward.
            for (int row=0; row < this.scaleCount; row++) {
                this.scaleLabelCanvas.drawText(Integer.toString((int) bottomValue), 0, startY, this.scalePaint);
                if (row != 0 && row < this.scaleCount - 1)
                    this.scaleLabelCanvas.drawText(Integer.toString((int)topValue), 0, topY, this.scalePaint);
                bottomValue += 100;
                topValue -= 100;
                startY -= 0.57F * 100;
                topY += 0.57F * 100;
            }

            this.windowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Pixel roll within the current 20 ft step, at 29 px per step; 4873 ft is 243.65
            // steps, giving 0.65 * 29 = 18.85 px.
            float offset = altitude / 20.0F % 1.0F * 29.0F;

            this.windowCanvas.save();
            this.windowCanvas.clipRect(this.windowClip);
            // Units column: mainDigit 0 and preset 0 make every row a 0, rolling with the same
            // offset.
            drawDigitColumn(this.windowCanvas, this.digitPaint, 0, 0, offset, 0,altitude);

            float normAltitude = altitude % 100.0F;
            // Tens digit snapped to 20 ft steps; a remainder of 73 becomes 60, digit 6.
            int tensDigit = (int) (normAltitude / 20.0F) * 20 / 10;

            drawDigitColumn(this.windowCanvas, this.digitPaint, tensDigit, 1, offset, 2,altitude);
            this.windowCanvas.restore();


            this.windowCanvas.save();
            this.windowCanvas.clipRect(this.upperClip);

            int hundredsDigit = (int) (altitude / 100.0F) % 10;
            // True during the last 20 ft before the next 100 ft mark, in either sign; only then do
            // the higher columns roll.
            boolean inLastStep = (normAltitude > 100.0F - 20.0F) || (normAltitude < -(100.0F - 20.0F));
            float hundredsOffset = inLastStep ? offset : 0.0F;

            drawDigitColumn(this.windowCanvas, this.digitPaint, hundredsDigit, 2, hundredsOffset, 1,altitude);

            int thousandsDigit = (int) (altitude / 1000.0F) % 10;
            // Like an odometer carry, thousands roll only when hundreds shows 9 in that last step,
            // and ten-thousands only when both lower columns do.
            float thousandsOffset = (hundredsDigit == 9 || hundredsDigit == -9) && inLastStep ? offset : 0.0F;

            drawDigitColumn(this.windowCanvas, this.bigDigitPaint, thousandsDigit, 3, thousandsOffset, 1,altitude);

            int tenThousandsDigit = (int) (altitude / 10000.0F) % 10;
            float tenThousandsOffset = ((hundredsDigit != 9 && hundredsDigit != -9) || (thousandsDigit != 9 && thousandsDigit != -9) || !inLastStep) ? 0.0F : offset;

            drawDigitColumn(this.windowCanvas, this.bigDigitPaint, tenThousandsDigit, 4, tenThousandsOffset, 1,altitude);
            this.windowCanvas.restore();

            this.lastPosition = altitude;
        }
    }


    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        canvas.save();
        // Everything below is positioned relative to the view center.
        canvas.translate(this.centerX, this.centerY);

        this.tapeBackground.drawAt(canvas, paint, 0.0F, 0.0F);

        // A faulted pressure state replaces the tape contents with the fail image; the selection
        // box and baro below are still drawn.
        if (this.airState.data.hasFault()) {
            this.failBitmap.drawAt(canvas, paint, 0.0F, 0.0F);
        } else {

            canvas.save();
            canvas.clipRect(this.clipRect);

            // Sub-100 ft remainder in pixels; 4873 shifts the strip 41.6 px down, placing the 4800
            // label 73 ft below center.
            float scalePosition = this.getRotation() % 100.0F * 0.57F;

            canvas.save();
            canvas.translate(0.0F, scalePosition);
            this.scaleStrip.draw(canvas, paint);
            this.scaleLabels.draw(canvas, paint);
            canvas.restore();


            // The ground marker is shown only with the RA option on and while it is less than 172
            // px below center.
            if (ModeSelector.showRAGround && this.groundOffset < positiveLimit) {
                this.ground.drawAt(canvas, paint, 0.0F, this.groundOffset);
            }

            // The vertical-speed bar is skipped when its value is exactly zero.
            if (this.bugIndicator.value != 0.0F) {
                canvas.drawRect(this.bugIndicator.bounds, this.bugIndicator.paint);
            }

            this.bugIcon.drawAt(canvas, paint, 0.0F, this.bugOffset);

            this.altValueBack.drawAt(canvas, paint, 0.0F, 0.0F);
            this.windowHolder.drawAt(canvas, paint, 0.0F, 0.0F);
            // Restores the clip so the labels and boxes below can extend past the tape.
            canvas.restore();

            if (ModeSelector.showAltMeters) {
                this.mtLabelLower.draw(canvas, paint);
                canvas.drawText(this.metersText, 18.0F, this.mtLabelLower.offsetY + 23.0F - 2.0F, this.labelPaint);
            }
        }

        if (!this.hidden) {
            // While selectionTicks counts down after a selection change, the plain cyan box is shown.
            if (this.selectionTicks == 0) {
                // Between 200 and 1000 ft before capture, the cyan and black boxes alternate while
                // upCounter runs; after that the black box stays.
                if (this.altitudeDelta > 200.0F && this.altitudeDelta < 1000.0F) {
                    if (!this.captured) {
                        if (this.upCounter != 0 && timer.delayTimer.output) {
                            this.cyanBox.draw(canvas, paint);
                            this.valuePaint.setColor(Color.CYAN);
                        } else {
                            this.blackBox.draw(canvas, paint);
                            this.valuePaint.setColor(Color.BLACK);
                        }
                    } else {
                        // Captured and outside 200 ft: drawBugBox handles the exit flash and the
                        // yellow deviation color.
                        this.drawBugBox(canvas, paint, timer);
                    }
                } else if (this.altitudeDelta <= 200.0F) {
                    // Within 200 ft the cyan box stays, and the text flashes black while
                    // downCounter runs.
                    if (this.downCounter != 0 && timer.delayTimer.output) {
                        this.cyanBox.draw(canvas, paint);
                        this.valuePaint.setColor(Color.BLACK);
                    } else {
                        this.cyanBox.draw(canvas, paint);
                        this.valuePaint.setColor(Color.CYAN);
                    }
                } else if (!this.captured) {
                    this.cyanBox.draw(canvas, paint);
                    this.valuePaint.setColor(Color.CYAN);
                } else {
                    this.drawBugBox(canvas, paint, timer);
                }
            } else {
                this.cyanBox.draw(canvas, paint);
                this.valuePaint.setColor(Color.CYAN);
            }

            canvas.drawText(this.selectedAltitudeText, 0.0F, this.baroTextY, this.valuePaint);
            Sprite baroSelection;
            // With the STD option on, a standard setting shows the cyan STD BARO. Otherwise the
            // display alternates on the timer between the plain box and the yellow STD BARO.
            if (ModeSelector.baroStd) {
                if (this.standardPressure) {
                    baroSelection = this.stdBaroActive;
                } else if (timer.delayTimer.output) {
                    baroSelection = this.baroBack;
                } else {
                    baroSelection = this.stdBaroAlt;
                }
                baroSelection.draw(canvas, paint);
            } else {
                // Without the STD option, shows the numeric baro label and its unit.
                this.baroBack.draw(canvas, paint);
                canvas.drawBitmap(baroDisplay.bitmap, baroDisplay.x, baroDisplay.y, paint);
                baroDisplay.secondary.drawTo(canvas, paint);
            }

            if (ModeSelector.showAltMeters) {
                this.mtLabelUpper.draw(canvas, paint);
                canvas.drawText(this.selectedMetersText, 23.0F, this.mtLabelUpper.offsetY + 23.0F - 2.0F, this.labelPaint);
            }
        }

        canvas.restore();
    }

    /**
     * False while flashTicks runs; onPacket then substitutes savedPressure for the sim value.
     */
    public boolean isBaroAdjustable() {
        return this.flashTicks == 0;
    }

    /**
     * Formats the baro as truncated whole hPa or as inHg with two decimals; 1013.25 hPa gives
     * 29.92 IN.
     */
    public void updateBaroText() {

        if (ModeSelector.altUnitsHpa) {
            this.baroDisplay.setText(Integer.toString((int) airState.data.baroSetting));
            this.baroDisplay.secondary.setText("HPA");
        } else {
            float inHg = airState.data.baroSetting * 0.029529983F;
            this.baroDisplay.setText(NumberUtils.formatFloat(inHg,2));
            this.baroDisplay.secondary.setText("IN");
        }
    }

    /**
     * Black text flashes while exitCounter runs. The yellow branch runs on every off phase of the
     * timer as well as after the flash, and it sets latched.
     */
    public final void drawBugBox(Canvas canvas, Paint paint, Timer timer) {
        if (this.exitCounter != 0 && timer.delayTimer.output) {
            this.cyanBox.draw(canvas, paint);
            this.valuePaint.setColor(Color.BLACK);
        } else {
            this.cyanBox.draw(canvas, paint);
            this.valuePaint.setColor(Color.YELLOW);
            this.latched = true;
        }
    }

    /**
     * Draws one rolling column: the main digit at offset from center, plus two neighbours each way
     * spaced one text height apart. Neighbours step by preset: 0 for units, 2 for the 20 ft tens,
     * 1 for the rest.
     */
    public void drawDigitColumn(Canvas canvas, Paint paint, int mainDigit, int row, float offset, int preset,float altitude) {
        // Adding ±10 away from zero keeps roundedValue ± 2 * preset on one side of zero, so abs %
        // 10 gives a steady sequence. mainDigit 6 above 20 ft gives 16, with neighbours 0 and 8
        // above and 4 and 2 below.
        int thresholdSign = 0;
        if (altitude < (-20.0F))
            thresholdSign = -10;
        else if (altitude > 20.0F )
            thresholdSign = +10;

        int roundedValue = mainDigit + thresholdSign;

        int positive2 = Math.abs(roundedValue + preset * 2) % 10;
        int positive1 = Math.abs(roundedValue + preset) % 10;
        int negative1 = Math.abs(roundedValue - preset) % 10;
        int negative2 = Math.abs(roundedValue - preset * 2) % 10;

        int drawMain = Math.abs(mainDigit) % 10;
        float letterHeight = paint.getTextSize();
        // Half the text size less 5 px, which is 9.5 px for the 29 px digits, so the main digit
        // sits near y 0.
        float shiftOffset = letterHeight / 2.0F - 5.0F;
        String mainText = "";
        // Leading columns stay blank while zero below their magnitude. They show a minus sign in
        // the band where they are the first place of a negative value, such as -80 to 0 ft for the
        // hundreds.
        switch (row) {
            case 2:
                if (drawMain > 0 || altitude >= 1000.0F || altitude <= -1000.0F)
                    mainText = Integer.toString(drawMain);
                if (altitude < 0.0F && altitude > -80.0F) mainText = "-";
                break;
            case 3:
                if (drawMain > 0 || altitude >= 10000.0F || altitude <= -10000.0F)
                    mainText = Integer.toString(drawMain);
                if (altitude < -80.0F && altitude > -980.0F) mainText = "-";
                break;
            case 4:
                if (drawMain > 0) mainText = Integer.toString(drawMain);
                if (altitude < -980.0F && altitude > -9980.0F) mainText = "-";
                break;
            default:
                mainText = Integer.toString(drawMain);
                break;
        }

        // Columns step 16.5 px leftward from x 92 for row 0; with right-aligned paint, row 3 ends
        // at 42.5.
        float columnX = 106.0F - 16.5F * row + -14.0F;
        String valueString = Integer.toString(positive2);
        // Neighbours are drawn even when the main text is blank; the window clip hides the rows
        // outside the visible area.
        canvas.drawText(valueString, columnX, (shiftOffset + offset) - letterHeight * 2.0F, paint);

        valueString = Integer.toString(positive1);
        canvas.drawText(valueString, columnX, (shiftOffset + offset) - letterHeight, paint);

        canvas.drawText(mainText, columnX, shiftOffset + offset, paint);
        valueString = Integer.toString(negative1);
        canvas.drawText(valueString, columnX, shiftOffset + offset + letterHeight, paint);

        valueString = Integer.toString(negative2);
        canvas.drawText(valueString, columnX, shiftOffset + offset + letterHeight * 2.0F, paint);
    }
}
