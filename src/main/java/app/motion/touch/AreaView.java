package app.motion.touch;

public abstract class AreaView extends PointerView {

  public AreaView(int x, int y, int w, int h, int index, float altMin,
                  float altMax, float yMin, float yMax) {
    super(x, y, w, h, index, altMin, altMax);
    this.rotationAlt = new Rotation(index, yMin, yMax);
  }

  public final Rotation rotationAlt;


  @Override
  public void update(){
    super.update();
    // Both springs advance once per update: the primary one through PointerView and the alternate
    // one here.
    this.rotationAlt.spring.update();
  }

  public float getRotationAlt(){
    return this.rotationAlt.getAngle();
  }


}
