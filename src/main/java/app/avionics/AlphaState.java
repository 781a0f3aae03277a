/*
 * Marks an attitude state as highlighted or not; copyShallow hands back this class's own clone.
 */
package app.avionics;

public class AlphaState extends AttitudeState {

  public boolean highlighted;


  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  @Override
  public AlphaState clone() {
    return (AlphaState) super.clone();
  }

  @Override
  public BaseModel copyShallow() {
    return clone();
  }

}
