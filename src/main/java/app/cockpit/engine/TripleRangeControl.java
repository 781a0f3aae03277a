/*
 * Stacks three dual range sliders in equal thirds of the height and draws them under this view's
 * offset. Its own buffer is never drawn, and update and redraw do nothing.
 */
package app.cockpit.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.motion.touch.Timer;

public abstract class TripleRangeControl extends BaseSliderView {

    public final DualRangeSlider lowerSlider;
    public final DualRangeSlider middleSlider;
    public final DualRangeSlider upperSlider;

    public TripleRangeControl(int x, int y, int w, int h,
                              String valueL, String title1, String valueH1, String value2, String title2, String value3, String title3) {
        super(x, y, w, h);

        // This is integer division: a height of 100 gives 33 pixel rows at y 0, 33 and 66, leaving
        // 1 pixel unused.
        int wh = h /3;
        lowerSlider=  new DualRangeSlider(0,  0, w, wh, valueL,  title1, valueH1);
        // The middle and upper sliders show the same string as both their lower and upper labels.
        middleSlider= new DualRangeSlider(0, wh, w, wh, value2, title2, value2);
        upperSlider=  new DualRangeSlider(0, wh*2, w, wh, value3, title3, value3);
    }

    @Override
    public void draw(Canvas dst, Paint src, Timer t) {
        dst.save();
        dst.translate(offsetX, offsetY);

        lowerSlider.draw(dst, src, t);
        middleSlider.draw(dst, src, t);
        upperSlider.draw(dst, src, t);

        dst.restore();
    }

    @Override
    public void update() {
    }

    @Override
    public void redraw() {
    }
}
