package app.motion.touch;

import app.graphics.TimedValue;

public class Timer implements Updatable {

  public final TimedValue delayTimer = new TimedValue(500, 500);


  @Override
  public void update() {

    TimedValue timedValue = this.delayTimer;


    // Toggle the state once the current phase has lasted long enough.
    long diff = Math.abs(System.currentTimeMillis() - timedValue.startTime);

    // Output phases end once more than onTime has passed, and the others once more than offTime has
    // passed. Each switch restarts the clock. The abs makes a backward clock jump count as elapsed
    // time too.
    if (timedValue.output) {
      if (diff > timedValue.onTime) {

        timedValue.startTime = System.currentTimeMillis();
        timedValue.output = !timedValue.output;

      }
    } else if (diff > timedValue.offTime) {

      timedValue.startTime = System.currentTimeMillis();
      timedValue.output = !timedValue.output;

    }

  }
}
