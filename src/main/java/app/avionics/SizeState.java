/*
 * Holds an origin Y and an outside air temperature, each stored as given; setSpan keeps nothing,
 * and copies come from BaseModel's copyShallow.
 */
package app.avionics;

public class SizeState extends BaseModel {

  public float originY, outsideAirTemp;


  public void setOriginY(float originY) {
    this.originY = originY;
  }

  public void setOutsideAirTemp(float outsideAirTemp) {
    this.outsideAirTemp = outsideAirTemp;
  }

  public void setSpan(float span) {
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
