/*
 * A model with no fields of its own; its six setters keep nothing, and both copy methods go to
 * BaseModel's copyShallow.
 */
package app.avionics;

public class ScaleState extends BaseModel {


  public void setLevel(float level) {
  }

  public void setOffset(float offset) {
  }

  public void setSpeed(float speed) {
  }

  public void setHidden(boolean hidden) {
  }

  public void setLocked(boolean locked) {
  }

  public void setActive(boolean active) {
  }


  @Override
  public Object clone() {
    // Same result as copyShallow: the BaseModel shallow copy.
    return super.copyShallow();
  }


  @Override
  public BaseModel copyShallow() {
    return super.copyShallow();
  }

}
