package app.motion.touch;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Painter {

  /**
   * Draws onto the canvas with the given paint and timer.
   */
  void draw(Canvas canvas, Paint paint, Timer timer);

}
