/*
 * Uses a CockpitControlsTest instance as a rig, calling its start and stop by hand, so the PFD
 * widgets are fed DATA records that went through the real decoder before their fields and drawn
 * pixels are checked. Setup sends one record for each instrument, waits until the altitude is
 * decoded, and plays 60 more frames so eased needles reach their values. The shown helper measures
 * how much of a sprite the last frame put on screen, which the tests use to tell whether failure
 * artwork is drawn. Other tests build standalone objects (clock, aircraft config, turn
 * coordinator) and check their behaviour without the sim.
 */
package app.ui.panel;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.avionics.AvionicsState;
import app.config.ModeSelector;
import app.cockpit.hsi.HsiView;
import app.graphics.Sprite;
import app.motion.touch.TouchHandler;
import cockpit.speed.AirspeedTape;
import gauge.altimeter.AltimeterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The PFD draws what the X-Plane decoder wrote from the sim's DATA frames (app started as in CockpitControlsTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PfdInstrumentsTest {
    /**
     * JUnit does not run this instance's hooks; start and stop below call them, so its app, panel
     * and screen are fresh for every test.
     */
    final CockpitControlsTest rig = new CockpitControlsTest();
    AirspeedTape tape;
    AltimeterView alt;
    HsiView hsi;

    @Before
    public void start() throws Exception {
        rig.start();
        tape = child(AirspeedTape.class);
        alt = child(AltimeterView.class);
        hsi = child(HsiView.class);
        rig.send(57, 1);                      // avionics powered
        rig.send(3, 123, 0, 131, 140);        // IAS, TAS, GS
        rig.send(7, 29.92f);                  // baro inHg
        rig.send(17, 5, -10, 270);            // pitch, roll, heading
        rig.send(118, 0, 300, 0, 5500);       // heading bug, selected altitude
        rig.send(20, 0, 0, 0, 3000, 0, 4500); // altitude
        AvionicsState s = rig.app.controller.simState;
        // Waits on the altitude from record 20, the last one sent.
        rig.until("frames decoded", () -> s.pressure.altitude == 4500);
        // Sixty frames give the easing needles time to settle before the tests compare exact
        // values.
        for (int i = 0; i < 60; i++) rig.frame(); // the needles ease onto their values
    }

    @After
    public void stop() {
        rig.stop();
    }

    <T> T child(Class<T> type) {
        for (TouchHandler t : rig.panel.children) if (type.isInstance(t)) return type.cast(t);
        throw new AssertionError(type.getName());
    }

    /** Share of the sprite's opaque pixels that the screen shows where the widget draws it centred. */
    double shown(Sprite s, TouchHandler w) {
        // The sprite is placed centred on the widget: left is centerX - width / 2 and top is
        // centerY - height / 2.
        int width = s.bitmap.getWidth(), top = w.centerY - s.bitmap.getHeight() / 2, hit = 0, n = 0;
        // Clips to the 768-px screen, so a 300-px sprite centred at 700 starts at 550 and compares
        // only 218 rows.
        int height = Math.min(s.bitmap.getHeight(), 768 - top); // the HSI rose runs off the bottom
        int[] want = new int[width * height], got = new int[width * height];
        s.bitmap.getPixels(want, 0, width, 0, 0, width, height);
        rig.screen.getPixels(got, 0, width, w.centerX - width / 2, top, width, height);
        for (int i = 0; i < want.length; i++) {
            // Only fully opaque sprite pixels count; >>> 24 yields the alpha byte without sign.
            if (want[i] >>> 24 == 0xff) {
                n++;
                // A hit needs the whole ARGB value to match exactly.
                if (got[i] == want[i]) hit++;
            }
        }
        // With no opaque pixel this is 0 / 0, which is NaN, and every < or > check on it is false.
        return (double) hit / n;
    }

    @Test
    public void instrumentsShowTheSimValues() {
        assertEquals(123, tape.currentSpeed, 0.5);
        // The altimeter's rotation holds the altitude itself, 4500 from record 20.
        assertEquals(4500, alt.getRotation(), 1);
        assertEquals("5500", alt.selectedAltitudeText);
        assertEquals("29.92", alt.baroDisplay.getText());
        assertEquals("IN", alt.baroDisplay.secondary.text);
        // The rose turns with the heading (270 from record 17), while heading holds the bug, 300
        // from record 118.
        assertEquals(270, hsi.getRotation(), 0.5);
        assertEquals(300, hsi.heading, 0.01);
        assertTrue(shown(tape.backgroundFail, tape) < 0.5);
    }

    @Test
    public void sourceSwitchesAndMissingLimitsKeepTheInstrumentsRight() {
        // The setting is kept and written back at the end, since rig.stop does not reset it.
        int cdi = ModeSelector.cdi;
        hsi.gpsState.active = true; // GPS leg active: the to/from flag shows
        ModeSelector.cdi = HsiView.MODE_GPS;
        // refreshSource reads ModeSelector.cdi, so each change of it is followed by a refresh.
        hsi.refreshSource();
        assertEquals(HsiView.MODE_NAV1, hsi.needleMode);
        ModeSelector.cdi = HsiView.MODE_NAV1; // NAV1 has no signal: no flag
        hsi.refreshSource();
        assertEquals(HsiView.MODE_GPS, hsi.needleMode);
        // A second HsiView class, from another package, also placed on the panel.
        instruments.HsiView gs = child(instruments.HsiView.class);
        ModeSelector.cdi = HsiView.MODE_NAV1;
        gs.nav1State.localizer = gs.nav1State.active = true; // localizer without glide slope
        gs.updateSource();
        ModeSelector.cdi = HsiView.MODE_GPS;
        gs.gpsState.guided = true;
        gs.updateSource();
        assertFalse(gs.noGlideSlope);
        ModeSelector.cdi = cdi;

        app.settings.AircraftConfig noVne = new app.settings.AircraftConfig();
        // A config without Vne, to show onConfig still applies its speed units.
        noVne.speedUserVne = null;
        noVne.speedUnits = "MPH";
        tape.onConfig(noVne);
        assertEquals(app.settings.FuelUnit.MPH, tape.speedUnits);

        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Drawn into its own 200 by 100 bitmap, centred at 100, 50, with a null last argument.
        new app.instruments.turncoord.TurnCoordinatorGauge(rig.app, 100, 50, 4).draw(new Canvas(b), new Paint(), null);
        // The centre pixel must have nonzero alpha, so something was drawn there.
        assertNotEquals("ball inside the gauge", 0, b.getPixel(100, 50) >>> 24);
    }

    @Test
    public void clockTimerAndFlapCopiesKeepTheirOwnText() {
        app.avionics.Clock clock = new app.avionics.Clock();
        clock.setTime(10, 20, 30);
        // The copy must own its text, so changing it leaves the original's text as it was.
        app.avionics.Clock copy = clock.clone();
        copy.setTime(11, 21, 30); // same seconds: the text is still rebuilt
        assertEquals("10:20:30", clock.displayText.toString());
        assertEquals("11:21:30", copy.displayText.toString());
        // 25 hours show as 25, so the timer does not wrap at 24.
        clock.setFromMillis(25 * 3600_000L); // the timer counts hours past 24
        assertEquals("25:00:00", clock.secondaryText.toString());
        clock.setFromMillis(5 * 3600_000L);
        assertEquals("05:00:00", clock.secondaryText.toString());
        // 3 hours plus 120000 ms is 3 hours 2 minutes, shown as 03:02:00.
        clock.setFromMillis(3 * 3600_000L + 120_000L);
        assertEquals("03:02:00", clock.secondaryText.toString());
        app.avionics.MotionState flaps = new app.avionics.MotionState();
        // Writing the clone's label array leaves the original's empty label untouched.
        flaps.clone().labels[0] = "10";
        assertEquals("", flaps.labels[0]);
    }

    @Test
    public void failedSourceShowsItsPlaceholder() {
        AvionicsState s = rig.app.controller.simState;
        // The fault flags are set on the decoded state directly, and onPacket with the panel's
        // current data passes them to the widgets.
        s.airData.primaryFault = true;        // airspeed source failed
        s.heading.primaryFault = true; // heading source failed
        rig.app.panelView.onPacket(rig.app.panelView.data);
        rig.frame();
        assertTrue(shown(tape.backgroundFail, tape) > 0.8);
        assertTrue(shown(hsi.failedHeadingRose, hsi) > 0.8);
        // Only airspeed and heading fail here, so the altimeter must keep drawing its normal tape.
        assertTrue("altimeter keeps its tape", shown(alt.failBitmap, alt) < 0.5);
        s.airData.primaryFault = false;
        rig.app.panelView.onPacket(rig.app.panelView.data);
        rig.frame();
        // Clearing the flag and passing the data again removes the airspeed failure artwork.
        assertTrue(shown(tape.backgroundFail, tape) < 0.5);
    }
}
