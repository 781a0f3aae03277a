/*
 * Starts the activity against a loopback UDP socket and checks three paths: softkeys changing
 * display options that are saved to a profile and read back on the next start, the aircraft picker
 * loading another aircraft's limits into the engine page, and a battery broadcast reaching the
 * device battery gauge. Statics snapshots every public ModeSelector field and the endpoint of
 * SimType.XPLANE11 when built, records each activity it starts, and restore destroys those still
 * alive and writes the snapshot back, so no test's changes reach the next. The public static
 * helpers (frames, tap, softkey, panel, child, first) take the activity as an argument, so they
 * work for any activity Statics starts.
 */
package app.ui.panel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.alerts.IndicatorStyle;
import app.alerts.xpdr.MainPanel;
import app.cockpit.engine.BaseSliderView;
import app.cockpit.engine.EngineView;
import app.cockpit.engine.GaugeBox;
import app.cockpit.engine.RangedSlider;
import app.config.ModeSelector;
import app.motion.touch.TouchHandler;
import app.telratro.decode.SimController.SimType;
import com.peixsoft.glasscockpittosim.main.MainActivity;
import menu.AircraftMenuButton;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Statics is rebuilt before every test, so each one gets a fresh socket and a snapshot of the
 * options as they stood.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelOptionsTest {

    /** Keeps ModeSelector's statics and the X-Plane 11 endpoint, starts the app, and plays the sim's end of the link. */
    public static class Statics {
        /**
         * Maps each public ModeSelector field to its value at construction, the state
         * restoreOptions brings back.
         */
        final Map<Field, Object> options = new HashMap<>();
        /**
         * The enum's host and ports are static state shared by every test in the process, so
         * restore writes these three values back.
         */
        final Object[] endpoint = {SimType.XPLANE11.host, SimType.XPLANE11.localPort, SimType.XPLANE11.remotePort};
        /**
         * Every controller start() built, including ones a test destroyed itself.
         */
        final List<ActivityController<MainActivity>> apps = new ArrayList<>();
        /**
         * Bound when Statics is constructed and closed in restore, so it lives exactly as long as
         * one test.
         */
        public final DatagramSocket sim = new DatagramSocket(0, InetAddress.getLoopbackAddress());

        public Statics() throws Exception {
            // get(null) works only on static fields, so this relies on ModeSelector's public
            // fields being static.
            for (Field f : ModeSelector.class.getFields()) options.put(f, f.get(null));
        }

        public void restoreOptions() throws Exception {
            for (Map.Entry<Field, Object> e : options.entrySet()) e.getKey().set(null, e.getValue());
        }

        public void restore() throws Exception {
            // Activities a test already destroyed are skipped, so none is destroyed twice.
            for (ActivityController<MainActivity> c : apps) if (!c.get().isDestroyed()) c.pause().stop().destroy();
            restoreOptions();
            SimType.XPLANE11.host = (String) endpoint[0];
            SimType.XPLANE11.localPort = (Integer) endpoint[1];
            SimType.XPLANE11.remotePort = (Integer) endpoint[2];
            sim.close();
        }

        /** Starts the app as LaunchMain does: X-Plane 11 on this machine set before resume, EULA accepted. */
        public ActivityController<MainActivity> start() throws Exception {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
            apps.add(c);
            // The socket only finds a free port for the app and is closed when the try ends, so
            // the app can bind it.
            try (DatagramSocket app = new DatagramSocket(0)) {
                c.get().setSimulator(SimType.XPLANE11, "127.0.0.1", app.getLocalPort(), sim.getLocalPort(), false);
            }
            c.start().postCreate(null).resume().visible();
            AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog is clicked only if it is showing, since the latest dialog may be absent
            // or already closed when start runs a second time.
            if (eula != null && eula.isShowing()) eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            tap(c.get(), 640, 384); // closes the help overlay
            return c;
        }

        /** Sends one X-Plane DATA frame; each record is {index, slot0 ... slot7}. */
        public void send(MainActivity a, float[]... records) throws Exception {
            // Five header bytes ("DATA" and a zero byte), then 36 bytes per record, an int index
            // and eight floats; two records make 77 bytes.
            ByteBuffer b = ByteBuffer.allocate(5 + 36 * records.length).order(ByteOrder.nativeOrder());
            b.put("DATA".getBytes()).put((byte) 0);
            for (float[] r : records) {
                b.putInt((int) r[0]);
                // r[1] to r[8] fill slots 0 to 7 and missing ones are zero, so {57, 1} sends 1 in
                // slot 0.
                for (int i = 1; i <= 8; i++) b.putFloat(i < r.length ? r[i] : 0);
            }
            // Addressed to the port the controller's sim type names as local, the one setSimulator
            // gave the app.
            sim.send(new DatagramPacket(b.array(), b.capacity(), InetAddress.getLoopbackAddress(), a.controller.simType.localPort));
        }
    }

    Statics statics;

    @Before
    public void keep() throws Exception {
        statics = new Statics();
    }

    @After
    public void restore() throws Exception {
        statics.restore();
    }

    /**
     * One shared canvas; these tests read fields, not pixels, so what it holds is never checked.
     */
    static final Canvas CANVAS = new Canvas(Bitmap.createBitmap(1280, 768, Bitmap.Config.ARGB_8888));

    /** Plays frames as the render thread does until the condition holds (at most 3 s). */
    public static boolean frames(MainActivity a, BooleanSupplier until) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (true) {
            ShadowLooper.idleMainLooper();
            a.panelView.update();
            a.panelView.tick();
            a.panelView.render(CANVAS);
            // The condition is checked after the frame, so at least one frame always plays;
            // frames(a, () -> true) plays exactly one.
            if (until.getAsBoolean()) return true;
            // Returns false instead of failing, so callers decide whether a timeout is an error.
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(5);
        }
    }

    public static void tap(MainActivity a, float x, float y) {
        long t = SystemClock.uptimeMillis();
        a.panelView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms after the press, with the same down time on both events.
        a.panelView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs posted main-thread work, such as a dialog the tap opens, then ticks the panel
        // without rendering.
        ShadowLooper.idleMainLooper();
        a.panelView.tick();
    }

    /** Presses softkey slot 0..11 of the strip along the bottom edge. */
    public static void softkey(MainActivity a, int slot) {
        tap(a, 128 + 85 * slot + 42, 752);
    }

    public static CockpitPanel panel(MainActivity a) {
        return (CockpitPanel) a.panelView.layout;
    }

    @SuppressWarnings("unchecked")
    public static <T extends TouchHandler> T child(MainActivity a, Class<T> type) {
        // Returns the first match in child order.
        for (TouchHandler h : panel(a).children) if (type.isInstance(h)) return (T) h;
        throw new AssertionError(type + " not on the panel");
    }

    public static RangedSlider first(GaugeBox box, String prefix) {
        // Matches on the simple class name's prefix and casts the match, so a matching item that
        // is not a RangedSlider throws ClassCastException.
        for (BaseSliderView v : box.items) if (v.getClass().getSimpleName().startsWith(prefix)) return (RangedSlider) v;
        throw new AssertionError(prefix + " not in the box");
    }

    /**
     * The first ten names must be boolean fields, because the test flips exactly those ten with
     * setBoolean; the last four of the rest are set by softkeys and checked after the restart.
     */
    static final String[] STORED = {"showAltMeters", "hdgCorrectMagDev", "showFlapTrim", "showGears", "showAirframe",
            "showGS", "showISA", "showRAGround", "dontUpdateNavGpsSwitch", "vfShowApPanel", "altUnitsHpa", "ambCelsius",
            "showEIS", "brg1", "brg2", "cdi", "clockUnits", "dme", "xpdrVfrCode", "windOption"};

    @Test
    public void softkeysChangeOptionsSavedToProfileAndLoadedOnNextStart() throws Exception {
        ActivityController<MainActivity> c = statics.start();
        MainActivity a = c.get();
        MainPanel main = (MainPanel) panel(a).pageManager.defaultPanel;
        softkey(a, 3); // PFD
        assertSame(main.pfdMenu, panel(a).pageManager.currentPanel);
        // BRG1, UNITS, AMBNT C, HPA, BACK, WIND, OPTN 3, BACK, BACK, CDI, DME, ENGINE, PINNED
        for (int slot : new int[]{4, 8, 0, 9, 10, 3, 4, 10, 10, 5, 6, 0, 4}) softkey(a, slot);
        assertSame(main.engineMenu, panel(a).pageManager.currentPanel);
        // brg1, cdi, dme and windOption are the values the sequence left, all checked again after
        // the restart through STORED.
        assertEquals(Arrays.asList(true, true, false, 1, 2, 2, 3), Arrays.asList(ModeSelector.altUnitsHpa,
                ModeSelector.ambCelsius, ModeSelector.showEIS, ModeSelector.brg1, ModeSelector.cdi, ModeSelector.dme,
                ModeSelector.windOption));
        // The file exists before the activity is destroyed, so the save came from the panel's
        // update, not from teardown.
        assertTrue("the panel's update saves a change", a.getFileStreamPath("userProfile.txt").exists());
        // the options without a softkey here away from their defaults too
        for (int i = 0; i < 10; i++) {
            Field f = ModeSelector.class.getField(STORED[i]);
            // setBoolean throws if one of the first ten names is not a boolean field.
            f.setBoolean(null, !f.getBoolean(null));
        }
        ModeSelector.brg2 = 5;
        ModeSelector.clockUnits = 2;
        ModeSelector.xpdrVfrCode = 7000;
        // vfrCodeActive is outside STORED; it is set here only to show that it starts inactive
        // again.
        ModeSelector.vfrCodeActive = true;
        Map<String, Object> stored = new HashMap<>();
        for (String n : STORED) stored.put(n, ModeSelector.class.getField(n).get(null));
        c.pause().stop().destroy(); // hiding the panel saves the profile

        statics.restoreOptions(); // a new process starts from the defaults
        statics.start();
        // The values are compared boxed, by name, against the snapshot taken before the shutdown.
        for (String n : STORED) assertEquals(n, stored.get(n), ModeSelector.class.getField(n).get(null));
        assertFalse("VFR code mode starts inactive", ModeSelector.vfrCodeActive);
    }

    @Test
    public void aircraftMenuListsTheFilesAndThePickedOneLoadsItsLimits() throws Exception {
        MainActivity a = statics.start().get();
        AircraftMenuButton button = child(a, AircraftMenuButton.class);
        assertEquals("Cessna C172R", button.text);
        tap(a, button.centerX, button.centerY);
        ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        List<CharSequence> names = Arrays.asList(menu.getItems());
        // containsAll instead of an exact list, so more aircraft files do not break the test.
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Cessna C172R", "Learjet 45", "Diamond DA40")));
        menu.clickOnItem(names.indexOf("Learjet 45"));
        // Plays exactly one frame, enough for the pick to reach the panel.
        frames(a, () -> true);

        assertEquals("Learjet 45", a.panelView.config.aircraftName);
        assertEquals("Learjet 45", button.text);
        EngineView eis = child(a, EngineView.class);
        assertEquals(EngineView.EngineType.MULTI_TURBINE, eis.engineType);
        // Exact match, delta 0, on the first oil pressure gauge of the multi-turbine layout's
        // first box.
        assertEquals(60f, first(eis.multiTurbine.firstBox, "OilPressureGauge").maxValue, 0f);
    }

    @Test
    public void batteryBroadcastReachesTheDeviceBatteryGauge() throws Exception {
        MainActivity a = statics.start().get();
        RangedSlider gauge = first(child(a, EngineView.class).pistonFixed.firstBox, "DeviceBatteryGauge");
        // Level 20 of scale 100 is 20 percent; the broadcast is sticky, so a receiver registered
        // later still gets it.
        a.getApplicationContext().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        // Lets the receiver run on the main looper before the charge is read.
        ShadowLooper.idleMainLooper();
        assertEquals(20f, a.controller.simState.deviceBattery.getChargePercent(), 0.01f);

        statics.send(a, new float[]{57, 1}); // the gauge takes it on the next sim frame
        assertTrue(frames(a, () -> Math.abs(gauge.getLowerValue() - 20f) < 0.5f));
        assertFalse(gauge.lowerLocked);
        // At 20 percent the gauge is neither locked at its lower end nor in its normal style; it
        // takes the caution level.
        assertEquals(IndicatorStyle.CAUTION, gauge.normalLevel);
    }
}
