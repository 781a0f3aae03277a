/*
 * Runs a loop on its own thread. While running is set, it calls the view's update and tick, locks
 * the surface canvas, renders into it and posts it, then blocks on pauseLock for as long as paused
 * is set. Only an interrupt ends the loop. running and paused are volatile so changes made on
 * other threads are seen; whoever clears paused must notify pauseLock to wake the loop.
 */
package app.gamesurface;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class RenderThread extends Thread {
    public final GameView view;
    public int fps;
    public final Object pauseLock = new Object();
    public volatile boolean running;
    public volatile boolean paused;

    public Canvas lastCanvas;

    public RenderThread(GameView view, int fps) {
        this.fps = fps;
        this.view = view;
        setName("GameSurfaceThread");
    }

    @Override
    public void run() {
        // Frame work runs at the platform's urgent-display thread priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        SurfaceHolder holder = view.getHolder();

        System.nanoTime();

        while (!interrupted()) {
            if (running) {
                view.update();
                view.tick();
                Canvas canvas;

                try {
                    canvas = holder.lockCanvas();
                    // The canvas is stored in a field so the finally block can post it even when
                    // render throws.
                    lastCanvas = canvas;
                    if (canvas != null) {
                        view.render(canvas);
                    }
                } catch (Exception e) {
                    // a failed frame is skipped; the locked canvas is still posted below
                } finally {
                    // Posting hands the canvas back to the surface; a null canvas is not posted.
                    if (lastCanvas != null) holder.unlockCanvasAndPost(lastCanvas);
                }

                synchronized (pauseLock) {
                    // isInterrupted is checked again so an interrupt during a pause exits this
                    // wait loop and then the outer loop.
                    while (paused && !isInterrupted()) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException e) {
                            interrupt(); // keep the flag: onDestroy's interrupt ends the loop
                        }
                    }
                }
            }
        }
    }
}
