/*
 * Base SurfaceView for a frame loop run by RenderThread: subclasses supply update, tick and
 * render, which the thread calls on each pass of its loop. The surface callbacks set the thread's
 * running flag when the surface is created and clear it when the surface is destroyed, and each
 * callback notifies waiters on this view's monitor.
 */
package app.gamesurface;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class GameView extends SurfaceView implements SurfaceHolder.Callback {
    public final RenderThread renderThread;
    public boolean ready;
    public final int fps;

    public int getThreadFps() {
        return renderThread != null ? renderThread.fps : 0;
    }

    public GameView(Context context, int fps) {
        super(context);
        this.fps = fps;
        final SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // The thread is created here but not started.
        renderThread = new RenderThread(this, fps);
        setFocusable(true);
    }

    public abstract void update();
    public abstract void tick();
    public abstract void render(Canvas canvas);

    public int getFps() {
        return fps;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (this) {
            // The render loop checks running on each pass and does no frame work while it is
            // false.
            renderThread.running = true;
            notifyAll();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this) {
            renderThread.running = false;
            synchronized (this) {
                notifyAll();
            }
        }
    }
}
