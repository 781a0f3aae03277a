/*
 * A FloatValue with a locked flag; each new instance starts at value 0 and locked.
 */
package app.avionics;

public class BoolState extends FloatValue {

  public boolean locked;

  public BoolState() {
    this.value = 0.0f;
    this.locked = true;
  }

  @Override
  public BaseModel copyShallow() {
    return clone();
  }

  @Override
  public BoolState clone() {
    return (BoolState) super.clone();
  }

}
