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
    public ConfigChangeListener simulation;

    public WaitStatusWidget(Context activity, int x, int y, int alpha, float scale) {
        super(activity, x, y, R.drawable.waitdata, alpha, scale);
        this.paint.setAntiAlias(true);
        // The offset in layoutText equals this text size.
        this.paint.setTextSize(22);
        noWifiText = activity.getResources().getString(R.string.no_wifi_ip);
        // The super constructor has already set height from the bitmap, so this must come after
        // it.
        layoutText(scale);
        this.consumed = true;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        super.draw(canvas, paint, timer);
        if (visible) {
            this.paint.setColor(Color.BLACK);
            // A black copy drawn 2 px down and right, then the text on top, gives a drop shadow.
            canvas.drawText(text, centerX + 2, textY + 2, this.paint);
            this.paint.setColor(textColor);
            canvas.drawText(text, centerX, textY, this.paint);
        }
    }

    @Override
    public void onPacket(Packet packet) {
        // visible and text are set by the same call, so text is never null while drawing.
        visible = packet.waiting;
        if (packet.label == null) {
            this.text = noWifiText;
            textColor = Color.YELLOW;
        } else {
            // For example, label "SIM" and count 3 give "SIM : 3".
            this.text = packet.label + " : " + packet.count;
            textColor = Color.WHITE;
        }
    }

    @Override
    public void onPress(float x, float y) {
        // simulation must be a PanelView, or the casts below throw.
        if (visible && simulation != null) {
            AvionicsState avionics = ((PanelView)simulation).model.avionics;
            Date now = new Date();
            // Not connected: set a fixed starting state. Connected: randomize the readings on each
            // press.
            if (!avionics.isConnected()) {
                avionics.dualChannel.rightSide.value = 24.5f;
                avionics.dualChannel.leftSide.enabled = true;
                avionics.dualChannel.active = true;
                avionics.autopilot = true;
            } else {
                // Range -40 to 140.
                avionics.dualChannel.leftSide.reading = ((float) Math.random() * 180f - 40);
                // Range 12 to 36, copied to the right side.
                avionics.dualChannel.leftSide.value = (float) Math.random() * 24f + 12f;
                avionics.dualChannel.rightSide.value = avionics.dualChannel.leftSide.value;
                // True about two thirds of the time.
                avionics.visible = (Math.random() * 3d) > 1;
                avionics.schedule.first.setTime(now.getTime());
                // 7200000 ms is two hours after the first time.
                avionics.schedule.second.setTime(now.getTime() + 7200000);
                avionics.view.level += 10f;
                // Steps by 10 and wraps: 200 becomes 210, then 0.
                if (avionics.view.level > 200) avionics.view.level = 0;
                avionics.view.offset = (float) Math.random() * 30f - 15f;
                // Range -20 to 20.
                avionics.attitude.pitch = ((float) Math.random() * 4f - 2f) * 10f;
                avionics.attitude.updateFlag();
                avionics.attitude.roll = (float) Math.random() * 120f - 60f;
                avionics.attitude.updateFlag();
                avionics.transform.angle = (float) Math.random() * 360f;
                avionics.transform.refresh();
                avionics.updateTimer((float) Math.random() * 360f);
                // Range -2500 to 2500.
                avionics.fuelValue.value = (float) (Math.random() * 5000) - 2500f;
                avionics.setAltitude(avionics.pressure.altitude + 1500f);
                // Altitude rises 1500 per press, so connected stays true only while altitude is
                // above zero.
                avionics.connected = avionics.pressure.altitude > 0;
                avionics.settings.setCabinLightOn(true);
                avionics.settings.setWingLightOn(Math.random() > 0.5);
                avionics.settings.fuelSystem.reserve = avionics.settings.wingLightOn;
                // Range 998 to 1028.
                avionics.pressure.baroSetting = 1013f + (float) Math.random() * 30f - 15f;
                avionics.pressure.scaledAltitude = avionics.pressure.altitude / 3f;
                avionics.view.floatValue.value = (avionics.view.level + avionics.pressure.altitude / 500f);
                avionics.view.offsetValue.setValue(avionics.view.floatValue.getValue());
                // minValue is set first, then integer-divided: altitude 9000 gives minValue 3000
                // and count 1.
                avionics.gauge.count = (avionics.gauge.minValue = (int) (avionics.pressure.altitude / 3f)) / 2000;
                avionics.gauge.maxValue = avionics.fuelValue.value / 3f;
                avionics.fuelGauge.setValue(avionics.attitude.roll / 10f);
                // A zero throttle is set to 1 first so the sign flip has an effect: 0, then -1,
                // then 1.
                if (avionics.throttle.getValue() == 0f) avionics.throttle.setValue(1f);
                avionics.throttle.setValue(-avionics.throttle.getValue());
                avionics.magnetic.heading = (float) Math.random() * 360f;
                avionics.magnetic.variation = (float) Math.random() * 30f;
                avionics.radio.primary.setValue(26f);
                avionics.radio.primary.setScale((float) Math.random());
                avionics.radio.secondary.setValue(26f);
                avionics.radio.secondary.setScale((float) Math.random());
                avionics.ratio.value = (float) Math.random() * 5f + 2f;
                avionics.altimeter.level.value = (float) Math.random() * 3500f;
                avionics.panelA.gauges.first.setMax((float) Math.random() * 200 + 60);
                avionics.panelA.gauges.second.setMax((float) Math.random() * 140);
                avionics.panelA.speed.setMax((float) Math.random() * 700f + 1100f);
                avionics.panelA.climb.setMax((float) Math.random() * 560 + 90);
                // Range 0 to 250.
                avionics.panelA.trim.value.setMax((float) Math.random() * 40f / 0.16f);
                avionics.panelA.trim.gauge.setMax((float) Math.random() * 25f);
                avionics.panelA.flow.setMax((float) Math.random() * 35f);
                avionics.panelA.offset = (float) (Math.random() * 110);
                avionics.panelA.base = avionics.panelA.offset;
                avionics.panelA.current = avionics.panelA.offset + (float) Math.random() * 20f - 10f;
                Math.random(); // result unused
                avionics.panelA.rangeA.setMax((float) Math.random() * 150f - 50f);
                avionics.panelA.rangeB.setMax((float) Math.random() * 150f - 50f);
                avionics.panelA.sweep += 0.1f;
                avionics.panelA.direction = (float) (Math.random() * 2190);
                avionics.panelA.limit = (float) (Math.random() * 16 * 100);
                // limit is 0 to 1600, so ceiling is 0 to about 123.
                avionics.panelA.ceiling = avionics.panelA.limit / 13f;
                avionics.altimeterB.level.value = (float) Math.random() * 3500f;
                avionics.panelB.gauges.first.setMax((float) Math.random() * 200 + 60);
                avionics.panelB.gauges.second.setMax((float) Math.random() * 140);
                avionics.panelB.speed.setMax((float) Math.random() * 700f + 1100f);
                avionics.panelB.climb.setMax((float) Math.random() * 560 + 90);
                avionics.panelB.trim.value.setMax((float) Math.random() * 40f / 0.16f);
                avionics.panelB.trim.gauge.setMax((float) Math.random() * 25f);
                avionics.panelB.flow.setMax(avionics.panelA.flow.getValue());
                avionics.panelB.offset = (float) (Math.random() * 110);
                avionics.panelB.base = avionics.panelB.offset;
                avionics.panelB.current = avionics.panelB.offset + (float) Math.random() * 20f - 10f;
                Math.random(); // result unused
                avionics.panelB.rangeA.setMax((float) Math.random() * 150f - 50f);
                avionics.panelB.rangeB.setMax((float) Math.random() * 150f - 50f);
                avionics.panelB.sweep += 0.1f;
                avionics.panelB.direction = (float) (Math.random() * 2190);
                avionics.panelB.limit = (float) (Math.random() * 16 * 100);
                avionics.panelB.ceiling = avionics.panelB.limit / 13f;
                avionics.engineA.active = true;
                avionics.engineA.setRpm(avionics.engineA.rpm + 10f);
                avionics.engineA.compressor = avionics.engineA.rpm;
                avionics.engineA.throttle = (float) Math.random() * 20f - 10f;
                // Casts to 0, 1 or 2.
                avionics.engineA.ignition = (byte) (Math.random() * 2.5f);
                avionics.engineA.magnetos = true;
                avionics.engineA.starter = true;
                avionics.engineA.gearDown = true;
                avionics.engineA.mixture = (float) Math.random() * 2f - 1f;
                avionics.engineA.navigation.level = (float) Math.random() * 1000f;
                Math.random(); // result unused
                Math.random(); // result unused
                avionics.engineA.navigation.enabled = (Math.random() * 3d) > 1;
                avionics.engineA.label = "DEM";
                avionics.engineB.active = true;
                avionics.engineB.setRpm((float) Math.random() * 360f);
                avionics.engineB.compressor = avionics.engineB.rpm;
                avionics.engineB.throttle = (float) Math.random() * 20f - 10f;
                avionics.engineB.ignition = (byte) (Math.random() * 2.5f);
                avionics.engineB.magnetos = true;
                avionics.engineB.navigation.level = (float) Math.random() * 1000f;
                Math.random(); // result unused
                Math.random(); // result unused
                avionics.engineB.navigation.enabled = (Math.random() * 3d) > 1;
                avionics.engineB.label = "DMO";
                avionics.compass.heading = (float) Math.random() * 360f;
                Math.random(); // result unused
                Math.random(); // result unused
                Math.random(); // result unused
                Math.random(); // result unused


                // Only the radio not selected by mode is changed, and only when it is active.
                if (avionics.panel.mode != 2) {
                    AdfRadio adf = avionics.panel.adfTwo;
                    if (adf.isActive())
                        adf.setStandbyValue(117950, false);
                } else {
                    AdfRadio adf = avionics.panel.adfOne;
                    if (adf.isActive())
                        adf.setStandbyValue(117950, false);
                }

                if (avionics.panel.navMode != 2) {
                    NavRadio nav = avionics.panel.navTwo;
                    if (nav.isActive())
                        nav.setStandbyValue(136975, false);
                } else {
                    NavRadio nav = avionics.panel.navOne;
                    if (nav.isActive())
                        nav.setStandbyValue(136975, false);
                }

                // 0 leaves all three switches off. 1 to 3 turns on exactly one.
                int activeFuel = (int) (Math.random() * 4);
                avionics.switches.primary = (activeFuel == 1);
                avionics.switches.secondary = (activeFuel == 2);
                avionics.switches.standby = (activeFuel == 3);

                int frontActive = (int) (Math.random() * 4);
                Math.random(); // result unused
                switch (frontActive) {
                    // The draw is 0 to 3, so default never runs and is grouped with case 0.
                    default:
                    case 0:
                        avionics.motion.scale = 0f;
                        avionics.motion.setActive(0f);
                        avionics.motion.setWidth(0f);
                        break;
                    case 1:
                        avionics.motion.scale = 0.5f;
                        avionics.motion.setActive(0.5f);
                        avionics.motion.setWidth(0.5f);
                        break;
                    case 2:
                        avionics.motion.scale = 1f;
                        avionics.motion.setActive(1f);
                        avionics.motion.setWidth(1f);
                        break;
                    case 3:
                        // The three values are separate draws, not one shared value.
                        avionics.motion.scale = (float) Math.random();
                        avionics.motion.setActive((float) Math.random());
                        avionics.motion.setWidth((float) Math.random());
                        break;
                }
                // Each needle ranges from -1 to 1.
                avionics.needles.needleA.value = (float) (Math.random() * 2 - 1);
                avionics.needles.needleB.value = (float) (Math.random() * 2 - 1);
                avionics.needles.needleC.value = (float) (Math.random() * 2 - 1);
                avionics.flight.onGround = true;
                avionics.flight.profile.loadAircraft("PRV");
                Math.random(); // result unused
                avionics.flight.verticalSpeed = (float) Math.random() * 360f;
                avionics.flight.scenario.loadAircraft("DEMO");
                avionics.flight.speed = (float) Math.random() * 150f;
            }
            ((PanelView)simulation).data.waiting = false;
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
