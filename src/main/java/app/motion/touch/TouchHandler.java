package app.motion.touch;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.telratro.decode.PacketListener;
import app.telratro.decode.SimController;
import app.settings.AircraftConfig;
import app.avionics.AvionicsState;

public abstract class TouchHandler implements Updatable, Painter, PacketListener {

  /**
   * May be null; getSimState then returns null.
   */
  public SimController listener;


  // Dispatches touch events to the press, drag, rotate, release and tap callbacks.

  public boolean onTouchEvent(MotionEvent event){

    // The touch slop widens the hit area on every side.
    int inputX = this.slop, inputY = this.slop;

    if (event.getAction() == MotionEvent.ACTION_DOWN){


      // Enforce event boundaries.
      float touchX = event.getX();
      float touchY = event.getY();

      // Half-open test: the low edges are inclusive and the high edges exclusive, each widened by
      // slop. For example, left 100, width 50 and slop 10 accept x in [90, 160).
      boolean validInput = touchX >= (this.left - inputX)
          && touchX < (this.left + this.width + inputX)
          && touchY >= (this.top - inputY)
          && touchY < (this.top + this.height + inputY);

      if (!validInput) return false;


      // Set up initial positions.
      this.downX = event.getX();
      this.downY = event.getY();
      this.pressing = true;

      // Fixed at press time, so the whole drag goes to one side's callback even if the finger
      // crosses centerX.
      this.leftSide = (this.downX < this.centerX);

      this.lastX = this.downX;
      this.lastY = this.downY;

      // Handle the initial press.
      onPress(this.downX, this.downY);

    }

    else if (event.getAction() == MotionEvent.ACTION_MOVE){

      // Moves are ignored unless a DOWN inside the area was accepted first.
      if (!this.pressing) return false;


      // Handle general drag.
      final float x = event.getX(), y = event.getY();
      // Deltas are measured from the previous event, not from the press point.
      final float deltaX = x - this.lastX, deltaY = y - this.lastY;

      onDragStart(x, y, deltaX, deltaY);
      float delta;


      // Handle left/right drag.
      if (this.leftSide) onDragLeft(x, y, deltaX, deltaY);
      else onDragRight(x, y, deltaX, deltaY);


      // Handle rotate.
      delta = ((x < this.centerX) ? -deltaY : deltaY) - ((y < this.centerY) ? -deltaX : deltaX);
      // The signs flip by quadrant so that circular motion adds up in one direction. For example,
      // right of and below centre with deltaY 4 and deltaX 0 gives 4, while left of and above
      // centre the same move gives -4.
      onRotate(x, y, delta);


      // Record the existing position.
      this.lastX = x; this.lastY = y;

    }

    else {

      // Only an UP after an accepted press is handled. Any other action, including ACTION_CANCEL,
      // returns false and leaves pressing as it was.
      if (event.getAction() == MotionEvent.ACTION_UP && this.pressing){

        this.pressing = false;

        // onRelease always runs before any onTap for the same gesture.
        onRelease(event.getX(), event.getY());

        // A short press that barely moved counts as a tap.
        float offsetX = Math.abs(event.getX() - this.downX);
        float offsetY = Math.abs(event.getY() - this.downY);

        // Both limits are strict: a move of exactly 15 on either axis, or a press lasting the full
        // timeout, is not a tap.
        if (offsetX < 15.0f && offsetY < 15.0f
            && (event.getEventTime() - event.getDownTime()) < this.longPressTimeout){
          onTap((int)this.downX, (int)this.downY);
        }

        // The result is whatever consumed holds. It starts false, so events are not claimed unless
        // code sets it.
        return this.consumed;

      }

      return false;

    }

    return this.consumed;

  }


  // Callbacks with default implementations to allow the client to pick-choose method calls.

  public void onTap(int x, int y) {
  }

  public void onPress(float x, float y) {
  }

  public void onDragStart(float x, float y, float dx, float dy) {
  }

  public void onRotate(float x, float y, float angle) {
  }

  public void onDragLeft(float x, float y, float dx, float dy) {
  }

  public void onDragRight(float x, float y, float dx, float dy) {
  }

  public void onRelease(float x, float y) {
  }

  public void onConfig(AircraftConfig settings) {
  }


  public AvionicsState getSimState(){
    return this.listener != null ? this.listener.simState : null;
  }

  public boolean cooldownElapsed(){
    // True only once cooldown has been counted down to exactly zero. For example, cooldown 3
    // becomes true after three updates.
    return this.cooldown == 0;
  }



  @Override
  public void update(){
    // Counts down once per update and stops at zero.
    if (this.cooldown > 0) this.cooldown--;
  }


  // Constructor without a listener.

  public TouchHandler(int x, int y, int w, int h){
    this(x, y, w, h, null);
  }


  // Constructor with a listener.

  public TouchHandler(int x, int y, int w, int h, SimController listener) {

    // Set physical properties.
    this.centerX = x;
    // halfWidth is still zero here, so left and top are set again below once the size is known.
    this.left = this.centerX - this.halfWidth;

    this.centerY = y;
    this.top = this.centerY - this.halfHeight;

    this.width = w;
    // Integer halving: w 51 gives halfWidth 25, so the area spans centerX - 25 to centerX + 26.
    this.left = this.centerX - (this.halfWidth = w / 2);
    this.height = h;
    this.top = this.centerY - (this.halfHeight = h / 2);

    this.listener = listener;

  }


  // Setters.

  public void setCenterX(int centerX) {
    // Each setter recomputes left or top, so the edges stay consistent with the centre and
    // half-size.
    this.centerX = centerX;
    this.left = centerX - this.halfWidth;
  }

  public void setCenterY(int centerY) {
    this.centerY = centerY;
    this.top = centerY - this.halfHeight;
  }

  public void setWidth(int width) {
    this.width = width;
    this.left = this.centerX - (this.halfWidth = width / 2);
  }

  public void setHeight(int height) {
    this.height = height;
    this.top = this.centerY - (this.halfHeight = height / 2);
  }

  public void setListener(SimController listener) {
    this.listener = listener;
  }

  /**
   * Widens the touch area by this many pixels on every side.
   */
  public void setTouchPadding(int padding) {
    this.slop = padding;
  }


  // Public variables.

  public int cooldown;

  /**
   * Read once when the handler is created; later changes to the system value are not picked up.
   */
  public long longPressTimeout = ViewConfiguration.getLongPressTimeout();
  public int width, height, centerX, centerY;
  public int halfWidth, halfHeight, top, left;

  public float lastX, lastY;
  public float downX, downY;

  public boolean consumed, moved, dragging, pressing, leftSide;
  /**
   * Zero unless set, which makes the hit area exactly the width and height.
   */
  public int slop;

}
