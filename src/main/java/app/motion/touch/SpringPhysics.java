package app.motion.touch;

import app.graphics.Bounds;

/*
 * Eases a value toward its target on each update.
 */

public class SpringPhysics implements Updatable {

  public final Bounds solver;

  public int frequency;

  public float target;
  public float position;



  @Override
  public void update(){

    float offset = this.solver.setpoint - this.position;
    this.solver.errorSum = (this.solver.gain * offset) + this.solver.errorSum;
    // Position is recomputed from the accumulated errorSum and the current offset, not stepped from
    // its old value.
    this.position = (0.008f * this.solver.errorSum) + (0.01f * offset);

  }


  public SpringPhysics(int frequency) {

    this.position = 0.0f;
    this.target = 0.0f;
    this.frequency = frequency;

    // 1000.0f / frequency is float division, so frequency 50 gives 20, and 0 gives Infinity
    // instead of an exception.
    this.solver = new Bounds(1000.0f / frequency, 0.01f, 0.008f, 0.0f);
    this.solver.setpoint = 0.0f;

  }

}
