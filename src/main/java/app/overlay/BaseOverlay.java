package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Xfermode;

import app.graphics.BitmapUtils;
import app.motion.touch.TouchHandler;

import com.peixsoft.glasscockpittosim.R;

/**
 * Base for overlays drawn over a background bitmap together with the overlay texts.
 */
public abstract class BaseOverlay extends TouchHandler {

    public final Bitmap bitmap;
    public final Paint paint;
    public String introText;
    public String clickText;
    public String pressDragText;
    public String testText;
    public String closeText;

    public BaseOverlay(Context ctx, int x, int y, int resId) {
        // Width and height start at 1 and are replaced by the bitmap size once it is decoded.
        super(x, y, 1, 1);

        // Reading this static makes sure BitmapUtils is initialized
        Xfermode xfermode = BitmapUtils.srcXfermode;

        // Load the background bitmap unscaled
        BitmapFactory.Options o = new BitmapFactory.Options();
        // RGB_565 has no alpha channel, so the background is always opaque; it takes 2 bytes per
        // pixel.
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        // Without density scaling the bitmap keeps its resource pixel size, so fixed text
        // coordinates in subclasses stay aligned with it.
        o.inScaled = false;

        // decodeResource returns null if the resource cannot be decoded, and the bounds calls
        // below then throw.
        bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId, o);

        // Set bounds
        setWidth(bitmap.getWidth());
        setHeight(bitmap.getHeight());

        // Set style
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);

        // Get all strings at once
        introText = ctx.getResources().getString(R.string.overlay_intro);
        clickText = ctx.getResources().getString(R.string.overlay_click);
        pressDragText = ctx.getResources().getString(R.string.overlay_pressanddrag);
        testText = ctx.getResources().getString(R.string.overlay_test);
        closeText = ctx.getResources().getString(R.string.overlay_close);
    }

}
