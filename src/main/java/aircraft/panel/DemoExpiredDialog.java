/*
 * Draws a centred demo-expired dialog with a title, a purchase label and a wrapped explanation,
 * and starts a purchase when its lower half is tapped. It shares a PurchaseState with the purchase
 * flow: the status picks the label and blocks a second purchase while it is COMPRANDO, and the
 * listener is cast to MainActivity to start the purchase. onTap depends on the centre that
 * drawDialog sets, so a draw must happen first.
 */
package aircraft.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.telratro.decode.Packet;
import app.graphics.CenteredSprite;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;

import com.peixsoft.glasscockpittosim.R;
import com.peixsoft.glasscockpittosim.main.MainActivity;

public class DemoExpiredDialog extends TouchHandler {

    public final CenteredSprite iconBitmap;
    public final StaticLayout explanationLayout;
    public final Paint titlePaint;
    public final Paint labelPaint;
    public final String demoTitle;
    public final String purchaseLabel;
    public final String inProgressLabel;
    public final PurchaseState purchaseState;

    public DemoExpiredDialog(Context context, PurchaseState state) {
        super(642, 642, 1, 1);
        this.purchaseState = state;
        this.consumed = true;
        this.iconBitmap = new CenteredSprite(context, R.drawable.demoback);
        // Width and height come from the background bitmap. The explanation layout is built later
        // from this.width, so these calls come first.
        this.setWidth(iconBitmap.bitmap.getWidth());
        this.setHeight(iconBitmap.bitmap.getHeight());
        this.demoTitle = context.getResources().getString(R.string.demoexpired);
        this.purchaseLabel = context.getResources().getString(R.string.purchase);
        this.inProgressLabel = context.getResources().getString(R.string.purchaseEnCurso);
        // The argument 1 is Paint.ANTI_ALIAS_FLAG, so the title, label and explanation paints all
        // draw anti-aliased.
        this.titlePaint = new Paint(1);
        // This TextPaint is used only to build explanationLayout, so it is not kept in a field.
        TextPaint paint = new TextPaint(1);
        this.labelPaint = new Paint(1);
        this.titlePaint.setColor(0xffffffff);
        this.titlePaint.setTextSize(36);
        paint.setColor(0xffbebebe);
        paint.setTextSize(30);
        this.labelPaint.setColor(0xff444444);
        this.labelPaint.setTextSize(46);
        String explanationText = context.getResources().getString(R.string.demoexplanation);
        this.explanationLayout = new StaticLayout(explanationText, paint, this.width - 40, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    public void drawDialog(Canvas canvas, Paint paint, float offsetX, float offsetY) {
        canvas.save();
        // The dialog is re-centred on every draw. onTap reads the centerY that is set here.
        setCenterX(canvas.getWidth() / 2);
        setCenterY(canvas.getHeight() / 2);
        canvas.translate(this.centerX, this.centerY);
        // offsetX and offsetY act as scale factors. draw passes 1 and 1.
        canvas.scale(offsetX, offsetY);
        this.iconBitmap.drawAt(canvas, paint, 0f, 0f);
        canvas.drawText(demoTitle, 25 + this.iconBitmap.offsetX, this.iconBitmap.offsetY + 42, this.titlePaint);
        // The label shows inProgressLabel while the status is COMPRANDO and purchaseLabel in every
        // other status.
        String label = this.purchaseLabel;
        if (purchaseState.status == PurchaseState.PurchaseStatus.COMPRANDO) {
            label = this.inProgressLabel;
        }
        canvas.drawText(label, -85, 240, this.labelPaint);
        // The explanation is drawn after a second translate; restore then undoes both translations
        // and the scale.
        canvas.translate(this.iconBitmap.offsetX + 20f, -50);
        this.explanationLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        drawDialog(canvas, paint, 1f, 1f);
    }

    @Override
    public void onTap(int x, int y) {
        // Only taps below the centre set by the last drawDialog count. Nothing happens without a
        // listener or while the status is COMPRANDO, and the listener must be a MainActivity or
        // the cast throws.
        if (y > this.centerY && purchaseState.listener != null) {
            if (purchaseState.status != PurchaseState.PurchaseStatus.COMPRANDO) {
                ((MainActivity) purchaseState.listener).startPurchase();
            }
        }
    }

    @Override
    public void onPacket(Packet packet) {

    }
}
