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

    float offset = this.solver.offsetY - this.position;
    this.solver.offsetX = (this.solver.size * offset) + this.solver.offsetX;
    // Position is recomputed from the accumulated offsetX and the current offset, not stepped from
    // its old value.
    this.position = (0.008f * this.solver.offsetX) + (0.01f * offset);

  }


  public SpringPhysics(int frequency) {

    this.position = 0.0f;
    this.target = 0.0f;
    this.frequency = frequency;

    // 1000.0f / frequency is float division, so frequency 50 gives 20, and 0 gives Infinity
    // instead of an exception.
    this.solver = new Bounds(1000.0f / frequency, 0.01f, 0.008f, 0.0f);
    this.solver.offsetY = 0.0f;

  }

}
