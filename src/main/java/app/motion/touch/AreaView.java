/*
 * A pointer view with a second rotation, which has its own limits but the same display rate.
 * update steps the base view first, then the second rotation's spring.
 */
package app.motion.touch;

public abstract class AreaView extends PointerView {

  public AreaView(int x, int y, int w, int h, int displayRate, float lowerLimit,
                  float upperLimit, float altLowerLimit, float altUpperLimit) {
    super(x, y, w, h, displayRate, lowerLimit, upperLimit);
    // The alternate rotation gets the same display rate as the main one, so both springs step at
    // the same rate.
    this.rotationAlt = new Rotation(displayRate, altLowerLimit, altUpperLimit);
  }

  public final Rotation rotationAlt;


  @Override
  public void update(){
    super.update();
    this.rotationAlt.spring.update();
  }

  public float getRotationAlt(){
    return this.rotationAlt.getAngle();
  }


}
