/*
 * Shows the active alerts as a strip of names, each colored by its alert level, starting at
 * source.firstShown and capped at ten rows. onPacket decides visibility from the six per-level
 * counts. Only when source.changed is set does it rebuild the layer sprite: it draws every name
 * into a new black-framed bitmap and then clears the flag. draw only blits that sprite at the
 * handler's center, and when every count is zero the sprite is dropped.
 */
package app.alerts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import app.telratro.decode.Packet;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.graphics.Sprite;
import app.drawing.ChartUtils;
import app.drawing.TextStyles;

public class ColorStrip extends TouchHandler {
    public final AlertManager source;
    public Sprite layer;
    public final TextPaint textPaint;
    public final Rect bounds;
    public boolean visible;
    public ColorStrip(int offsetX, int offsetY, AlertManager source) {
        super(offsetX, offsetY, 154, 24);
        this.moved = true;
        this.source = source;

        this.textPaint = TextStyles.createPaint(Paint.Align.CENTER, 20.0F);
        // Horizontal extent is ±76 px around the center; onPacket sets bottom to the strip's pixel
        // height each time it rebuilds.
        this.bounds = new Rect(-38*2, 0, 38*2, 0);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        if (visible) {
            Sprite layer = this.layer;
            if (layer != null) {
                layer.drawAt(canvas, paint, centerX, centerY);
            }
        }
    }

    @Override
    public void onPacket(Packet packet) {
        visible = source.warningCount > 0 || source.cautionCount > 0 || source.safeopCount > 0 || source.infoCount > 0 || source.advisoryCount > 0 || source.otherCount >0;

        // The strip is rebuilt only when something changed and it is visible. While hidden,
        // changed stays set, so the list is redrawn as soon as alerts appear again.
        if (source.changed && visible) {
            int rowCount = source.warningCount + source.cautionCount + source.safeopCount + source.infoCount + source.advisoryCount +source.otherCount;
            // Rows start at the page chosen with the ALERTS key; a page emptied by removals
            // falls back to the first.
            if (source.firstShown >= rowCount) {
                source.firstShown = 0;
            }
            // Example: 13 alerts with firstShown 10 leave 3 rows and a 72 px high bitmap. With
            // firstShown 13 the index resets to 0, and the next line caps the 13 rows at 10.
            rowCount -= source.firstShown;

            rowCount = Math.min(rowCount, 10);

            int height = rowCount * 24;

            Bitmap map = ChartUtils.createBlackFrameBitmap(154, height, 1.0F);
            this.layer = new Sprite(map);
            this.layer.centerHorizontally();

            // The offset is the negative of the bitmap height, so a taller list is moved further
            // up, since canvas y grows downward.
            this.layer.offsetY = -this.layer.getHeight();

            bounds.bottom = height;

            Canvas canvas = new Canvas(this.layer.bitmap);

            // activeAlerts is indexed while holding its monitor, matching code that modifies the
            // list under the same lock.
            synchronized (source.activeAlerts) {
                for (int i=0; i < rowCount; i++) {
                    try {
                        Alert alert = source.activeAlerts.get(source.firstShown + i);
                        // Each row is 24 px tall with its baseline 18 px into it. The x of 77
                        // below is the middle of the 154 px bitmap, for the center-aligned paint.
                        float posY = i * 24 + 18;

                        int color;
                        switch (alert.level) {
                            case WARNING:
                                color = Color.RED;
                                break;
                            case CAUTION:
                                color = Color.YELLOW;
                                break;
                            case SAFEOP:
                                color = Color.GREEN;
                                break;
                            case OTHER:
                                color = Color.CYAN;
                                break;
                            default:
                                color = Color.WHITE;
                                break;
                        }
                        this.textPaint.setColor(color);
                        canvas.drawText(alert.name, 77.0F, posY, this.textPaint);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            source.changed = false;
        }

        if (!visible) {
            this.layer = null;
        }
    }
}
