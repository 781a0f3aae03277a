package app.motion.touch;

public abstract class PointerView extends TouchHandler {

  public final int pointerId;
  public final float upperLimit;
  public final Rotation rotation;


  @Override
  public void update() {
    super.update();
    this.rotation.spring.update();
  }

  public float getRotation(){
    return this.rotation.getAngle();
  }


  public PointerView(int x, int y, int w, int h, int index, float lowerLimit, float upperLimit){

    super(x, y, w, h);

    this.pointerId = index;
    this.upperLimit = upperLimit;
    // The pointer index also becomes the spring frequency, so it sets the solver's first argument
    // to 1000 / index.
    this.rotation = new Rotation(index, lowerLimit, upperLimit);

  }

}
