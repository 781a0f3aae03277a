/*
 * Holds one needle's noise state: a phase advanced by speed, the sine of phase times amplitude,
 * and a Rotation that carries the displayed angle.
 */
package app.gauge.base;

import app.motion.touch.Rotation;

public class Oscillator
{
  public final Rotation wave; // a floating point spring tracker
  public final float speed; // the noise generator speed
  public final float amplitude; // phase multiplier

  public float phase;
  public float value;

  //---------------------------------------------------------------
  public Oscillator (int displayRate, float speed, float amplitude)
  {
    // The Rotation is given the whole float range as its limits.
    this.wave = new Rotation (displayRate, -Float.MAX_VALUE, Float.MAX_VALUE);
    this.speed = speed;
    this.amplitude = amplitude;
  }

  //---------------------------------------------------------------
}
