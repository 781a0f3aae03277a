/*
 * Draws a vertical airspeed tape with rolling digits, colored speed bands, a selected-speed bug,
 * reference markers and a trend bar. The constructor pre-renders a tall bitmap of ticks and
 * numbers at 6 px per speed unit. onConfig repaints rangeBitmap with the bands and overspeed
 * ticks, copies the tape over them and places each marker with speedToY. onPacket pushes the
 * simulator's speed and trend into rotation and rotationAlt. update turns these into tapeOffset,
 * the trend length, the bug position and the digit color, and draw renders from those fields.
 * rangeBitmap stays blank until onConfig has run.
 */
package cockpit.speed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextPaint;

import com.peixsoft.glasscockpittosim.R;

import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.cockpit.label.ValueBar;
import app.telratro.decode.Packet;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.motion.touch.Timer;
import app.settings.AircraftConfig;
import app.settings.FuelUnit;

/**
 * Indicador de velocidad en forma de tape vertical
 */

public class AirspeedTape extends AbstractSpeedGauge {

    /**
     * Pixels kept below the zero-speed line of tapeBitmap; speedToY and update both subtract it,
     * so speed 0 can map to the gauge centre.
     */
    public final int tapeTop;
    /**
     * Row pitch of the rolling digit columns and also digitPaint's text size, so one unit of roll
     * moves a column by one digit height.
     */
    public final float digitHeight;

    public final TextPaint digitPaint;
    public final TextPaint labelPaint;

    public final CenteredSprite backgroundNormal;
    public final CenteredSprite backgroundVne;
    public final CenteredSprite backgroundFail;
    public final CenteredSprite backgroundBase;

    /**
     * Fixed ticks and numbers only. rangeBitmap is the composite that onConfig rebuilds from
     * bands, overspeed ticks and this tape, and it is the one that draw shows.
     */
    public final Bitmap tapeBitmap;
    public final Bitmap rangeBitmap;
    public final Bitmap overspeedTick;
    public final Rect clipBounds;
    /**
     * X where the color bands and overspeed ticks start, leaving bandWidth + 1 px at the right
     * edge of the tape.
     */
    public final int rangeLeft;
    /**
     * Width of a full color band; it is replaced by the overspeed tick's width when that bitmap
     * loads, so bands and ticks line up.
     */
    public int bandWidth = 9;

    public final float digitBaseY;

    public final Sprite vleMarker;
    public final Sprite vrefXMarker;
    public final Sprite vrefYMarker;
    public final Sprite vrefRMarker;
    public final Sprite vrefGMarker;
    public final Sprite vref1Marker;
    public final Sprite vref2Marker;
    public final Sprite vmcaMarker;
    public final Sprite vyseMarker;

    public final ValueBar trendBar;

    public final Sprite speedBug;

    // Estados
    public AircraftConfig speedRefs;

    public final MaxSpeedIndicator maxSpeedIndicator;

    /**
     * Zero or below means no selected speed: the bug and label are hidden and the label text is
     * "---".
     */
    public float selectedSpeed;
    /**
     * Value last rendered into the label. It starts at 0, so an initial selected speed of 0 causes
     * no re-render; the constructor has already drawn "---".
     */
    public float lastSelectedSpeed;
    public float currentSpeed;

    public Sprite selectedSpeedTemplate;
    public Sprite selectedSpeedLabel;
    public boolean selectedSpeedHidden;

    /**
     * Copied from airData.enabled on each packet; when set, draw shows the Vne background whatever
     * overspeedLimit is.
     */
    public boolean inVneRange;

    /**
     * Vne from the config, or 0 when there is none; 0 turns off the overspeed checks in draw and
     * update.
     */
    public int overspeedLimit;

    /**
     * Vertical shift applied to rangeBitmap and every marker so the current speed lands on y 0
     * after draw's centre translate.
     */
    public float tapeOffset;

    public AirspeedTape(Context context, int x, int y, int layer) {
        super(x, y, 88, 342, layer, 0, 450, -60, 60);
        moved = true;

        tapeTop = halfHeight - 1;
        digitHeight = 29;
        digitPaint = TextStyles.createPaint(Paint.Align.CENTER, digitHeight);
        labelPaint = TextStyles.createPaintWithColor(Paint.Align.RIGHT, 23, Color.CYAN);

        backgroundNormal = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.spdvalueback));
        backgroundVne = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.spdvaluebackvne));
        backgroundFail = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.failspd));
        backgroundBase = new CenteredSprite(ChartUtils.createFrameBitmap(width, height, TextStyles.colorTranslucentGray, 1));

        overspeedTick = BitmapUtils.loadBitmap(context, R.drawable.overspd);
        vleMarker = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vle), halfWidth + 1);
        vrefXMarker = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vrefx), halfWidth + 1);
        vrefYMarker = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vrefy), halfWidth + 1);
        vrefRMarker = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vrefr), halfWidth + 1);
        vrefGMarker = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vrefg), halfWidth + 1);
        vref1Marker = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vref1), halfWidth + 1);
        vref2Marker = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vref2), halfWidth + 1);
        vmcaMarker = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vmca), halfWidth - 10);
        vyseMarker = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vyse), halfWidth - 10);

        speedBug = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.bugspd), halfWidth);
        speedBug.shiftX(-speedBug.getWidth());

        // Tape
        int tw = width - 2;
        // Leaves 60 px for each 10-unit step up to upperLimit (the top speed), plus one extra step, plus tapeTop
        // below the zero mark so speed 0 can still sit at the centre. For example, an upperLimit of
        // 450 gives 46 * 60 = 2760 px plus tapeTop.
        int th = (int) ((upperLimit / 10) + 1) * 60 + tapeTop;

        StringBuilder sb = new StringBuilder();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);

        TextPaint numberPaint = TextStyles.createPaint(Paint.Align.RIGHT, 26);

        Bitmap bitmap = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        final int markGap = 30;
        final int textGap = markGap * 2;
        final int bigLineLength = 17;
        final int lineLength = 9;

        // Zero-speed line, tapeTop px above the bottom; the strip below it is filled translucent
        // gray.
        float currentY = th - tapeTop;

        paint.setColor(Color.argb(0x7f, 0x20, 0x20, 0x20));
        canvas.drawRect(0, currentY, tw, th, paint);
        paint.setColor(Color.WHITE);

        // The first label is 10, one 60 px step above zero; zero itself gets no number or long
        // line.
        currentY -= textGap;

        // Labels every 10 units from 10 up to upperLimit: for 450, i runs 1..45 and "450" sits
        // 2700 px above zero. Text is right-aligned 10 px left of the long line, with its baseline
        // 9 px below it.
        for (int i = 1; i < (int) (upperLimit / 10) + 1; i++) {
            int tx = tw - bigLineLength;
            canvas.drawLine(tx - 1, currentY, tw, currentY, paint);

            sb.setLength(0);
            sb.append(i * 10);

            canvas.drawText(sb.toString(), tx - 10, currentY + 9, numberPaint);
            currentY -= textGap;
        }

        // Short ticks start 30 px (5 units) above zero and step 60 px, so they fall halfway
        // between labels: 5, 15, ... up to upperLimit + 5, which is 46 ticks for 450.
        currentY = th - tapeTop - markGap;

        for (int i = 0; i < (int) (upperLimit / 10) + 1; i++) {
            int tx = tw - lineLength;
            canvas.drawLine(tx - 1, currentY, tw, currentY, paint);
            currentY -= markGap * 2;
        }

        tapeBitmap = bitmap;

        // Same size and config as the tape, so both share speedToY coordinates; it stays empty
        // until onConfig fills it.
        rangeBitmap = Bitmap.createBitmap(tapeBitmap.getWidth(), tapeBitmap.getHeight(), tapeBitmap.getConfig());
        // Centre-relative clip. Top and bottom sit 1 px inside the frame, and the right edge
        // reaches 100 px past the gauge so markers placed at halfWidth + 1 are not cut off.
        clipBounds = new Rect(-halfWidth + 1, -halfHeight + 1, halfWidth + 100, halfHeight - 1);

        // Digit baseline: 29 / 2 - 4 = 10.5 px below the centre line.
        digitBaseY = (digitHeight / 2) - 4;

        if (overspeedTick != null) {
            bandWidth = overspeedTick.getWidth();
        }

        // With 9 px bands, the bands and ticks occupy the last 10 px of the tape's width.
        rangeLeft = rangeBitmap.getWidth() - (bandWidth + 1);

        trendBar = new ValueBar(halfWidth + 2);

        // Fixed 88x31 black frame with the bug icon at the left and "KT" at x 62. It is never
        // changed after this, so renderSelectedSpeed can use it to wipe the label.
        selectedSpeedTemplate = new Sprite(ChartUtils.createBlackFrameBitmap(88, 31, 1));
        canvas = new Canvas(selectedSpeedTemplate.bitmap);

        bitmap = BitmapUtils.loadBitmap(context, R.drawable.bugspdm);
        canvas.drawBitmap(bitmap, 4, 15 - (bitmap.getHeight() / 2f), null);

        // The paint is switched to 20 px left-aligned only for "KT". It is set back to 23 px
        // right-aligned before renderSelectedSpeed, which relies on that.
        labelPaint.setTextSize(20);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("KT", 62, 22, labelPaint);

        // Mutable copy, so each new selected speed is drawn onto a fresh copy of the template
        // rather than over the old digits.
        selectedSpeedLabel = new Sprite(selectedSpeedTemplate.bitmap.copy(Bitmap.Config.ARGB_8888, true));
        selectedSpeedLabel.offsetX = -halfWidth;
        // Puts the label just above the gauge's top edge, aligned with its left edge.
        selectedSpeedLabel.offsetY = -halfHeight - selectedSpeedTemplate.getHeight();

        labelPaint.setTextSize(23);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        // Dashes until a selected speed above zero arrives in onPacket.
        renderSelectedSpeed("---");

        // Placed in the same band above the gauge as the selected-speed label; draw hides that
        // label while this one blinks.
        maxSpeedIndicator = new MaxSpeedIndicator(0, -halfHeight - 15, 88, 31);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        canvas.save();
        // Every coordinate from here on is relative to the gauge centre.
        canvas.translate(centerX, centerY);
        backgroundBase.drawAt(canvas, paint, 0, 0);

        // A failed state shows only the base and fail backgrounds; the tape, digits, bug and
        // markers are skipped.
        if (model.flightState.isFailed()) {
            // Indicador fallado
            backgroundFail.drawAt(canvas, paint, 0, 0);
        } else {
            // Rango de velocidad
            canvas.save();
            canvas.clipRect(clipBounds);
            // tapeOffset shifts the bitmap so the current speed's line lies on y 0.
            canvas.drawBitmap(rangeBitmap, -halfWidth + 1, tapeOffset, paint);
            canvas.restore();

            // Tendencia
            canvas.save();
            canvas.clipRect(clipBounds);

            // A zero trend draws nothing.
            if (trendBar.value != 0) {
                canvas.drawRect(trendBar.bounds, trendBar.paint);
            }

            canvas.restore();

            // Etiqueta de unidades
            if (!selectedSpeedHidden && selectedSpeed > 0 && !maxSpeedIndicator.blinking) {
                selectedSpeedLabel.draw(canvas, paint);
            }

            // Indicador de velocidad máxima
            if (maxSpeedIndicator.blinking) {
                maxSpeedIndicator.draw(canvas, paint, timer);
            }

            boolean overspeed = false;

            // Overspeed means strictly above the configured Vne, or the flight-state flag is set.
            if (overspeedLimit > 0 && getRotation() > overspeedLimit) {
                overspeed = true;
            } else if (inVneRange) {
                overspeed = true;
            }

            // Fondo
            if (overspeed) {
                backgroundVne.drawAt(canvas, paint, 0, 0);
            } else {
                backgroundNormal.drawAt(canvas, paint, 0, 0);
            }

            // Dígitos
            canvas.save();
            // Moves the origin left so the column x positions 68, 48 and 28 used by
            // drawDigitColumn and the dashes are measured from there.
            canvas.translate(-halfWidth - 4, 0);

            // Any speed below 1, including 0 and negative values, shows three dashes in the three
            // column positions.
            if (currentSpeed >= 1) {
                // Al menos la unidad
                canvas.save();
                // The units clip is 64 px tall, so neighbouring digits stay visible as they roll;
                // the tens and hundreds clip is 28 px, about one digit.
                canvas.clipRect(51, -32, 73, 32);

                // For example, 123.4 gives digit 3 shifted 0.4 * 29 = 11.6 px down, with 4
                // entering from above.
                float rollOffset = (currentSpeed % 1) * digitHeight;
                int digit = (int) currentSpeed;
                digit = digit % 10;
                drawDigitColumn(canvas, digit, 1, rollOffset, digitPaint);
                canvas.restore();

                // La decena
                canvas.save();
                canvas.clipRect(5, -14, 84, 14);

                rollOffset = 0;
                digit = (int) (currentSpeed / 10) % 10;

                // Tens roll only during the last unit before they change: at 129.5, the 2 is
                // shifted 14.5 px and the 3 is half in view.
                if ((int) currentSpeed % 10 == 9) {
                    rollOffset = (currentSpeed % 1) * digitHeight;
                }

                drawDigitColumn(canvas, digit, 2, rollOffset, digitPaint);

                // La centena
                rollOffset = 0;
                digit = (int) (currentSpeed / 100) % 10;

                // Hundreds roll only when both lower digits are 9, e.g. from 199 toward 200.
                if ((int) currentSpeed % 10 == 9 && (int) (currentSpeed / 10) % 10 == 9) {
                    rollOffset = (currentSpeed % 1) * digitHeight;
                }

                drawDigitColumn(canvas, digit, 3, rollOffset, digitPaint);
                canvas.restore();
            } else {
                // Sin datos
                canvas.drawText("-", 68, digitBaseY, digitPaint);
                canvas.drawText("-", 48, digitBaseY, digitPaint);
                canvas.drawText("-", 28, digitBaseY, digitPaint);
            }

            canvas.restore();    // Dígitos velocidad

            // update has already set the bug's offsetY; the clip keeps it inside the gauge.
            if (selectedSpeed > 0) {
                // Bug
                canvas.save();
                canvas.clipRect(clipBounds);
                speedBug.draw(canvas, paint);
                canvas.restore();
            }

            // Marcadores de velocidades de referencia
            if (speedRefs != null) {
                canvas.save();

                canvas.clipRect(clipBounds);

                // The VLE marker is shown whenever its flag is set, with no value check; the
                // others also need a speed above zero.
                if (speedRefs.showVLE) {
                    vleMarker.drawAt(canvas, paint, 0, tapeOffset);
                }

                if (speedRefs.showVG) {
                    if (speedRefs.speedUserVg > 0) {
                        vrefGMarker.drawAt(canvas, paint, 0, tapeOffset);
                    }
                }

                if (speedRefs.showVR) {
                    if (speedRefs.speedUserVr > 0) {
                        vrefRMarker.drawAt(canvas, paint, 0, tapeOffset);
                    }
                }

                if (speedRefs.showVX) {
                    if (speedRefs.speedUserVx > 0) {
                        vrefXMarker.drawAt(canvas, paint, 0, tapeOffset);
                    }
                }

                if (speedRefs.showVY) {
                    if (speedRefs.speedUserVy > 0) {
                        vrefYMarker.drawAt(canvas, paint, 0, tapeOffset);
                    }
                }

                if (speedRefs.showV1) {
                    if (speedRefs.speedUserV1 > 0) {
                        vref1Marker.drawAt(canvas, paint, 0, tapeOffset);
                    }
                }

                if (speedRefs.showV2) {
                    if (speedRefs.speedUserV2 > 0) {
                        vref2Marker.drawAt(canvas, paint, 0, tapeOffset);
                    }
                }

                // Aircraft speeds
                if (speedRefs.numEngines > 1) {
                    // The vmca and vyse markers need more than one engine and a value
                    // above 1.
                    if (speedRefs.speedUserVmca > 1) {
                        vmcaMarker.drawAt(canvas, paint, 0, tapeOffset);
                    }

                    if (speedRefs.speedUserVyse > 1) {
                        vyseMarker.drawAt(canvas, paint, 0, tapeOffset);
                    }
                }

                canvas.restore();
            }
        }

        canvas.restore();
    }

    @Override
    public void onPacket(Packet data) {
        if (getSimState() != null) {
            // The model takes a clone of airData on each packet; draw reads its failed state from
            // it.
            model.flightState = getSimState().airData.clone();

            // Any unit other than MPH falls through to the knots case.
            switch (speedUnits) {
                default:
                case KTS:
                    // Velocidades en kt
                    rotation.setAngle(model.flightState.value);
                    // Speed goes to rotation and alpha to rotationAlt; update reads them back
                    // through getRotation and getRotationAlt.
                    rotationAlt.setAngle(model.flightState.alpha);
                    break;
                case MPH:
                    // Velocidades en mph
                    float speed = model.flightState.value * 1.15078f;
                    // 1.15078 is the knots-to-mph factor, applied to speed and trend alike.
                    rotation.setAngle(speed);
                    speed = model.flightState.alpha * 1.15078f;
                    rotationAlt.setAngle(speed);
                    break;
            }
        }

        if (getSimState() != null) {
            // Refreshed on every packet, unlike the label, which follows below.
            inVneRange = getSimState().airData.enabled;

            selectedSpeed = getSimState().settings.selectedAirspeed;

            // The label bitmap is repainted only when the selected speed changes, not on every
            // packet.
            if (selectedSpeed != lastSelectedSpeed) {
                String value;

                // A positive speed is truncated, so 145.7 shows "145"; zero or below shows dashes.
                if (selectedSpeed > 0) {
                    value = Integer.toString((int) selectedSpeed);
                } else {
                    value = "---";
                }

                renderSelectedSpeed(value);
                lastSelectedSpeed = selectedSpeed;
            }
        }
    }

    @Override
    public void update() {
        super.update();

        // Feeds the rolling digits in draw.
        currentSpeed = getRotation();

        final float pixelsPerUnit = 6;
        final float zeroOffset = -tapeBitmap.getHeight() + tapeTop;
        tapeOffset = zeroOffset + getRotation() * pixelsPerUnit;

        float rate = getRotationAlt();
        // Negated because screen y grows downward, so a rising speed gives a negative length that
        // extends upward; a rate of 5 gives -30.
        float trendLength = -rate * pixelsPerUnit;
        trendBar.setValue(trendLength);

        // Speed bug
        float by = speedToY(selectedSpeed) + tapeOffset;
        by = NumberUtils.clampFloat(-halfHeight, halfHeight, by);
        // The bug's y is 6 * (speed - selected): selected 120 at speed 100 gives -120, above the
        // centre. The clamp parks an off-scale selection at the top or bottom edge, and
        // subtracting half the bug's height centres it on that y.
        speedBug.offsetY = by - (speedBug.getHalfHeight());

        // Digits turn yellow when speed plus trend reaches the limit while speed is still below
        // it: limit 200, speed 190, trend 12 gives 202 and yellow. Once speed reaches the limit
        // they are white again.
        if (overspeedLimit > 0 && getRotation() + getRotationAlt() >= overspeedLimit && getRotation() < overspeedLimit) {
            digitPaint.setColor(Color.YELLOW);
        } else {
            digitPaint.setColor(Color.WHITE);
        }
    }

    @Override
    public void onConfig(AircraftConfig fp) {
        // Kept so draw can read the marker flags and values.
        this.speedRefs = fp;

        // With no vne the limit stays 0, so only the flight state's flag shows overspeed.
        if (fp.speedUserVne != null) {
            overspeedLimit = fp.speedUserVne;
        } else {
            overspeedLimit = 0;
        }

        // Actualizar mapa de bits
        Canvas canvas = new Canvas(rangeBitmap);
        // Clears the previous bands so a new config does not leave old ones behind.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Paint rangePaint = new Paint();
        rangePaint.setStyle(Paint.Style.FILL);

        // Red from 0 up to Vs0, drawn first so the later bands paint over any overlap.
        drawSpeedRange(fp.speedUserVs0, 0, bandWidth, Color.RED, canvas, rangePaint);

        // drawSpeedRange also skips this yellow Vno-to-Vne band when Vne is null or not above Vno.
        if (fp.speedUserVno > 0) {
            // Márgenes, crucero, etc
            drawSpeedRange(fp.speedUserVne, fp.speedUserVno, bandWidth, TextStyles.colorYellow, canvas, rangePaint);
        }

        // Flaps
        if (fp.speedUserVfe > 0) {
            // Green from Vfe up to Vno, then white from Vs0 up to Vfe.
            drawSpeedRange(fp.speedUserVno, fp.speedUserVfe, bandWidth, Color.argb(255, 0, 132, 0), canvas, rangePaint);
            drawSpeedRange(fp.speedUserVfe, fp.speedUserVs0, bandWidth, Color.WHITE, canvas, rangePaint);
        }

        // Márgenes
        if (fp.speedUserVs0 > 0) {
            // Half-width white band from Vs0 up to Vs1 over the left half of the band; it is drawn
            // only when Vs1 is above Vs0.
            drawSpeedRange(fp.speedUserVs1, fp.speedUserVs0, bandWidth / 2, Color.WHITE, canvas, rangePaint);
        }

        // Indicadores Vne
        if (fp.speedUserVne != null && fp.speedUserVne > 0) {
            // Ticks are stacked upward from vne to upperLimit, one tick height apart; moving y1 up
            // first puts the bottom of the first tick on vne. For example, vne 200 and upperLimit
            // 450 span 1500 px, so 10 px ticks give 151 copies.
            int th = overspeedTick.getHeight();

            if (th > 0) {
                int y1 = Math.round(speedToY(fp.speedUserVne));
                int y2 = Math.round(speedToY(upperLimit));
                int count = ((y1 - y2) / th) + 1;
                y1 -= th;

                for (int i = 0; i < count; i++) {
                    canvas.drawBitmap(overspeedTick, rangeLeft, y1, null);
                    y1 -= th;
                }
            }
        }

        // The tape is drawn last, so its ticks and numbers stay on top of the bands.
        canvas.drawBitmap(tapeBitmap, 0, 0, null);

        // Marcadores de velocidad
        vleMarker.offsetY = speedToY(fp.speedUserVle) - vleMarker.getHalfHeight();

        vmcaMarker.offsetY = speedToY(fp.speedUserVmca) - vmcaMarker.getHalfHeight();
        vyseMarker.offsetY = speedToY(fp.speedUserVyse) - vyseMarker.getHalfHeight();

        vrefXMarker.offsetY = speedToY(fp.speedUserVx) - vrefXMarker.getHalfHeight();
        vrefYMarker.offsetY = speedToY(fp.speedUserVy) - vrefYMarker.getHalfHeight();
        vrefGMarker.offsetY = speedToY(fp.speedUserVg) - vrefGMarker.getHalfHeight();
        vrefRMarker.offsetY = speedToY(fp.speedUserVr) - vrefRMarker.getHalfHeight();
        vref1Marker.offsetY = speedToY(fp.speedUserV1) - vref1Marker.getHalfHeight();
        vref2Marker.offsetY = speedToY(fp.speedUserV2) - vref2Marker.getHalfHeight();

        // Actualizar unidades de velocidad
        String units = fp.speedUnits;

        // Only "MPH" selects mph; any other string means knots. The change applies from the next
        // packet, and the tape numbers are not rescaled.
        switch (units) {
            default:
            case "KT":
                speedUnits = FuelUnit.KTS;
                break;
            case "MPH":
                speedUnits = FuelUnit.MPH;
                break;
        }
    }

    // Etiquetas de velocidad

    public final void renderSelectedSpeed(String text) {
        // Copying the template first wipes the previous text.
        Canvas canvas = new Canvas(selectedSpeedLabel.bitmap);
        canvas.drawBitmap(selectedSpeedTemplate.bitmap, 0, 0, null);
        // labelPaint is back to 23 px right-aligned here, so the text ends at x 58, just left of
        // "KT" at x 62.
        canvas.drawText(text, 58, 22, labelPaint);
    }

    // Dibujo de velocidades

    public final float speedToY(float speed) {
        // Speed 0 maps to height - tapeTop, and each unit moves 6 px up: 450 lies 2700 px above
        // zero.
        return tapeBitmap.getHeight() - tapeTop - speed * 6;
    }

    public final void drawSpeedRange(Integer high, int low, int width, int color, Canvas canvas, Paint paint) {
        // Nothing is drawn when high is null, zero or below, or not above low.
        if (high != null && high > 0 && low < high) {
            float y1 = speedToY(high);
            float y2 = speedToY(low);
            paint.setColor(color);
            // The band spans from high at the top down to low, because y grows downward.
            canvas.drawRect(rangeLeft, y1, rangeLeft + width, y2, paint);
        }
    }

    // Dibujo de los dígitos de velocidad

    public void drawDigitColumn(Canvas canvas, int value, int column, float dy, TextPaint textPaint) {
        // For value 0, the rows above are 2 and 1, and -1 % 10 = -1 is wrapped to 9 below.
        int digitAbove2 = (value + 2) % 10;
        int digitAbove1 = (value + 1) % 10;
        int digitBelow = (value - 1) % 10;

        if (digitBelow < 0) {
            digitBelow += 10;
        }

        // Column 1 gives x 68, column 2 gives 48, column 3 gives 28.
        float columnX = 88 - (20 * column);
        float baseY = digitBaseY + dy;

        // Four rows are drawn: two above, so a positive roll can bring the next digit in, and one
        // below.
        canvas.drawText(Integer.toString(digitAbove2), columnX, baseY - digitHeight * 2, textPaint);
        canvas.drawText(Integer.toString(digitAbove1), columnX, baseY - digitHeight, textPaint);
        canvas.drawText(Integer.toString(value), columnX, baseY, textPaint);
        canvas.drawText(Integer.toString(digitBelow), columnX, baseY + digitHeight, textPaint);
    }
}
