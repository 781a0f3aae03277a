/*
 * Shows the wait-for-data bitmap with a shadowed status line under it. Each packet sets visibility
 * from packet.enabled and the text from packet.label: a null label gives the no-Wi-Fi string in
 * yellow, otherwise "label : count" in white. A press while visible, with simulation set, fills
 * the panel's AvionicsState with demo values: a few electrical values and a pause when not
 * connected, otherwise a broad set of random readings. It then clears data.enabled on the panel's
 * packet and hands that packet to the panel's onPacket.
 */
package app.instrument.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.avionics.AdfRadio;
import app.avionics.AvionicsState;
import app.avionics.NavRadio;
import app.telratro.decode.ConfigChangeListener;
import app.telratro.decode.Packet;
import app.motion.touch.Timer;
import aircraft.panel.PanelView;

import com.peixsoft.glasscockpittosim.R;

import java.util.Date;

@SuppressWarnings("ALL")
public class WaitStatusWidget extends ScaledBitmapWidget {
    public int textColor = Color.YELLOW;
    public final String noWifiText;
    public String text;
    public int textY;
    /**
     * Not set here; while it is null presses do nothing, and when set it must be a PanelView
     * because onPress casts it.
     */
    public ConfigChangeListener simulation;

    public WaitStatusWidget(Context activity, int x, int y, int alpha, float scale) {
        super(activity, x, y, R.drawable.waitdata, alpha, scale);
        // The text shares the bitmap's paint, so it gets the same alpha; size 22 is in canvas
        // units unaffected by this widget's scale, because the text is drawn after super.draw
        // restores the canvas.
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(22);
        noWifiText = activity.getResources().getString(R.string.no_wifi_ip);
        // Called after the super constructor has set height from the bitmap.
        layoutText(scale);
        this.consumed = true;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        super.draw(canvas, paint, timer);
        // visible starts false and onPacket sets it together with text, so text is set before it
        // is first drawn.
        if (visible) {
            this.paint.setColor(Color.BLACK);
            // A black copy 2 px down and right is drawn first, then the colored text over it,
            // giving a shadow.
            canvas.drawText(text, centerX + 2, textY + 2, this.paint);
            this.paint.setColor(textColor);
            canvas.drawText(text, centerX, textY, this.paint);
        }
    }

    @Override
    public void onPacket(Packet packet) {
        visible = packet.enabled;
        if (packet.label == null) {
            this.text = noWifiText;
            textColor = Color.YELLOW;
        } else {
            this.text = packet.label + " : " + packet.count;
            textColor = Color.WHITE;
        }
    }

    @Override
    public void onPress(float x, float y) {
        if (visible && simulation != null) {
            // The panel's model state is changed in place, and the packet replayed at the end
            // hands the changes to the panel.
            AvionicsState avionics = ((PanelView)simulation).model.simState;
            Date now = new Date();
            // demo is set in both branches.
            avionics.demo = true;
            // When not connected, only a few electrical values change and the state is paused.
            if (!avionics.isConnected()) {
                avionics.electrical.rightSide.angle = 24.5f;
                avionics.electrical.leftSide.visible = true;
                avionics.electrical.active = true;
                avionics.paused = true;
            } else {
                // range falls in -40 to 140 and angle in 12 to 36; the right side copies the left
                // angle.
                avionics.electrical.leftSide.range = ((float) Math.random() * 180f - 40);
                avionics.electrical.leftSide.angle = (float) Math.random() * 24f + 12f;
                avionics.electrical.rightSide.angle = avionics.electrical.leftSide.angle;
                // True when the draw exceeds 1 of 3, about two times in three; the dme.enabled
                // lines below use the same test.
                avionics.parkingBrakeOn = (Math.random() * 3d) > 1;
                // Date's getters give device local time; in the next call (23 + 2) % 24 wraps to
                // 1.
                avionics.clocks.utcClock.setTime(now.getHours(), now.getMinutes(), now.getSeconds());
                // Two hours after the first time.
                avionics.clocks.localClock.setTime((now.getHours() + 2) % 24, now.getMinutes(), now.getSeconds());
                // Climbs 10 per press and resets after passing 200: 200 stays, and the next press
                // gives 210 and resets to 0.
                avionics.airData.value += 10f;
                if (avionics.airData.value > 200) avionics.airData.value = 0;
                avionics.airData.offset = (float) Math.random() * 30f - 15f;
                // Pitch falls in -20 to 20 and roll in -60 to 60, each followed by updateFlag.
                avionics.attitude.pitch = ((float) Math.random() * 4f - 2f) * 10f;
                avionics.attitude.updateFlag();
                avionics.attitude.roll = (float) Math.random() * 120f - 60f;
                avionics.attitude.updateFlag();
                avionics.wind.setAngle((float) Math.random() * 360f);
                avionics.updateHeadingBug((float) Math.random() * 360f);
                avionics.verticalSpeed.value = (float) (Math.random() * 5000) - 2500f;
                avionics.setAltitude(avionics.pressure.altitude + 1500f);
                // Altitude rises 1500 per press, so onGround stays true only while altitude is
                // above zero.
                avionics.onGround = avionics.pressure.altitude > 0;
                avionics.settings.setBusReady(true);
                avionics.settings.setApEngaged(Math.random() > 0.5);
                avionics.settings.flightDirector.pumpOn = avionics.settings.apEngaged;
                avionics.pressure.baroSetting = 1013f + (float) Math.random() * 30f - 15f;
                // These derive from pressure.altitude: altitude 3000 gives pressure.value 1000 and
                // adds 6 to airData.value for floatValue.
                avionics.pressure.value = avionics.pressure.altitude / 3f;
                avionics.airData.floatValue.value = (avionics.airData.value + avionics.pressure.altitude / 500f);
                avionics.airData.offsetValue.setValue(avionics.airData.floatValue.getValue());
                // The inner assignment runs first: altitude 9000 sets minValue to 3000, then
                // integer division gives count 1.
                avionics.gauge.count = (int) (avionics.gauge.minValue = (int) (avionics.pressure.altitude / 3f)) / 2000;
                // Uses the vertical speed drawn above, so that line must come first.
                avionics.gauge.maxValue = avionics.verticalSpeed.value / 3f;
                // Follows the roll drawn above: roll 30 gives 3.
                avionics.turnRate.setValue(avionics.attitude.roll / 10f);
                // The sign flips on each press; a zero is first made 1, so the first press from
                // zero gives -1 instead of staying at 0.
                if (avionics.slip.getValue() == 0f) avionics.slip.setValue(1f);
                avionics.slip.setValue(-avionics.slip.getValue());
                avionics.heading.value = (float) Math.random() * 360f;
                avionics.heading.variation = (float) Math.random() * 30f;
                avionics.fuelTanks.left.setOutput(26f);
                avionics.fuelTanks.left.setScale((float) Math.random());
                avionics.fuelTanks.right.setOutput(26f);
                avionics.fuelTanks.right.setScale((float) Math.random());
                avionics.vacuum.range = (float) Math.random() * 5f + 2f;
                // Random ranges: rpm 0 to 3500, oil temperature 60 to 260, EGT 1100 to 1800, CHT
                // 90 to 650.
                avionics.engineOne.rpm.value = (float) Math.random() * 3500f;
                avionics.engineOne.oil.temperature.setValue((float) Math.random() * 200 + 60);
                avionics.engineOne.oil.pressure.setValue((float) Math.random() * 140);
                avionics.engineOne.egt.setValue((float) Math.random() * 700f + 1100f);
                avionics.engineOne.cht.setValue((float) Math.random() * 560 + 90);
                // Flow rate falls in 0 to 250.
                avionics.engineOne.fuelSystem.flowRate.setValue((float) Math.random() * 40f / 0.16f);
                avionics.engineOne.fuelSystem.pressure.setValue((float) Math.random() * 25f);
                avionics.engineOne.manifoldPressure.setValue((float) Math.random() * 35f);
                avionics.engineOne.n1 = (float) (Math.random() * 110);
                // ng copies n1, and n2 stays within 10 of it.
                avionics.engineOne.ng = avionics.engineOne.n1;
                avionics.engineOne.n2 = avionics.engineOne.n1 + (float) Math.random() * 20f - 10f;
                Math.random(); // result unused
                // Alternator range and colorValue fall in -50 to 100; hours grow by 0.1 per press.
                avionics.engineOne.alternator.setRange((float) Math.random() * 150f - 50f);
                avionics.engineOne.colorState.colorValue.setValue((float) Math.random() * 150f - 50f);
                avionics.engineOne.hours += 0.1f;
                avionics.engineOne.itt = (float) (Math.random() * 2190);
                avionics.engineOne.torqueFtLb = (float) (Math.random() * 16 * 100);
                // torqueFtLb is 0 to 1600, so torquePercent is 0 to about 123.
                avionics.engineOne.torquePercent = avionics.engineOne.torqueFtLb / 13f;
                avionics.engineTwo.rpm.value = (float) Math.random() * 3500f;
                avionics.engineTwo.oil.temperature.setValue((float) Math.random() * 200 + 60);
                avionics.engineTwo.oil.pressure.setValue((float) Math.random() * 140);
                avionics.engineTwo.egt.setValue((float) Math.random() * 700f + 1100f);
                avionics.engineTwo.cht.setValue((float) Math.random() * 560 + 90);
                avionics.engineTwo.fuelSystem.flowRate.setValue((float) Math.random() * 40f / 0.16f);
                avionics.engineTwo.fuelSystem.pressure.setValue((float) Math.random() * 25f);
                // Engine two copies engine one's manifold pressure instead of drawing its own.
                avionics.engineTwo.manifoldPressure.setValue(avionics.engineOne.manifoldPressure.getValue());
                avionics.engineTwo.n1 = (float) (Math.random() * 110);
                avionics.engineTwo.ng = avionics.engineTwo.n1;
                avionics.engineTwo.n2 = avionics.engineTwo.n1 + (float) Math.random() * 20f - 10f;
                Math.random(); // result unused
                avionics.engineTwo.alternator.setRange((float) Math.random() * 150f - 50f);
                avionics.engineTwo.colorState.colorValue.setValue((float) Math.random() * 150f - 50f);
                avionics.engineTwo.hours += 0.1f;
                avionics.engineTwo.itt = (float) (Math.random() * 2190);
                avionics.engineTwo.torqueFtLb = (float) (Math.random() * 16 * 100);
                avionics.engineTwo.torquePercent = avionics.engineTwo.torqueFtLb / 13f;
                avionics.navOne.active = true;
                avionics.navOne.setCourseIfReady(avionics.navOne.course + 10f);
                // Reads course after the call, so it follows whatever course the call left.
                avionics.navOne.verticalDeviation = avionics.navOne.course;
                avionics.navOne.lateralDeviation = (float) Math.random() * 20f - 10f;
                // Truncation gives 0, 1 or 2; 2 needs a draw of 2.0 or more, about one time in
                // five, while 0 and 1 come about two times in five each.
                avionics.navOne.toFrom = (byte) (Math.random() * 2.5f);
                avionics.navOne.receiving = true;
                avionics.navOne.glideSlope = true;
                avionics.navOne.ils = true;
                // Falls in -1 to 1.
                avionics.navOne.relativeBearing = (float) Math.random() * 2f - 1f;
                avionics.navOne.dme.threshold = (float) Math.random() * 1000f;
                Math.random(); // result unused
                Math.random(); // result unused
                avionics.navOne.dme.enabled = (Math.random() * 3d) > 1;
                avionics.navOne.label = "DEM";
                avionics.navTwo.active = true;
                // navTwo gets a random course instead of one stepped from its last.
                avionics.navTwo.setCourseIfReady((float) Math.random() * 360f);
                avionics.navTwo.verticalDeviation = avionics.navTwo.course;
                avionics.navTwo.lateralDeviation = (float) Math.random() * 20f - 10f;
                avionics.navTwo.toFrom = (byte) (Math.random() * 2.5f);
                avionics.navTwo.receiving = true;
                avionics.navTwo.dme.threshold = (float) Math.random() * 1000f;
                Math.random(); // result unused
                Math.random(); // result unused
                avionics.navTwo.dme.enabled = (Math.random() * 3d) > 1;
                avionics.navTwo.label = "DMO";
                avionics.heading.value = (float) Math.random() * 360f;
                Math.random(); // result unused
                Math.random(); // result unused
                Math.random(); // result unused
                Math.random(); // result unused


                // The standby value goes to the radio that selectedNav does not pick: navTwo
                // unless selectedNav is 2, then navOne; a radio with a fault is left alone.
                if (avionics.panel.selectedNav != 2) {
                    AdfRadio adf = avionics.panel.navTwo;
                    if (!adf.hasFault())
                        adf.setStandbyValue(117950, false);
                } else {
                    AdfRadio adf = avionics.panel.navOne;
                    if (!adf.hasFault())
                        adf.setStandbyValue(117950, false);
                }

                // Same pattern on navMode: comTwo unless it is 2, then comOne.
                if (avionics.panel.navMode != 2) {
                    NavRadio nav = avionics.panel.comTwo;
                    if (!nav.hasFault())
                        nav.setStandbyValue(136975, false);
                } else {
                    NavRadio nav = avionics.panel.comOne;
                    if (!nav.hasFault())
                        nav.setStandbyValue(136975, false);
                }

                // Ranges from 0 to 3; 0 leaves all three markers off and each other value turns on
                // exactly one.
                int activeFuel = (int) (Math.random() * 4);
                avionics.markers.outer = (activeFuel == 1);
                avionics.markers.middle = (activeFuel == 2);
                avionics.markers.inner = (activeFuel == 3);

                // Values 0 to 3 each hit a case; case 3 draws three separate values, so depth,
                // height and width usually differ.
                int frontActive = (int) (Math.random() * 4);
                Math.random(); // result unused
                switch (frontActive) {
                    default:
                    case 0:
                        avionics.flaps.depth = 0f;
                        avionics.flaps.setHeight(0f);
                        avionics.flaps.setWidth(0f);
                        break;
                    case 1:
                        avionics.flaps.depth = 0.5f;
                        avionics.flaps.setHeight(0.5f);
                        avionics.flaps.setWidth(0.5f);
                        break;
                    case 2:
                        avionics.flaps.depth = 1f;
                        avionics.flaps.setHeight(1f);
                        avionics.flaps.setWidth(1f);
                        break;
                    case 3:
                        avionics.flaps.depth = (float) Math.random();
                        avionics.flaps.setHeight((float) Math.random());
                        avionics.flaps.setWidth((float) Math.random());
                        break;
                }
                // Each trim falls in -1 to 1.
                avionics.trims.elevatorTrim.value = (float) (Math.random() * 2 - 1);
                avionics.trims.aileronTrim.value = (float) (Math.random() * 2 - 1);
                avionics.trims.rudderTrim.value = (float) (Math.random() * 2 - 1);
                // The gps text items get fixed strings while speed and vertical speed are random.
                avionics.gps.onGround = true;
                avionics.gps.primaryItem.setText("PRV");
                Math.random(); // result unused
                avionics.gps.verticalSpeed = (float) Math.random() * 360f;
                avionics.gps.secondaryItem.setText("DEMO");
                avionics.gps.speed = (float) Math.random() * 150f;
            }
            ((PanelView)simulation).data.enabled = false;
            ((PanelView)simulation).onPacket(((PanelView)simulation).data);
        }
    }

    /**
     * Final, because the constructor calls it. textY is fixed until this is called again after a
     * move or rescale. Example: height 40, centerY 0, scale 1.5 gives 22 + 60 = 82.
     */
    public final void layoutText(float scale) {
        textY = Math.round(22 + (height + centerY) * scale);
    }

}
