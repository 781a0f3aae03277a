/*
 * Runs the whole app once on a desktop JVM: main hands the nested Robolectric test to JUnitCore,
 * and that test starts a simulator thread on a free loopback port and applies the simulator setup
 * between create and start. It then plays frames by draining the main looper and calling update,
 * tick and render on the panel into one bitmap, injects touches halfway, saves the picture as a
 * PNG, pauses the activity and stops the simulator thread.
 */
package com.peixsoft.glasscockpittosim.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.telratro.decode.SimController.SimType;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.FsxServerStandIn;
import standin.XPlaneStandIn;

/**
 * Starts the app outside of a test run, with Robolectric as its host and a stand-in simulator on
 * this machine: `mvn -q test-compile exec:java -Dsim=xplane11|xplane10|fsx [-Dseconds=N]`.
 * Accepts the EULA, points the simulator setup at 127.0.0.1 and free ports, plays the display at
 * the panel's frame rate, drags the heading knob once, and writes target/panel-SIM.png.
 */
public class LaunchMain {

    /**
     * Nested so that main can run it with JUnitCore; native graphics mode makes Canvas drawing put
     * real pixels into the bitmap that is saved.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // Any sim value other than fsx or xplane10 runs XPLANE11; a seconds value that is not
            // a whole number throws and fails the run.
            String sim = System.getProperty("sim", "xplane11");
            int seconds = Integer.parseInt(System.getProperty("seconds", "5"));
            int appPort = freePort();
            int simPort = freePort();
            Runnable standIn;
            SimType type;
            if (sim.equals("fsx")) {
                type = SimType.FSXP3D;
                // The FSX server is given only its own port: it learns where the app listens from
                // the app's HELLO.
                standIn = new FsxServerStandIn("stubs/scenarios/fsx-c172.txt", simPort);
            } else {
                type = sim.equals("xplane10") ? SimType.XPLANE10 : SimType.XPLANE11;
                // The X-Plane simulator is told the app's port up front, since it sends frames
                // without waiting to be asked.
                standIn = new XPlaneStandIn("stubs/scenarios/xplane-c172.txt", simPort, "127.0.0.1", appPort);
            }
            new Thread(standIn, "stand-in").start();

            // the simulator setup (MENU) is applied before the link first connects on resume
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
            MainActivity activity = controller.get();
            activity.setSimulator(type, "127.0.0.1", appPort, simPort, false);
            controller.start().postCreate(null).resume().visible();
            AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
            // When no dialog is showing, the run goes on without a click.
            if (eula != null && eula.isShowing()) {
                eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }

            Bitmap bitmap = Bitmap.createBitmap(1280, 768, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int fps = MainActivity.FPS;
            // For example, at 20 frames a second the default 5 seconds give 100 frames, and the
            // knob is dragged during frame 50.
            int frames = seconds * fps;
            for (int frame = 0; frame < frames; frame++) {
                // Runs the work queued for the main thread, so that work posted there takes effect
                // before this frame is drawn.
                ShadowLooper.idleMainLooper();
                activity.panelView.update();
                activity.panelView.tick();
                activity.panelView.render(canvas);
                if (frame == frames / 2) {
                    dragHeadingKnob(activity);
                }
                // Integer division gives whole milliseconds; the pause keeps the loop in real time
                // with the simulator's 100 ms sends.
                Thread.sleep(1000 / fps);
            }
            activity.panelView.render(canvas);
            String png = "target/panel-" + sim + ".png";
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            activity.onPause();
            if (standIn instanceof XPlaneStandIn) {
                ((XPlaneStandIn) standIn).stop();
            } else {
                // Waits 300 ms, three of the server's 100 ms receive timeouts, so packets already
                // on their way can still be received and printed before the socket closes.
                Thread.sleep(300);
                ((FsxServerStandIn) standIn).stop();
            }
            System.out.println("[LaunchMain] " + sim + ": wrote " + png);
        }
    }

    /** A tap that closes the help overlay, then a drag up over the heading knob of the left-hand column. */
    static void dragHeadingKnob(MainActivity activity) {
        float x = HEADING_KNOB_X, y = HEADING_KNOB_Y;
        long t = SystemClock.uptimeMillis();
        // The tap lands at the centre of the 1280 by 768 panel.
        activity.panelView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 640, 384, 0));
        activity.panelView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 640, 384, 0));
        activity.panelView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 12 px and 20 ms apart, take the finger 60 px up, where ACTION_UP ends the
        // drag 200 ms after the press.
        for (int i = 1; i <= 5; i++) {
            activity.panelView.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 12 * i, 0));
        }
        activity.panelView.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 60, 0));
    }

    /**
     * The knob point lies 64 px from the left edge and 50 px above the panel's vertical centre, at
     * y 334.
     */
    static final float HEADING_KNOB_X = 64, HEADING_KNOB_Y = 384 - 50;

    static int freePort() throws Exception {
        // Port 0 lets the system pick a free UDP port; the socket closes on return, leaving the
        // number for the app or simulator to bind.
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Launch.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("[LaunchMain] ok=" + r.wasSuccessful() + " in " + r.getRunTime() + " ms");
        // Robolectric leaves a non-daemon main thread behind: exit explicitly.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
