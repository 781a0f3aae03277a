/*
 * Drives the whole activity under Robolectric against a loopback UDP socket that plays the
 * simulator's side of the link, checking that drags and taps on the side columns and the bottom
 * softkeys reach that socket as DATA writes, and that DATA records sent to the app reach the
 * autopilot annunciators. Each test first sends records and waits until the receiver thread has
 * decoded them, then acts through touch events and reads either the controller's message queue or
 * the packets the socket receives. Every frame runs the main looper, update, tick and render into
 * one bitmap, so later pixel checks see what was last drawn. The transponder test changes
 * ModeSelector statics, which outlive the activity, so teardown puts them back.
 */
package app.ui.panel;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.config.ModeSelector;
import app.telratro.decode.PendingMessage;
import app.telratro.decode.SimController.SimType;
import avionics.autopilot.Autopilot;
import com.peixsoft.glasscockpittosim.main.MainActivity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The side columns' knobs and keys and the transponder softkeys, against a UDP X-Plane on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CockpitControlsTest {
    ActivityController<MainActivity> ac;
    MainActivity app;
    CockpitPanel panel;
    DatagramSocket sim;
    int appPort;
    /**
     * Touch coordinates throughout assume this 1280 by 768 surface, and assertBadge crops its
     * pixels from it.
     */
    final Bitmap screen = Bitmap.createBitmap(1280, 768, Bitmap.Config.ARGB_8888);

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; binding to loopback keeps the sim's traffic on
        // this machine.
        sim = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // A 100 ms timeout makes receive return regularly, so expectWrite can play another frame
        // instead of blocking.
        sim.setSoTimeout(100);
        // The socket exists only to learn a free port number and is closed at the end of the try,
        // so the app can bind that port itself.
        try (DatagramSocket s = new DatagramSocket(0)) { appPort = s.getLocalPort(); }
        ac = Robolectric.buildActivity(MainActivity.class).create();
        app = ac.get();
        // The endpoint is set between create and resume, the same order Statics.start uses.
        app.setSimulator(SimType.XPLANE11, "127.0.0.1", appPort, sim.getLocalPort(), false);
        ac.start().postCreate(null).resume().visible();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        panel = (CockpitPanel) app.panelView.layout;
        // One frame draws the panel before the first touch reaches it.
        frame();
        tap(640, 384); // closes the help overlay
    }

    @After
    public void stop() {
        // The activity is torn down before the sim socket closes, so the app's link ends while its
        // peer still exists.
        ac.pause().stop().destroy();
        sim.close();
        // These four statics are the ones transponderCodeModeIdentAndVfr changes; resetting them
        // keeps the next test from starting on the transponder pages.
        ModeSelector.xpdrMode = 1;
        ModeSelector.xpdrVfrCode = 1200;
        ModeSelector.vfrCodeActive = false;
        ModeSelector.showTransponder = false;
    }

    /**
     * One pass of the render loop: posted main-thread work runs first, then the panel updates,
     * ticks and renders into screen.
     */
    void frame() {
        ShadowLooper.idleMainLooper();
        app.panelView.update();
        app.panelView.tick();
        app.panelView.render(new Canvas(screen));
    }

    /** Plays frames until the receiver thread has applied the sim's frames, then one for the panel to take them. */
    void until(String what, BooleanSupplier done) throws Exception {
        // The condition is checked before each frame, with a 10 ms sleep between rounds, and the
        // assertion fails the test once 3 s have passed.
        for (long end = System.currentTimeMillis() + 3000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue(what, System.currentTimeMillis() < end);
            frame();
        }
        frame();
    }

    void touch(int action, float x, float y, long t) {
        // Every event shares the current uptime as its down time, and t is its offset in ms, so a
        // drag's moves carry increasing event times.
        long t0 = SystemClock.uptimeMillis();
        app.panelView.onTouchEvent(MotionEvent.obtain(t0, t0 + t, action, x, y, 0));
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y, 0);
        touch(MotionEvent.ACTION_UP, x, y, 10);
    }

    /** Taps a softkey of the bottom strip and returns what it queued for the sim. */
    List<String> softkey(int slot) {
        // The strip starts at x 128 with 85 px slots, and +42 lands near the slot's middle; slot 7
        // gives 128 + 595 + 42 = 765, at y 752 near the bottom edge.
        tap(128 + 85 * slot + 42, 752);
        List<String> q = queued();
        // This frame lets the panel act on the tap before the next softkey is pressed.
        frame();
        return q;
    }

    /** The writes queued since the last call, as offset=value (read before the next frame sends them). */
    List<String> queued() {
        List<String> l = new ArrayList<>();
        // poll drains the queue, so each key's writes are counted once; a write is rendered as,
        // for example, "852=2345".
        for (PendingMessage<Integer, Object> m; (m = app.controller.messageQueue.poll()) != null; ) l.add(m.key + "=" + m.value);
        return l;
    }

    /** One DATA record, in the native order the app reads, to the app's port. */
    void send(int index, float... slots) throws Exception {
        // 41 bytes are the four header letters, one zero byte, a 4-byte index and eight 4-byte
        // floats: 4 + 1 + 4 + 32.
        ByteBuffer b = ByteBuffer.allocate(41).order(ByteOrder.nativeOrder());
        b.put("DATA".getBytes()).put((byte) 0).putInt(index);
        // Slots without a value are zero, so send(118, 0, 90) puts 90 in slot 1 and zeros in slots
        // 2 to 7.
        for (int i = 0; i < 8; i++) b.putFloat(i < slots.length ? slots[i] : 0);
        sim.send(new DatagramPacket(b.array(), 41, InetAddress.getLoopbackAddress(), appPort));
    }

    /** Plays frames until the sim receives a DATA write of this value in this slot of this index. */
    void expectWrite(int index, int slot, float value) throws Exception {
        byte[] buf = new byte[512];
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            frame();
            try { sim.receive(p); } catch (SocketTimeoutException e) { continue; }
            ByteBuffer b = ByteBuffer.wrap(buf).order(ByteOrder.nativeOrder());
            // Checks the length, the header's 'A' at byte 1, the index at byte 5 and the slot's
            // float at byte 9 + 4 * slot (slot 1 is byte 13); the float must match exactly.
            if (p.getLength() == 41 && buf[1] == 'A' && b.getInt(5) == index && b.getFloat(9 + 4 * slot) == value) return;
        }
        // Reached only when no matching packet arrived within 3 s; unmatched packets are skipped.
        fail("sim got no DATA " + index + "[" + slot + "]=" + value);
    }

    @Test
    public void headingKnobAndNavSwapReachTheSim() throws Exception {
        send(118, 0, 90);            // heading bug 90
        send(97, 11050, 11390);      // NAV1 active 110.50, standby 113.90
        // The decoder holds the standby frequency ten times the sent value, 11390 becoming 113900.
        until("sim frames applied", () -> app.controller.simState.settings.headingBug == 90
                && app.controller.simState.panel.navOne.standbyValue == 113900);
        // a drag up the HDG knob's centre line turns the bug back 15 degrees; release sends it
        touch(MotionEvent.ACTION_DOWN, 64, 334, 0);
        // Five moves of 12 px, 20 ms apart, go 60 px up; the 15 degrees this turns the bug come to
        // 4 px per degree, taking it from 90 to 75.
        for (int i = 1; i <= 5; i++) touch(MotionEvent.ACTION_MOVE, 64, 334 - 12 * i, 20 * i);
        touch(MotionEvent.ACTION_UP, 64, 274, 200);
        expectWrite(118, 1, 75);
        tap(64, 34); // swap button, NAV1 while the ADF panel is off
        // The swap exchanges the two frequencies, so slot 0 receives the old standby and slot 1
        // the old active value.
        expectWrite(97, 0, 11390);
        expectWrite(97, 1, 11050);
        // out-of-range values are clamped, and the display shows the clamped value
        app.avionics.AdfRadio nav = new app.avionics.AdfRadio();
        nav.setActiveValue(125000, false);
        nav.setStandbyValue(110000, false);
        // The second standby value replaces the first, so 100000 clamps to the lower end, shown as
        // 108.00.
        nav.setStandbyValue(100000, false);
        assertEquals("117.95", nav.getActiveDisplay());
        assertEquals("108.00", nav.getStandbyDisplay());
    }

    @Test
    public void autopilotKeysSendTheirCommands() throws Exception {
        send(20, 0, 0, 0, 3000);     // airborne: AP may engage
        send(99, 0, 1);              // NAV1 receiving: APR may arm
        until("airborne", () -> !app.controller.simState.onGround && app.controller.simState.navOne.active);
        // Drains what the incoming records queued, so each key's check below sees only its own
        // writes.
        queued();
        // {x, y, offset}: AP YD FD HDG NAV APR ALT VS FLC (BC and A/T are hidden keys)
        int[][] keys = {{32, 474, 1980}, {96, 474, 2056}, {32, 522, 12000}, {96, 522, 1992}, {32, 570, 1988},
                {96, 570, 2048}, {32, 618, 2000}, {32, 666, 2028}, {32, 714, 2012}};
        for (int[] k : keys) {
            tap(k[0], k[1]);
            List<String> q = queued();
            // Each key must queue a true write to its offset; the message lists the coordinates
            // and everything they queued.
            assertTrue(k[0] + "," + k[1] + " sent " + q, q.contains(k[2] + "=true"));
            frame();
        }
        // UP/DN step the vertical speed target in VS mode (FD on, selected altitude far off)
        send(20, 0, 0, 0, 3000, 0, 3000);
        send(118, 0, 0, 0, 9000);
        send(108, 0, 1);
        until("FD on", () -> app.controller.simState.settings.flightDirector.pumpOn);
        tap(32, 666);
        frame();
        // Drains the writes from engaging VS, so the next two reads hold only the UP and DN steps.
        queued();
        tap(96, 666);
        assertTrue(queued().contains("2034=100"));
        tap(96, 714);
        assertTrue(queued().contains("2034=-100"));
    }

    @Test
    public void modeAnnunciatorsFollowTheSim() throws Exception {
        Autopilot ap = panel.autopilot;
        send(57, 1);                 // avionics powered: the mode strip is drawn
        send(20, 0, 0, 0, 3000);
        send(108, 0, 2);             // FD and AP on
        send(117, 0, 1);             // heading mode
        until("HDG", () -> ap.lateralMode == Autopilot.AutopilotMode.lateralHeadingSelect);
        assertTrue(ap.apEngaged);
        assertBadge(Autopilot.AutopilotMode.lateralHeadingSelect);
        send(117, 0, 0);
        until("ROL", () -> ap.lateralMode == Autopilot.AutopilotMode.lateralRollHold);
        assertBadge(Autopilot.AutopilotMode.lateralRollHold);
        // Record 108 with zero in slot 1 turns FD and AP off, and the wait requires both the
        // lateral mode and the engagement to clear.
        send(108, 0, 0);
        until("modes cleared", () -> ap.lateralMode == Autopilot.AutopilotMode.nul && !ap.apEngaged);
        // an autopilot without a bus falls back to pitch and roll hold on a go-around
        Autopilot alone = new Autopilot(20, null, false);
        alone.pitotHeatOn = true;
        alone.goAround();
        assertEquals(Autopilot.AutopilotMode.verticalPitchHold, alone.verticalMode);
        assertEquals(Autopilot.AutopilotMode.lateralRollHold, alone.lateralMode);
    }

    /** The lateral mode slot of the strip (ApPanel at 639,42, slot at -242,-11) shows this mode's green badge. */
    void assertBadge(Autopilot.AutopilotMode mode) {
        for (Object h : panel.children) {
            if (h instanceof autopilot.modes.ApPanel) {
                Bitmap badge = ((autopilot.modes.ApPanel) h).modePanel.modeBadges.get(mode).greenBitmap;
                // The crop starts at 639 - 242 = 397 and 42 - 11 = 31 and must equal the mode's
                // green bitmap pixel for pixel.
                assertTrue(mode.labelText, Bitmap.createBitmap(screen, 397, 31, 52, 22).sameAs(badge));
                return;
            }
        }
        fail("no ApPanel");
    }

    @Test
    public void transponderCodeModeIdentAndVfr() throws Exception {
        // A VFR code different from the entered 2345 keeps the VFR write distinguishable from the
        // restored code.
        ModeSelector.xpdrVfrCode = 7000;
        ModeSelector.showTransponder = true; // pages shown by the setting
        frame();
        // The same slot is pressed twice: once to open the transponder page, then to open code
        // entry on it.
        softkey(7); // XPDR
        softkey(7); // CODE
        // On the code page slots 2 to 5 enter 2, 3, 4 and 5; a partial code queues nothing.
        assertEquals(List.of(), softkey(2));
        softkey(3);
        softkey(4);
        assertEquals("code goes out on the fourth digit", List.of("852=2345"), softkey(5));
        assertEquals(2345, panel.xpdrPanel.displayedCode);
        softkey(7);
        assertEquals(List.of("26304=3"), softkey(4)); // ALT
        assertEquals(List.of("31635=true"), softkey(8)); // IDENT
        softkey(7);
        assertEquals(List.of("852=7000"), softkey(6)); // VFR
        softkey(7);
        // The second VFR press sends the entered code back instead of the VFR code.
        assertEquals("VFR off restores the code", List.of("852=2345"), softkey(6));
    }
}
