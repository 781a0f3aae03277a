/*
 * Shows an image sized to a given width while the sim state is both paused and connected. A tap on
 * it while it is shown asks the main activity to open the FAIL screen. Visibility is recomputed on
 * every packet that has a sim state.
 */
package app.instrument.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.telratro.decode.Packet;
import app.graphics.CenteredSprite;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.screen.Screens;

import com.peixsoft.glasscockpittosim.R;
import com.peixsoft.glasscockpittosim.main.MainActivity;

@SuppressWarnings("FieldCanBeLocal")
public class FailTestWidget extends TouchHandler {
    public final CenteredSprite failImage;
    public final float scale;
    public final Screens screenListener;
    public boolean visible;

    public FailTestWidget(Context context, int x, int y, int width, Screens screenListener) {
        // The real bounds are set from the bitmap a few lines below.
        super(x, y, 1, 1);
        this.screenListener = screenListener;
        this.failImage = new CenteredSprite(context, R.drawable.failtest);
        // One factor scales both axes to fit the width: width 200 and a 100 px wide bitmap give 2,
        // so the bounds become 200 by twice the bitmap height, truncated to int.
        scale = width / (float) (failImage.bitmap.getWidth());
        this.setWidth((int) (failImage.bitmap.getWidth() * scale));
        this.setHeight((int) (failImage.bitmap.getHeight() * scale));
        this.consumed = true;
        visible = false;
    }

    @Override
    public void onTap(int x, int y) {
        // screenListener must be a MainActivity, since it is cast to one.
        if (visible && screenListener!=null)
            ((MainActivity)screenListener).handleMenuCommand(Screens.Screen.FAIL);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        if (visible) {
            canvas.save();
            // Translating before scaling keeps the image at centerX, centerY for any scale;
            // restore undoes both for later drawing.
            canvas.translate(centerX, centerY);
            if (scale != 1f) canvas.scale(scale, scale);
            failImage.drawAt(canvas, paint, 0, 0);
            canvas.restore();
        }
    }

    @Override
    public void onPacket(Packet packet) {
        if(getSimState()!=null)
            visible = (getSimState().paused && getSimState().isConnected());
    }
}
