/*
 * Shows wind in one of three layouts chosen by ModeSelector.windOption, and option 0 hides the
 * gauge. onPacket() copies wind from the sim state, decides whether there is usable wind data,
 * sets the arrow's target angle and refreshes every label. update() moves the arrow toward that
 * target through a spring. draw() picks the layout, or shows a no-data or failure sprite when
 * there is no usable data.
 */
package app.instruments.wind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import app.avionics.PolarVector;
import app.config.ModeSelector;
import app.drawing.TextStyles;
import app.telratro.decode.Packet;
import app.graphics.CenteredSprite;
import app.graphics.RotatableSprite;
import app.graphics.TextContent;
import app.motion.touch.Rotation;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;

import com.peixsoft.glasscockpittosim.R;

/**
 * Gauge for showing wind data in the dashboard.
 */

public class WindGauge extends TouchHandler {

    public final CenteredSprite backSprite;

    public final CenteredSprite noDataSprite;

    public final CenteredSprite noDataFailSprite;

    public final CenteredSprite crossSprite;

    public final RotatableSprite arrowSprite;

    public final RotatableSprite horzArrowSprite;

    public final RotatableSprite vertArrowSprite;

    public PolarVector wind;

    public final TextContent leftLabel;

    public final TextContent downLabel;

    public final TextContent speedLabel;

    public final TextContent headingLabel;

    public final TextContent gustLabel;

    public final Rotation arrowRotation;

    public boolean hasWindData = false;

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {

        if (ModeSelector.windOption != 0) {

            canvas.save();
            canvas.translate(centerX, centerY);
            if (hasWindData) {
                // Option 2 shows the rotating arrow with speed, option 3 the arrow with heading
                // and gust, and option 1 the forward and lateral components; any other value draws
                // nothing here.
                switch (ModeSelector.windOption) {
                    case 2:
                        backSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                        arrowSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                        speedLabel.draw(canvas);
                        break;
                    case 3:
                        backSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                        arrowSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                        headingLabel.draw(canvas);
                        gustLabel.draw(canvas);
                        break;
                    case 1:
                        crossSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                        leftLabel.draw(canvas);
                        downLabel.draw(canvas);

                        // A component arrow appears only when its magnitude is at least 0.5, which
                        // matches the rounded label: 0.49 shows "0" and no arrow, while 0.5 shows
                        // "1". Negative components flip the arrow by 180 degrees.
                        if (wind.getForward() >= 0.5f) {
                            vertArrowSprite.rotation = 0.0f;
                            vertArrowSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                        } else if (wind.getForward() <= -0.5f) {
                            vertArrowSprite.rotation = 180.0f;
                            vertArrowSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                        }

                        if (wind.getLateral() >= 0.5f) {
                            horzArrowSprite.rotation = 0.0f;
                            horzArrowSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                        } else if (wind.getLateral() <= -0.5f) {
                            horzArrowSprite.rotation = 180.0f;
                            horzArrowSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                        }
                }
            } else {
                // Without usable data, the failure sprite is chosen when the wind value reports
                // failed, and the plain no-data sprite otherwise.
                if (wind.isFailed()) {
                    noDataFailSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                } else {
                    noDataSprite.drawAt(canvas, paint, 0.0f, 0.0f);
                }
            }
            canvas.restore();
        }
    }

    @Override
    public void onPacket(Packet packet) {
        if (getSimState() != null) {
            wind = getSimState().wind.clone();
            // Data counts as usable when airData exceeds 4 or wind length exceeds 0.9, and never
            // while wind is failed. A length of 0.5 with airData 3 shows the no-data sprite.
            hasWindData = (getSimState().airData.value > 4.0f || wind.length > 0.9f) && !wind.isFailed();
            // This only sets the target angle. update() steps the spring and copies its position to
            // the arrow.
            arrowRotation.setAngle(wind.getAngleDifference());
            updateLabels();
        }
    }

    @Override
    public void update() {
        super.update();
        // The spring is advanced once per update, and the arrow follows its current angle rather
        // than the raw packet value.
        arrowRotation.spring.update();
        arrowSprite.rotation = arrowRotation.getAngle();
    }

    public WindGauge(Context context, int x, int y, int flightDataRefreshRate) {
        super(x, y, 1, 1);
        moved = true;
        dragging = true;

        backSprite = new CenteredSprite(context, R.drawable.windback);
        noDataSprite = new CenteredSprite(context, R.drawable.wind_no_wind_data);
        noDataFailSprite = new CenteredSprite(context, R.drawable.wind_nowinddatafail);

        crossSprite = new CenteredSprite(context, R.drawable.windcross);
        arrowSprite = new RotatableSprite(context, R.drawable.wind_arrow);
        arrowSprite.shiftX(-21.0f);
        horzArrowSprite = new RotatableSprite(context, R.drawable.wind_flecha_horz);
        horzArrowSprite.shiftX(-21.0f);
        horzArrowSprite.shiftY(-8.0f);
        vertArrowSprite = new RotatableSprite(context, R.drawable.wind_flecha_vert);
        vertArrowSprite.shiftX(-21.0f);
        vertArrowSprite.shiftY(-8.0f);

        wind = new PolarVector();
        // The arrow rotation spans 0 to 360 with wrapping enabled on the Rotation.
        arrowRotation = new Rotation(flightDataRefreshRate, 0.0f, 360.0f);
        arrowRotation.wrapAngle = true;

        TextPaint leftPaint = TextStyles.createPaint(Paint.Align.LEFT, 20.0f);
        TextPaint centerPaint = TextStyles.createPaint(Paint.Align.CENTER, 20.0f);
        leftLabel = new TextContent(-4.0f, -2.0f, leftPaint);
        downLabel = new TextContent(-27.0f, 21.0f, leftPaint);
        speedLabel = new TextContent(10.0f,  5.0f, centerPaint);
        headingLabel = new TextContent(-5.0f, -4.0f, leftPaint);
        gustLabel = new TextContent(-5.0f, 18.0f, leftPaint);
        // Gives the labels text from the initial PolarVector before the first packet arrives.
        updateLabels();
    }

    public final void updateLabels() {
        // Labels show only magnitudes, because direction is conveyed by which component arrow is
        // drawn and its 180-degree flip.
        downLabel.setText(Integer.toString(Math.abs(Math.round(wind.getForward()))));
        leftLabel.setText(Integer.toString(Math.abs(Math.round(wind.getLateral()))));
        speedLabel.setText(Integer.toString(Math.round(wind.length)));
        // The gust label is set only here and always repeats the rounded speed text.
        gustLabel.setText(speedLabel.getText());
        // Heading is the rounded wind angle followed by a degree sign, e.g. 270.4 gives "270°".
        headingLabel.setText(Math.round(wind.angle) + "\u00b0");
    }
}
