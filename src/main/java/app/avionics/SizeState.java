package app.avionics;

public class SizeState extends BaseModel {

  public float originY, originX;


  public void setOriginY(float originY) {
    this.originY = originY;
  }

  public void setOriginX(float originX) {
    this.originX = originX;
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
