/*
 * Each test builds MainActivity under Robolectric and plays frames by hand with frame, which idles
 * the main looper, advances the panel and renders into one shared bitmap whose attitude pixel the
 * tests read; touches go straight to the panel's onTouchEvent. Static state the app changes, the
 * SimType addresses, the billing paid flag and ModeSelector.paused, is saved or reset around each
 * test, and every created activity's link and render thread are stopped afterwards, so nothing
 * carries into the next test.
 */
package com.peixsoft.glasscockpittosim.main;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.*;

import aircraft.panel.PanelView;
import aircraft.panel.PurchaseState.PurchaseStatus;
import app.cockpit.attitude.AttitudeIndicator;
import app.config.ModeSelector;
import app.drawing.ChartUtils;
import app.eula.EulaChecker;
import app.motion.touch.TouchHandler;
import app.screen.Screens;
import app.telratro.decode.Packet;
import app.telratro.decode.SimController.SimType;
import app.telratro.decode.XPlane10Connection;
import billing.BillingStandIn;

import java.net.*;
import java.nio.*;
import java.security.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** EULA, panel and render loop, simulator setup, demo and purchase, failure test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private final List<MainActivity> started = new ArrayList<>();
    /**
     * Host and ports of each SimType by ordinal; the enum's fields are mutable static state that
     * setSimulator and the setup dialog change.
     */
    private final Object[][] simTypes = new Object[SimType.values().length][];
    private final Bitmap bitmap = Bitmap.createBitmap(1280, 768, Bitmap.Config.ARGB_8888);

    @Before
    public void keepSimTypes() {
        for (SimType t : SimType.values()) simTypes[t.ordinal()] = new Object[]{t.host, t.localPort, t.remotePort};
    }

    @After
    public void resetStatics() {
        for (MainActivity a : started) {
            a.controller.stopConnection();
            a.panelView.renderThread.interrupt();
        }
        restoreSimTypes();
        BillingStandIn.setPaidForTest(false);
        ModeSelector.paused = false;
    }

    /**
     * Also called inside a test to wipe the in-memory setup, so that a new activity must read its
     * setup back from storage.
     */
    private void restoreSimTypes() {
        for (SimType t : SimType.values()) {
            Object[] v = simTypes[t.ordinal()];
            t.host = (String) v[0];
            t.localPort = (Integer) v[1];
            t.remotePort = (Integer) v[2];
        }
    }

    private ActivityController<MainActivity> create() {
        // Only onCreate runs; the EULA dialog appears at this stage when it has not been accepted.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        started.add(c.get());
        return c;
    }

    /** Started as LaunchMain does: X-Plane 11 on this machine, free ports, then resumed. */
    private ActivityController<MainActivity> resumed() throws Exception {
        ActivityController<MainActivity> c = create();
        // Fresh free ports for every test, so the link binds ports that nothing else holds.
        c.get().setSimulator(SimType.XPLANE11, "127.0.0.1", freePort(), freePort(), false);
        return c.start().postCreate(null).resume().visible();
    }

    private int frame(MainActivity a) {
        ShadowLooper.idleMainLooper();
        a.panelView.update();
        a.panelView.tick();
        a.panelView.render(new Canvas(bitmap));
        // Alpha is masked off, so 0 means no colour at that point; tests read 0 as the primary
        // flight display not drawn.
        return bitmap.getPixel(588, 284) & 0xffffff; // attitude indicator centre
    }

    private static boolean tap(PanelView v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Returns whether the panel consumed ACTION_DOWN; ACTION_UP follows 50 ms later in event
        // time, and idling the looper lets dialogs or actions the tap posted happen before the
        // test checks.
        boolean down = v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        return down;
    }

    private static void click(Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int freePort() throws Exception {
        try (DatagramSocket s = new DatagramSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** One X-Plane DATA record (index 57, slot 0 = battery on) sent to the app's port. */
    private static void sendBatteryOn(int port) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(41).order(ByteOrder.nativeOrder());
        b.put("DATA".getBytes()).put((byte) 0).putInt(57).putFloat(1f);
        try (DatagramSocket s = new DatagramSocket()) {
            s.send(new DatagramPacket(b.array(), 41, InetAddress.getByName("127.0.0.1"), port));
        }
    }

    private static void await(MainActivity a, String what) throws Exception {
        long deadline = System.currentTimeMillis() + 3000;
        // Waits only for the link to report connected, polling every 10 ms, and fails with the
        // given message after 3 seconds.
        while (!a.controller.simState.isConnected()) {
            assertTrue(what, System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    @Test
    public void eulaAcceptIsKeptAndDeclineClosesTheApp() {
        // The first create shows the EULA; accepting it closes the dialog and stores the
        // acceptance.
        create();
        Dialog eula = ShadowDialog.getLatestDialog();
        assertTrue(eula.isShowing());
        click(eula, DialogInterface.BUTTON_POSITIVE);
        assertFalse(eula.isShowing());

        MainActivity later = create().get();
        // No dialog newer than the accepted one means the second create showed none.
        assertSame("a later start shows no EULA", eula, ShadowDialog.getLatestDialog());
        assertTrue(new EulaChecker(later).accepted);

        // Clearing the EULA preferences brings the dialog back; declining it finishes the activity
        // and stores no acceptance.
        new EulaChecker(later).prefs.edit().clear().commit();
        MainActivity declined = create().get();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(eula, again);
        click(again, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
        assertFalse(new EulaChecker(declined).accepted);
    }

    @Test
    public void panelDrawsHelpUntilFirstTouchThenTheDecodedState() throws Exception {
        MainActivity a = resumed().get();
        Dialog eula = ShadowDialog.getLatestDialog();
        frame(a);
        frame(a);
        assertNotNull("help overlay drawn", a.panelView.helpOverlay);
        // Copied because the next frames draw over the shared bitmap.
        Bitmap help = bitmap.copy(Bitmap.Config.ARGB_8888, false);

        // the first touch, on the MENU button, only closes the help overlay
        assertFalse(tap(a.panelView, 1186, 484));
        // The false return means ACTION_DOWN was not consumed, and help is now switched off in the
        // options.
        assertFalse(a.options.showHelp);
        // The latest dialog is still the EULA, so the tap opened no menu.
        assertSame("no menu opened", eula, ShadowDialog.getLatestDialog());
        assertEquals("PFD hidden without data", 0, frame(a));
        assertNull(a.panelView.helpOverlay);
        assertFalse("help texts gone", help.sameAs(bitmap));

        sendBatteryOn(SimType.XPLANE11.localPort);
        await(a, "X-Plane data decoded");
        // Once the link is connected, the next frame draws something other than 0 at the attitude
        // pixel.
        assertNotEquals("attitude indicator drawn", 0, frame(a));
        // A separate InstrumentPanel is built only to check that the wait widget and the
        // auto-connect icon share their centre height.
        app.instrument.widget.InstrumentPanel status = new app.instrument.widget.InstrumentPanel(a, 640, 100, 255, 1f, null);
        assertEquals("icon beside the wait widget", status.waitWidget.centerY, status.autoConnIcon.centerY);
    }

    @Test
    public void renderThreadFollowsTheActivity() throws Exception {
        ActivityController<MainActivity> c = resumed();
        PanelView v = c.get().panelView;
        assertTrue(v.renderThread.isAlive());
        TouchHandler adi = v.layout.children.get(0); // its cooldown counts down once a frame
        // Starting at the maximum leaves room for every frame to count it down, so ticksMove can
        // see each change.
        adi.cooldown = Integer.MAX_VALUE;
        v.surfaceCreated(v.getHolder());
        assertTrue("frames run", ticksMove(adi));
        c.pause();
        assertFalse("no frames while paused", ticksMove(adi));
        c.resume();
        assertTrue("frames run again", ticksMove(adi));
        c.pause().stop().destroy();
        // Waits up to 2 seconds for the render thread to end before checking it.
        v.renderThread.join(2000);
        assertFalse("render thread ends with the activity", v.renderThread.isAlive());
    }

    /**
     * True only if the cooldown changed in both of two 150 ms windows, so a single late frame
     * after a pause does not count as running.
     */
    private static boolean ticksMove(TouchHandler h) throws Exception {
        int before = h.cooldown;
        Thread.sleep(150);
        int mid = h.cooldown;
        Thread.sleep(150);
        return h.cooldown != mid && mid != before;
    }

    @Test
    public void menuSetsUpTheSimulatorKeptAndApplied() throws Exception {
        MainActivity a = resumed().get();
        frame(a);
        tap(a.panelView, 640, 384); // closes the help overlay
        tap(a.panelView, 1186, 484); // MENU
        Dialog setup = ShadowDialog.getLatestDialog();
        assertTrue(setup.isShowing());
        // The radio button with id 2 selects XPLANE10, as the assertions below confirm; its
        // grandparent is the form, whose children 1 to 3 are the host, the local port and the
        // remote port.
        RadioButton xp10 = setup.findViewById(2);
        xp10.performClick();
        LinearLayout form = (LinearLayout) xp10.getParent().getParent();
        // A free local port, so the rebuilt link can bind it and receive the battery packet.
        int local = freePort();
        ((EditText) form.getChildAt(1)).setText("127.0.0.1");
        ((EditText) form.getChildAt(2)).setText(String.valueOf(local));
        ((EditText) form.getChildAt(3)).setText("49010");
        click(setup, DialogInterface.BUTTON_POSITIVE);

        // OK applies at once: the controller switches type, builds an XPlane10Connection on the
        // new local port and stores the remote port in the enum.
        assertEquals(SimType.XPLANE10, a.controller.simType);
        assertTrue(a.controller.connection instanceof XPlane10Connection);
        assertEquals(local, a.controller.connection.transport.port);
        assertEquals(49010, SimType.XPLANE10.remotePort);
        sendBatteryOn(local);
        await(a, "the rebuilt link receives on the new port");

        // ports that don't parse keep the current ones
        a.handleMenuCommand(Screens.Screen.MENU);
        setup = ShadowDialog.getLatestDialog();
        form = (LinearLayout) ((RadioButton) setup.findViewById(2)).getParent().getParent();
        ((EditText) form.getChildAt(3)).setText("49x");
        click(setup, DialogInterface.BUTTON_POSITIVE);
        assertEquals(49010, SimType.XPLANE10.remotePort);

        restoreSimTypes();
        // With the in-memory values wiped, a new activity getting XPLANE10 and the ports back
        // shows that OK also stored them.
        MainActivity next = create().get();
        assertEquals(SimType.XPLANE10, next.controller.simType);
        assertEquals("127.0.0.1", SimType.XPLANE10.host);
        assertEquals(local, SimType.XPLANE10.localPort);
        assertEquals(49010, SimType.XPLANE10.remotePort);
    }

    @Test
    public void demoCountsDownWithDataThenPurchaseIsRefused() throws Exception {
        MainActivity a = create().get();
        PanelView v = a.panelView;
        Packet status = new Packet();
        status.enabled = true; // waiting for the simulator
        v.onPacket(status);
        // warmupTicks counts the demo's remaining frames with data; a frame counts down only while
        // data is arriving.
        int start = v.warmupTicks;
        frame(a);
        assertEquals("no countdown while waiting for data", start, v.warmupTicks);
        status.enabled = false; // data arriving
        v.onPacket(status);
        frame(a);
        assertEquals(start - 1, v.warmupTicks);
        assertFalse(v.showOverlay);

        // At 1, the next frame ends the demo and shows the expired overlay.
        v.warmupTicks = 1;
        frame(a);
        assertTrue("demo expired dialog", v.showOverlay);
        tap(v, 640, 384); // closes the help overlay
        int requests = BillingStandIn.requests();
        // The tap at (640, 460) is consumed and sends exactly one purchase request; the unpaid
        // answer sets RES_ERROR.
        assertTrue(tap(v, 640, 460));
        assertEquals(requests + 1, BillingStandIn.requests());
        assertEquals(PurchaseStatus.RES_ERROR, a.purchaseState.status);

        // Paid but with no store signature, the purchase fails verification: RES_AUTH_FAIL, not
        // purchased, and the overlay stays after a frame.
        BillingStandIn.setPaidForTest(true);
        tap(v, 640, 460);
        assertEquals(PurchaseStatus.RES_AUTH_FAIL, a.purchaseState.status);
        assertFalse(a.purchaseState.purchased);
        frame(a);
        assertTrue("unsigned purchase not granted", v.showOverlay);

        // the verification itself accepts a good signature and nothing else
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(keys.getPrivate());
        s.update("{\"productId\":\"full_version\"}".getBytes());
        Base64.Encoder b64 = Base64.getEncoder();
        String sig = b64.encodeToString(s.sign()), key = b64.encodeToString(keys.getPublic().getEncoded());
        assertTrue(ChartUtils.verifyPurchase(key, "{\"productId\":\"full_version\"}", sig));
        // The same signature over different data must be rejected.
        assertFalse(ChartUtils.verifyPurchase(key, "{\"productId\":\"other\"}", sig));
    }

    @Test
    public void demoReadingsDrawAndFailTestTogglesTheFailPlaceholders() throws Exception {
        MainActivity a = create().get();
        PanelView v = a.panelView;
        AttitudeIndicator adi = null;
        for (TouchHandler h : v.layout.children) if (h instanceof AttitudeIndicator) adi = (AttitudeIndicator) h;
        v.data.enabled = true; // no simulator: the link reports that it waits
        v.onPacket(v.data);
        frame(a);
        tap(v, 640, 384); // closes the help overlay
        frame(a);
        tap(v, 640, 384); // closes "Connecting to the simulator"
        assertEquals("PFD hidden without data", 0, frame(a));

        // the waiting widget's first press sets the demonstration's starting state, later ones its readings
        tap(v, 831, 495);
        assertNotEquals("attitude indicator drawn", 0, frame(a));
        tap(v, 831, 495);
        frame(a);
        // After the second press and a frame, the controller is in demo mode and the attitude
        // indicator shows the controller's pitch.
        assertTrue(a.controller.simState.demo);
        assertEquals(a.controller.simState.attitude.pitch, adi.attitudeState.attitude.pitch, 0f);
        // the fail flag's centre, 60 px above the indicator's
        int flag = adi.failFlag.bitmap.getPixel(adi.failFlag.bitmap.getWidth() / 2, adi.failFlag.bitmap.getHeight() / 2);
        // Before the fail test, the panel pixel there must differ from the flag's colour.
        assertNotEquals(flag, bitmap.getPixel(adi.centerX, adi.centerY - 60));

        tap(v, 1216, 554); // FAIL widget in the right column
        // The tap switches the activity's fail test on; the panel is still drawn, but the attitude
        // indicator shows its fail flag.
        assertTrue(a.failTest);
        assertNotEquals("panel still drawn", 0, frame(a));
        assertEquals("attitude shows its fail flag", flag, bitmap.getPixel(adi.centerX, adi.centerY - 60));

        // A second tap switches it off, and the readings replace the flag.
        tap(v, 1216, 554);
        assertFalse(a.failTest);
        assertNotEquals("readings back", 0, frame(a));
        assertNotEquals(flag, bitmap.getPixel(adi.centerX, adi.centerY - 60));
    }
}
