package app.avionics;

public class Transform extends BaseModel {

  public float torqueFtLb, itt;
  public float scaleX;
  public double angle;
  public float scale, rotation;
  public float offsetX, offsetY;
  public boolean flipped, visible, pressed;

  public Indicator alternator;
  public PointState pointState;


  public void setScale(float scale) {
    this.scale = scale;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setAngle(double angle) {
    this.angle = angle;
  }

  public void setTorqueFtLb(float torqueFtLb) {
    this.torqueFtLb = torqueFtLb;
  }

  public void setItt(float itt) {
    this.itt = itt;
  }

  public void setScaleX(float scaleX) {
    this.scaleX = scaleX;
  }

  public void setOffsetX(float offsetX) {
    this.offsetX = offsetX;
  }

  public void setOffsetY(float offsetY) {
    this.offsetY = offsetY;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
  }

  public void setFlipped(boolean flipped) {
    this.flipped = flipped;
  }


  public void setSpin(float spin) {
  }

  public void setDepth(float depth) {
  }

  public void setEnabled(boolean enabled) {
  }

  public void setTurnRate(float turnRate) {
  }

  public void setMargin(float margin) {
  }

  public void setLocked(boolean locked) {
  }

  public void setStepCount(int stepCount) {
  }

  public void setRatio(double ratio) {
  }

  public void setRateY(float rate) {
  }

  public void setOffsetZ(float offsetZ) {
  }


  @Override
  public BaseModel copyShallow() {
    // Goes through clone, so even a shallow copy gets its own copies of every nested holder.
    return clone();
  }


  @Override
  public Transform clone() {
    // Calls BaseModel's copyShallow directly. This class's copyShallow calls clone, so using it
    // here would recurse without end.
    Transform transform = (Transform) super.copyShallow();
    // Each nested holder is replaced by its own copy so the copy and the original share no mutable
    // state. All ten must be non-null, and the constructor ensures that.
    transform.egt = this.egt.clone();
    transform.manifoldPressure = this.manifoldPressure.clone();
    transform.cht = this.cht.clone();
    transform.alternator = this.alternator.clone();
    transform.pointState = this.pointState.clone();
    transform.colorState = this.colorState.clone();
    transform.secondPointState = this.secondPointState.clone();
    transform.thirdPointState = this.thirdPointState.clone();
    transform.positionD = this.positionD.clone();
    transform.rpm = this.rpm.clone();
    transform.oil = this.oil.clone();
    transform.fuelSystem = this.fuelSystem.clone();
    return transform;
  }



  public float getScale() {
    return scale;
  }


  public ColorState colorState;


  public FloatValue egt, manifoldPressure, cht;

  public PointState secondPointState, thirdPointState;

  public FloatValue positionD, rpm;
  public OilState oil = new OilState();
  public FuelSystem fuelSystem = new FuelSystem();
  public float hours;


  /**
   * Creates every nested holder up front so clone never dereferences a null field.
   */
  public Transform() {

    this.alternator = new Indicator();
    this.pointState = new PointState();

    this.colorState = new ColorState();

    this.secondPointState = new PointState();
    this.thirdPointState = new PointState();

    this.egt = new FloatValue();
    this.manifoldPressure = new FloatValue();
    this.cht = new FloatValue();

    this.positionD = new FloatValue();
    this.rpm = new FloatValue();

  }

}
