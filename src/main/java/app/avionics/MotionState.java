/*
 * Motion model with a width, a height, a depth, an active flag that starts true, and a one-slot
 * label array; height and depth are clamped into [0, 1], and width is not.
 */
package app.avionics;

public class MotionState extends BaseModel {

  public float width, height, depth;
  public boolean active = true;

  public String[] labels = new String[1];



  public void setLabelCount(int labelCount) {
  }

  public void setLabelIndex(int labelIndex) {
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setWidth(float width) {
    this.width = width;
  }

  public void setHeight(float height) {
    // Examples: 1.5 becomes 1.0, -0.2 becomes 0, and 0.4 is kept. NaN fails both tests and is
    // stored as NaN.
    if (height < 0) height = 0;
    this.height = (height > 1.0f) ? 1.0f : height;
  }

  public void setDepth(float depth) {
    if (depth < 0) depth = 0;
    this.depth = (depth > 1.0f) ? 1.0f : depth;
  }


  public MotionState() {
    // Fills the array's single slot, so labels[0] starts as "" rather than null.
    for (int i = 0; i < 1; i++) this.labels[i] = "";
  }


  @Override
  public BaseModel copyShallow() {
    return clone();
  }


  @Override
  public MotionState clone() {
    MotionState state = (MotionState) super.copyShallow();
    // The labels array is copied, so a label written through either object stays in that one.
    state.labels = this.labels.clone();
    return state;
  }

}
