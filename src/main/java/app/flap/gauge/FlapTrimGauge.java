/*
 * onPacket copies flap and trim state from the sim state, sets each arrow's angle through its
 * FlapIndicator and picks which bitmap of each pair to show. update() advances the four indicator
 * springs, and draw() paints the prepared scale bitmap with each arrow placed by its indicator's
 * current angle. onConfig repaints the scale overlay only when the aircraft short name or the
 * takeoff elevator trim position changes, so draw() never rebuilds labels or bands. The state
 * these methods share is flapData, trimData, the four indicators and the overlay bitmap.
 */
package app.flap.gauge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.graphics.BitmapPair;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.motion.touch.Timer;
import app.settings.AircraftConfig;
import app.telratro.decode.Packet;
import app.drawing.TextStyles;

import com.peixsoft.glasscockpittosim.R;

import java.util.Objects;

/**
 * Flap and trim indicator: vertical flap and elevator trim arrows and horizontal aileron and rudder
 * trim arrows over a scale bitmap that onConfig redraws per aircraft.
 */
public class FlapTrimGauge extends AbstractFlapWidget {

    /**
     * Band colours used by onConfig: blue for the first flap band, mid blue for the second when
     * there are more than two bands, grey otherwise.
     */
    public static final int FLAP_BLUE = Color.rgb(15, 75, 161);
    public static final int FLAP_MID_BLUE = Color.rgb(87, 111, 181);
    public static final int FLAP_GREY = Color.rgb(199, 204, 206);
    public final FlapIndicator flapScale;
    public final FlapIndicator elevatorTrimScale;

    public final FlapIndicator aileronTrimScale;
    public final FlapIndicator rudderTrimScale;

    public final BitmapPair flapArrow;
    public final BitmapPair elevatorTrimArrow;

    public final BitmapPair aileronTrimArrow;
    public final BitmapPair rudderTrimArrow;

    public final CenteredSprite trimBitmap;
    public final CenteredSprite trimCanvasBitmap;

    public final TextPaint labelPaint;

    /**
     * Together with flapPosition, identifies the aircraft whose scale is painted; onConfig
     * compares both to skip repainting.
     */
    public String lastKey = "";
    /**
     * Number of bands on the flap scale: non-empty string fields minus one.
     */
    public int flapCount;
    /**
     * Starts null and holds the config's trimElevTOPosition, which may itself be null; compared
     * with Objects.equals.
     */
    public Float flapPosition;

    public FlapTrimGauge(Context context, int x, int y, int displayRate) {
        super(x, y, 85, 166);
        moved = true;
        dragging = true;
        trimBitmap = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.flaptrim));

        // A copy of the bitmap; onConfig paints labels, bands and marks onto it through overlay.
        trimCanvasBitmap = new CenteredSprite(trimBitmap.bitmap);

        flapArrow = new BitmapPair(
                BitmapUtils.loadBitmap(context, R.drawable.flaparrow),
                BitmapUtils.loadBitmap(context, R.drawable.flaparrowinop));
        // Anchored at the right edge and vertical middle, so the drawn position marks that point
        // of the bitmap; the elevator arrow uses the same anchor.
        flapArrow.offsetX = -flapArrow.first.getWidth();
        flapArrow.offsetY = -flapArrow.first.getHeight() / 2.0f;

        elevatorTrimArrow = new BitmapPair(
                BitmapUtils.loadBitmap(context, R.drawable.flaparrow),
                BitmapUtils.loadBitmap(context, R.drawable.flaparrowinop));
        elevatorTrimArrow.offsetX = -elevatorTrimArrow.first.getWidth();
        elevatorTrimArrow.offsetY = -elevatorTrimArrow.first.getHeight() / 2.0f;

        aileronTrimArrow = new BitmapPair(
                BitmapUtils.loadBitmap(context, R.drawable.trimarrowdn),
                BitmapUtils.loadBitmap(context, R.drawable.trimarrowdninop));
        // The aileron arrow is anchored at its bottom centre.
        aileronTrimArrow.offsetX = -aileronTrimArrow.first.getWidth() / 2.0f;
        aileronTrimArrow.offsetY = -aileronTrimArrow.first.getHeight();

        rudderTrimArrow = new BitmapPair(
                BitmapUtils.loadBitmap(context, R.drawable.trimarrowup),
                BitmapUtils.loadBitmap(context, R.drawable.trimarrowupinop));
        // Only offsetX is set here, centring the rudder arrow horizontally on its position.
        rudderTrimArrow.offsetX = -rudderTrimArrow.first.getWidth() / 2.0f;

        // The flap scale spans 0..1 and the three trim scales -1..1, so setting 0 below puts the flap
        // scale at its low end and the trims at mid-range.
        flapScale = new FlapIndicator(0.0f, 1.0f, 68.0f, displayRate);
        elevatorTrimScale = new FlapIndicator(-1.0f, 1.0f, 68.0f, displayRate);
        aileronTrimScale = new FlapIndicator(-1.0f, 1.0f, 74.0f, displayRate);
        rudderTrimScale = new FlapIndicator(-1.0f, 1.0f, 74.0f, displayRate);

        flapScale.setPosition(0.0f);
        elevatorTrimScale.setPosition(0.0f);
        aileronTrimScale.setPosition(0.0f);
        rudderTrimScale.setPosition(0.0f);

        labelPaint = TextStyles.createPaint(Paint.Align.LEFT, 14.0f);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        if (visible) {
            canvas.save();
            // Coordinates below are relative to the widget centre; restore() at the end undoes
            // this.
            canvas.translate(centerX, centerY);

            trimCanvasBitmap.drawAt(canvas, paint, 0.0f, 0.0f);

            // The flap arrow is drawn only while the flap data is active; the three trim arrows
            // are always drawn.
            if (flapData.active) {
                BitmapPair bitmapPair = flapArrow;
                // The indicator angle is used directly as a pixel offset down the scale: at angle
                // 0 the flap arrow sits 58 above centre and 21 left of it, and an angle of 68 puts
                // it 10 below centre.
                float f = (flapScale.getAngle() + -58.0f);
                // flipped, set in onPacket, selects the second bitmap of the pair.
                Bitmap one = bitmapPair.flipped ? bitmapPair.second : bitmapPair.first;
                canvas.drawBitmap(one, bitmapPair.offsetX + -21.0f, bitmapPair.offsetY + f, paint);
            }

            {
                BitmapPair bitmapPair = elevatorTrimArrow;
                // The elevator arrow uses the same vertical mapping, 21 right of centre.
                float f = (elevatorTrimScale.getAngle() + -58.0f);
                Bitmap one = bitmapPair.flipped ? bitmapPair.second : bitmapPair.first;
                canvas.drawBitmap(one, bitmapPair.offsetX + 21.0f, bitmapPair.offsetY + f, paint);
            }

            {
                BitmapPair bitmapPair = aileronTrimArrow;
                // Aileron and rudder arrows move horizontally: x is angle - 37, so angle 37
                // centres them; their rows stay fixed at 51 and 53 below centre.
                float f = (aileronTrimScale.getAngle() + -37.0f);
                Bitmap one = bitmapPair.flipped ? bitmapPair.second : bitmapPair.first;
                canvas.drawBitmap(one, bitmapPair.offsetX + f, bitmapPair.offsetY + 51.0f, paint);
            }

            {
                BitmapPair bitmapPair = rudderTrimArrow;
                float f = (rudderTrimScale.getAngle() + -37.0f);
                Bitmap one = bitmapPair.flipped ? bitmapPair.second : bitmapPair.first;
                canvas.drawBitmap(one, bitmapPair.offsetX + f, bitmapPair.offsetY + 53.0f, paint);
            }

            canvas.restore();
        }
    }

    /**
     * When getSimState() returns null the previous copies are kept and all four arrows are
     * recomputed from them.
     */
    @Override
    public void onPacket(Packet packet) {
        if (getSimState() != null) {
            flapData = getSimState().flaps.clone();
            trimData = getSimState().trims.clone();
        }

        // update flap arrow
        flapArrow.flipped = !flapData.active || flapData.isFaulted() || flapData.selected;
        // The flap arrow follows the mean of height and depth.
        flapScale.setPosition((flapData.height + flapData.depth) / 2.0f);

        // update the arrows driven by the trim data
        elevatorTrimArrow.flipped = !trimData.elevatorTrim.locked || trimData.elevatorTrim.isFaulted() || trimData.elevatorTrim.selected;
        elevatorTrimScale.setPosition(trimData.elevatorTrim.value);

        // For each trim the second bitmap is shown when it is not locked, is faulted or is
        // selected; the flap arrow checks active instead of locked.
        aileronTrimArrow.flipped = !trimData.aileronTrim.locked || trimData.aileronTrim.isFaulted() || trimData.aileronTrim.selected;
        aileronTrimScale.setPosition(trimData.aileronTrim.value);

        rudderTrimArrow.flipped = !trimData.rudderTrim.locked || trimData.rudderTrim.isFaulted() || trimData.rudderTrim.selected;
        rudderTrimScale.setPosition(trimData.rudderTrim.value);
    }

    /**
     * Repaints the scale overlay when the aircraft short name or the takeoff elevator trim
     * position differs from the last painted one; lastKey is updated on every call.
     */
    @Override
    public void onConfig(AircraftConfig config) {

        // update flap indicator and flap value
        if (!lastKey.equals(config.nameShort) || !Objects.equals(flapPosition, config.trimElevTOPosition)) {

           // Counts non-empty string fields; e.g. fields {UP, 10, 20, FULL} give count 4 and
           // flapCount 3, i.e. three bands between four settings.
           int length = config.getStringFields().length;
           int count = 0;
           for (int i = 0; i < length; ++i) {
               if (!config.getStringFields()[i].isEmpty()) {
                   ++count;
               }
           }
           flapCount = count - 1;
           flapPosition = config.trimElevTOPosition;

           Canvas canvas = trimCanvasBitmap.overlay(trimBitmap.bitmap);

           // With one non-empty label or none, flapCount is 0 or less and no labels or bands are
           // drawn; the takeoff mark and baseline still are.
           if (flapCount > 0) {
               // Span from the first float field to the last; labels and bands are placed at value
               // / flapMax * 68. E.g. floats {0, 10, 20, 30} give flapMax 30, and setting 10 sits
               // 22.7 px down.
               float flapMax = config.getFloatFields()[flapCount] - config.getFloatFields()[0];

               // draw texts on the flap scale
               String[] strings = config.getStringFields();
               if (strings.length > flapCount) {
                   for (int i = 0; i <= flapCount; i++) {
                       String label = strings[i];
                       // The label baseline is y + 31, so in the example the setting 10 is
                       // labelled at 53.7.
                       float y = (config.getFloatFields()[i] / flapMax) * 68.0f;
                       // Empty labels are skipped without shifting later labels' indices.
                       if (!label.isEmpty()) {
                           canvas.drawText(label, 24.0f, y + 31.0f, labelPaint);
                       }
                   }
               }

               // draw colored lines on the flap scale
               Paint mPaint = new Paint();
               mPaint.setStyle(Paint.Style.FILL);
               mPaint.setStrokeWidth(0);
               // One band per adjacent pair of settings, from x 13 to 21, starting at y 25; in the
               // example band 0 runs 25 to 47.7, band 1 to 70.3, band 2 to 93.
               for (int i = 0; i < flapCount; i++) {
                   int color;

                   // set color based on flap settings
                   if (flapCount > 1) {
                       if (i == 0) {
                           // first flap setting indicated in first color
                           color = FLAP_BLUE;
                       } else if ((i == 1) && (flapCount > 2)) {
                           // second flap setting in a different second color
                           color = FLAP_MID_BLUE;
                       } else {
                           // all other flap settings in grey
                           color = FLAP_GREY;
                       }
                   } else {
                       // flap settings up and down in grey
                       color = FLAP_GREY;
                   }

                   mPaint.setColor(color);
                   float flapStart = 25.0f;
                   float lineStart = flapStart + ((config.getFloatFields()[i] / flapMax) * 68.0f);
                   float lineEnd = flapStart + ((config.getFloatFields()[i + 1] / flapMax) * 68.0f);
                   canvas.drawRect(13.0f, lineStart, 21.0f, lineEnd, mPaint);
               }
           }

           // draw a line on the flap indicator to show the selected flap position
           Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
           paint.setStyle(Paint.Style.STROKE);
           if (flapPosition != null) {
               float flapStart = 58.0f;
               // Green takeoff mark at 58 + position * 34, the baseline's y at position 0; e.g.
               // 0.5 gives 75 and -1 gives 24.
               float selectedY = flapStart + config.trimElevTOPosition * 34.0f;
               paint.setStrokeWidth(6.0f);
               paint.setColor(Color.argb(255, 0x0, 0xC0, 0x0));
               canvas.drawLine(65.0f, selectedY, 72.0f, selectedY, paint);
           }

           // draw a baseline on the flap indicator
           paint.setStrokeWidth(2.0f);
           paint.setColor(Color.WHITE);
           // The white baseline is drawn after the mark, so it lies over the mark's centre row at
           // position 0.
           canvas.drawLine(64.0f, 58.0f, 74.0f, 58.0f, paint);
        }

        lastKey = config.nameShort;
    }

    @Override
    public void update() {
        super.update();

        // Advances each indicator's spring after the inherited update.
        flapScale.update();
        elevatorTrimScale.update();
        aileronTrimScale.update();
        rudderTrimScale.update();
    }

}
