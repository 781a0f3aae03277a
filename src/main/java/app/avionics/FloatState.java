/*
 * A model with a value and a limit, each stored exactly as given, without checks.
 */
package app.avionics;

public class FloatState extends BaseModel {

  public float value;
  public float limit;

  public void setValue(float value) {
    this.value = value;
  }

  public void setLimit(float limit) {
    this.limit = limit;
  }

  public void setRange(float range) {
  }

  public void setEnabled(boolean enabled) {
  }

}
