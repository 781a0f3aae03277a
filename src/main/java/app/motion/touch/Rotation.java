package app.motion.touch;

import app.graphics.Range;

public class Rotation implements Updatable {

  public final Range limits;
  public final SpringPhysics spring;

  public boolean wrapAngle;



  @Override
  public void update(){ this.spring.update(); }


  // Returns the controller angle, in degrees: wrapped into [0, 360) in wrap mode, otherwise kept within the limits.

  public float getAngle(){
    if (this.wrapAngle){
      float angle = this.spring.position;
      // The trailing % folds 360 to 0. For example, -30 gives 330, -360 gives 360 and then 0, and
      // 720 gives 0.
      return (angle < 0.0f ? 360.0f - (-angle % 360.0f) : angle) % 360.0f;
    }
    else if (this.spring.position < this.limits.min) return this.limits.min;
    // Outside wrap mode the spring position is clamped into [min, max].
    return Math.min(this.spring.position, this.limits.max);
  }


  // In wrap mode the angle is taken modulo 360 and reached the shortest way round; otherwise it is used as given.

  public void setAngle(float value){

    // Wrap the angle into [0, 360).
    if (this.wrapAngle){

      value = (value < 0.0f ? 360.0f - (-value % 360.0f) : value) % 360.0f;

      float offset = value - this.spring.position;

      // Determine the minimum rotation required to roll over a boundary.
      if (offset > 180.0f){ offset = offset - 360; }
      else if (offset < -180.0f){ offset = offset + 360; }

      // The target is the position plus the shortest offset, so it can leave [0, 360). For
      // example, position 350 and value 10 give offset -340, then 20, then 370. getAngle wraps it
      // back.
      value = this.spring.position + offset;

    }


    // Update the angle.
    if (this.spring.target != value){

      // The target and the solver's setpoint are kept equal. update eases toward the setpoint.
      this.spring.target = value;
      this.spring.solver.setpoint = value;

    }

  }


  public Rotation(int frequency, float limitA, float limitB) {

    this.spring = new SpringPhysics(frequency);
    this.limits = new Range(limitA, limitB);

  }

}
