/*
 * Engine and display model: primitive readings such as n1, ng, torque, ITT, throttle and the fire
 * and pressed flags, plus twelve owned value objects. The constructor and field initializers
 * create all twelve objects. copyShallow forwards to clone, which starts from BaseModel's shallow
 * copy and then replaces each object field with its own clone, so the copy and the source do not
 * share these references.
 */
package app.avionics;

public class Transform extends BaseModel {

  public float torqueFtLb, itt;
  public float throttleLever;
  public double ng;
  public float n1, rotation;
  public float torquePercent, n2;
  public boolean engineFire, visible, pressed;

  public Indicator alternator;
  public PointState pointState;


  public void setN1(float n1) {
    this.n1 = n1;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setNg(double ng) {
    this.ng = ng;
  }

  public void setTorqueFtLb(float torqueFtLb) {
    this.torqueFtLb = torqueFtLb;
  }

  public void setItt(float itt) {
    this.itt = itt;
  }

  public void setThrottleLever(float throttleLever) {
    this.throttleLever = throttleLever;
  }

  public void setTorquePercent(float torquePercent) {
    this.torquePercent = torquePercent;
  }

  public void setN2(float n2) {
    this.n2 = n2;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
  }

  public void setEngineFire(boolean engineFire) {
    this.engineFire = engineFire;
  }


  /**
   * The setters from here to setOffsetZ take a value and store nothing.
   */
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
    return clone();
  }


  @Override
  public Transform clone() {
    // Primitive fields, hours among them, are carried over by the shallow copy; the lines below
    // cover each of the twelve object fields, so any new object field must be added here as well.
    Transform transform = (Transform) super.copyShallow();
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



  public float getN1() {
    return n1;
  }


  public ColorState colorState;


  public FloatValue egt, manifoldPressure, cht;

  public PointState secondPointState, thirdPointState;

  public FloatValue positionD, rpm;
  /**
   * oil and fuelSystem are created here rather than in the constructor; clone needs them to be
   * non-null all the same.
   */
  public OilState oil = new OilState();
  public FuelSystem fuelSystem = new FuelSystem();
  public float hours;


  /**
   * Every object field has to be set before clone is called, since clone dereferences each one.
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
