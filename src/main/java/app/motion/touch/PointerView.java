package app.motion.touch;

public abstract class PointerView extends TouchHandler {

  public final int displayRate;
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


  public PointerView(int x, int y, int w, int h, int displayRate, float lowerLimit, float upperLimit){

    super(x, y, w, h);

    this.displayRate = displayRate;
    this.upperLimit = upperLimit;
    // The display rate also becomes the spring frequency, so it sets the solver's first argument
    // to 1000 / displayRate.
    this.rotation = new Rotation(displayRate, lowerLimit, upperLimit);

  }

}
