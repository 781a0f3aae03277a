/*
 * Draws a compass rose instrument from sprites loaded once in the constructor and placed around
 * the view centre, most of them measured from the rose's top edge. Each update() first lets the
 * base class move its rotations and heading target. It then rewrites the heading and bug readouts
 * only when their whole-degree value changes, and derives the angles of the rose and the track
 * marker. Finally it rebuilds a triangular clip path for the turn-rate arrow. flashCounter
 * restarts whenever the base class reports a heading change and then counts down once per tick.
 * The subclass reads all of these fields when drawing.
 */
package app.cockpit.hsi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;

import com.peixsoft.glasscockpittosim.R;

import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.graphics.TextContent;
import app.drawing.TextStyles;

public abstract class CompassView extends InstrumentBase {

    public final CenteredSprite headingRose;
    public final CenteredSprite failedHeadingRose;
    public final Sprite failHeadingMark;
    public final Sprite headingBack;
    public final Sprite headingBackArrow;
    public final Sprite headingBug;
    public final Sprite turnRateArrow;
    public final Sprite courseDeviation;
    public final Path arcPath;
    public final Sprite headingBugBox;
    public final TextPaint cyanPaint;
    public final TextContent headingLabel;
    public final TextContent headingBugLabel;
    public final CenteredSprite headingRef;

    /**
     * Negated half height of the rose bitmap, so it is the y of the rose's top edge above the
     * centre. The bug, the turn-rate arrow, the track marker and the bug box are all placed from
     * it.
     */
    public final int roseOffset;
    public float headingOffset;
    public float courseOffset;
    public int flashCounter;
    /**
     * Number of update() ticks the bug box stays visible after a heading change. For example, a
     * displayRate of 30 gives 120 ticks.
     */
    public final int flashDuration;
    /**
     * The last whole-degree value written to each label, so that setText runs only when the digits
     * would change. The start value -1 makes the first update() write both labels for any
     * non-negative normalized heading.
     */
    public int lastHeadingInt = -1;
    public int lastHeadingBugInt = -1;
    /**
     * The arrow sprite's vertical offset from the centre, used as the height of the turn-rate clip
     * triangle in update().
     */
    public final float arrowLength;
    public float groundSpeed;

    public CompassView(Context context, int startX, int startY, int displayRate) {
        super(startX, startY, 324, 332, displayRate);
        this.moved = true;
        flashDuration = displayRate * 4;

        this.headingRose = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.hdgrose));
        this.failedHeadingRose = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.failhdgrose));
        this.failHeadingMark = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.failhdg));
        failHeadingMark.centerHorizontally();
        failHeadingMark.shiftY(-190);

        this.headingBack = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.hdgback));
        headingBack.centerHorizontally();
        headingBack.shiftY(-190);

        this.headingBackArrow = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.hdgbackflecha));
        headingBackArrow.centerHorizontally();
        // Placed 33 px below the top of headingBack, so the arrow hangs under the heading readout
        // window.
        headingBackArrow.shiftY(headingBack.offsetY + 33);

        this.roseOffset = -(headingRose.getHeight() / 2);
        this.headingBug = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.hdgbug));
        headingBug.centerHorizontally();
        headingBug.shiftY(roseOffset + 1);
        this.headingRef = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.hdgangleref));

        this.turnRateArrow = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.turnrateflecha));
        turnRateArrow.centerHorizontally();
        turnRateArrow.shiftY(roseOffset - 5);

        this.courseDeviation = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.crsdev));
        courseDeviation.centerHorizontally();
        // Shifted up by half its height, so the marker's centre sits on the rose edge.
        courseDeviation.shiftY(roseOffset - courseDeviation.getHalfHeight());

        this.headingBugBox = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.hdgbugbox));
        headingBugBox.centerHorizontally();
        headingBugBox.shiftX(-145);
        headingBugBox.centerVertically();
        headingBugBox.shiftY(roseOffset);

        this.cyanPaint = TextStyles.createPaintWithColor(Paint.Align.RIGHT, 23, Color.CYAN);

        this.arcPath = new Path();
        this.arrowLength = headingBackArrow.offsetY;

        this.headingLabel = new TextContent(-6, headingBack.offsetY + 26, TextStyles.createPaint(Paint.Align.CENTER, 29));
        headingLabel.setText("360");

        // Shares cyanPaint, which is right-aligned, so x -115 is the right end of the bug digits.
        this.headingBugLabel = new TextContent(-115, headingBugBox.offsetY + 21.904762f, cyanPaint);
        headingBugLabel.setText("360");
    }

    @Override
    public void update() {
        super.update();
        // headingChanged is set by syncHeading in the base class, so any change to the heading
        // target restarts the bug box display.
        if (headingChanged) {
            this.flashCounter = flashDuration;
        }

        // The readout follows the rose's smoothed rotation, while the bug label follows the
        // heading target set by syncHeading.
        int newHeadingInt = NumberUtils.normalizeDegrees((int) getRotation());
        int newHeadingBugInt = NumberUtils.normalizeDegrees((int) heading);
        if (newHeadingInt != lastHeadingInt) {
            headingLabel.setText(NumberUtils.formatDegrees(newHeadingInt));
            lastHeadingInt = newHeadingInt;
        }
        if (newHeadingBugInt != lastHeadingBugInt) {
            headingBugLabel.setText(NumberUtils.formatDegrees(newHeadingBugInt));
            lastHeadingBugInt = newHeadingBugInt;
        }
        // headingOffset is the rose's rotation. courseOffset is the track angle relative to the
        // rose, so draw can rotate the track marker from the rose's frame.
        this.headingOffset = NumberUtils.normalizeAngle(getRotation() + 0.0f);
        this.courseOffset = NumberUtils.normalizeAngle(courseScale.getAngle() - headingOffset);

        // turn rate arrow angle, snapped to full deflection beyond 24 degrees
        float rawArc = turnRateScale.getAngle() * -6;
        // For example, a turnRateScale angle of 3 gives -18, while -5 gives 30, which snaps to 45.
        float arc = NumberUtils.clampFloat(-45, 45, rawArc);
        // Inside ±24 the arc keeps its value; beyond it the arrow jumps to full ±45 deflection.
        if (arc < -24) {
            arc = -45;
        } else if (arc > 24) {
            arc = 45;
        }

        arcPath.reset();
        // Within ±1 degree the path stays empty after reset(), which makes HsiView.draw skip the
        // arrow entirely.
        if (arc < -1 || arc > 1) {
            // A right triangle from the centre down the arrow and sideways by
            // arrowLength·tan(arc). For example, with arrowLength 100 an arc of 45 gives a width
            // of 100, and an arc of -18 gives about -32.5. The arrow is then clipped to that
            // wedge.
            float arcWidth = arrowLength * (float) Math.tan(Math.toRadians(arc));
            arcPath.moveTo(0, 0);
            arcPath.lineTo(0, arrowLength);
            arcPath.lineTo(arcWidth, arrowLength);
            arcPath.close();
        }
        // Stops at zero, so the bug box stays hidden until the next heading change resets the
        // counter.
        if (flashCounter > 0) {
            flashCounter--;
        }
    }
}
