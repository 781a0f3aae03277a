/*
 * Extends ViewState's indicated-airspeed value with separate holders for true and ground speed.
 */
package app.avionics;

/**
 * Airspeeds: value holds the indicated airspeed in knots, trueSpeed and groundSpeed the true and
 * ground speeds in knots.
 */
public class AirData extends ViewState {

  public FloatValue trueSpeed = new FloatValue();
  public FloatValue groundSpeed = new FloatValue();

  @Override
  public AirData clone() {
    AirData airData = (AirData) super.clone();
    // Each speed holder is replaced with the result of its own clone(), so the copy stops holding
    // the original's FloatValue references.
    airData.trueSpeed = this.trueSpeed.clone();
    airData.groundSpeed = this.groundSpeed.clone();
    return airData;
  }

  @Override
  public BaseModel copyShallow() {
    return clone();
  }
}
