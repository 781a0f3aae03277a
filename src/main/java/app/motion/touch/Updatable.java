package app.motion.touch;

/**
 * Springs, rotations, timers and touch handlers implement this and are all advanced through
 * update.
 */
public interface Updatable {

  // Advances the object's state by one step.

  void update();

}
