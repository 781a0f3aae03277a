/*
 * Shows one marker-beacon lamp at the view center, using the inner, middle and outer flags that
 * onPacket copies from the simulator state.
 */
package instruments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.telratro.decode.Packet;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;

import com.peixsoft.glasscockpittosim.R;

public class MarkerView extends TouchHandler {
    public final CenteredSprite innerMarker;
    public final CenteredSprite middleMarker;
    public final CenteredSprite outerMarker;
    public boolean innerVisible;
    public boolean middleVisible;
    public boolean outerVisible;

    public MarkerView(Context context, int displayWidth, int displayHeight) {
        super(displayWidth, displayHeight, 1, 1);
        innerMarker = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.markeri));
        middleMarker = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.markerm));
        outerMarker = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.markero));
        // Replaces the 1 by 1 size given to super with the outer marker bitmap's size.
        setWidth(outerMarker.getWidth());
        setHeight(outerMarker.getHeight());
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        canvas.save();
        canvas.translate(centerX, centerY);
        // At most one lamp is drawn: inner wins over middle, and middle wins over outer; with none
        // set, only the save and restore run.
        if (innerVisible) {
            innerMarker.drawAt(canvas, paint, 0, 0);
        } else if (middleVisible) {
            middleMarker.drawAt(canvas, paint, 0, 0);
        } else if (outerVisible) {
            outerMarker.drawAt(canvas, paint, 0, 0);
        }
        canvas.restore();
    }

    @Override
    public void onPacket(Packet payload) {
        // Without a simulator state, the three flags keep their previous values.
        if (getSimState() != null) {
            innerVisible = getSimState().markers.inner;
            middleVisible = getSimState().markers.middle;
            outerVisible = getSimState().markers.outer;
        }
    }

}
