/*
 * Holds one engine's oil readings and gives clones that own their own FloatValue holders.
 */
package app.avionics;

/**
 * An engine's oil: temperature in degrees F, pressure in psi.
 */
public class OilState implements Cloneable {
  public FloatValue temperature = new FloatValue();
  public FloatValue pressure = new FloatValue();

  @Override
  public OilState clone() {
    try {
      OilState state = (OilState) super.clone();
      state.temperature = this.temperature.clone();
      state.pressure = this.pressure.clone();
      return state;
    } catch (CloneNotSupportedException ex) {
      // The class implements Cloneable, so Object.clone does not throw here; the catch only
      // satisfies Java's checked-exception rule.
      return this;
    }
  }
}
