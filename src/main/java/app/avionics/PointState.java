/*
 * Three points, each a FloatValue created in the constructor; clone copies the object, then gives
 * the copy the results of cloning each point.
 */
package app.avionics;

public class PointState implements Cloneable {

  public FloatValue startPoint, endPoint, controlPoint;


  @Override
  public PointState clone() {
    try {
      // Every point must be non-null here, because clone is called on each of them.
      PointState state = (PointState) super.clone();
      state.startPoint = this.startPoint.clone();
      state.endPoint = this.endPoint.clone();
      state.controlPoint = this.controlPoint.clone();
      return state;
    } catch (CloneNotSupportedException ex) {
      return this;
    }
  }


  public PointState() {
    this.startPoint = new FloatValue();
    this.endPoint = new FloatValue();
    this.controlPoint = new FloatValue();
  }

}
