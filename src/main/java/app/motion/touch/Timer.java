package app.motion.touch;

import app.graphics.TimedValue;

public class Timer implements Updatable {

  public final TimedValue delayTimer = new TimedValue(500, 500);


  @Override
  public void update() {

    TimedValue timedValue = this.delayTimer;


    // Toggle the state once the current phase has lasted long enough.
    long diff = Math.abs(System.currentTimeMillis() - timedValue.startTime);

    // Paused phases end once more than start has passed, and running phases once more than end has
    // passed. Each switch restarts the clock. The abs makes a backward clock jump count as elapsed
    // time too.
    if (timedValue.paused) {
      if (diff > timedValue.start) {

        timedValue.startTime = System.currentTimeMillis();
        timedValue.paused = !timedValue.paused;

      }
    } else if (diff > timedValue.end) {

      timedValue.startTime = System.currentTimeMillis();
      timedValue.paused = !timedValue.paused;

    }

  }
}
