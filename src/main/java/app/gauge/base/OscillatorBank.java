/*
 * Keeps one oscillator per visible needle and turns a single input value into slightly different
 * needle angles. activate builds oscillators with random speeds. oscillate advances their phases
 * and shifts them all so the highest one equals the input, and update steps each spring toward its
 * target angle.
 */
package app.gauge.base;

import java.util.ArrayList;

import app.motion.touch.Updatable;

public class OscillatorBank implements Updatable
{
  public final int displayRate;
  public int activeCount;
  public final ArrayList<Oscillator> oscillators;

  //---------------------------------------------------------------
  public OscillatorBank (int displayRate)
  {
    this.displayRate = displayRate;
    oscillators = new ArrayList<>();
  }

  //---------------------------------------------------------------
  /**
   * Set up n oscillators
   */
  public void activate (int n, float amplitude)
  {
    if (n > 0)
    {
      activeCount = n;

      oscillators.clear();
      for (int i = 0; i < n; ++i)
      {
        // Math.random gives 7500 up to 15000, and dividing by 500 gives 15 up to 30, so each
        // oscillator gets its own speed.
        final float transitionsPerSecond = (float) ((7500 + (Math.random() * 7500)) / 500); // 15 - 30
        final int fps = displayRate;
        // The display rate is the frame rate. For example, 20 transitions at 60 gives a step of
        // 2π/1200, about 0.0052 rad.
        final float period = 6.2831855f / (transitionsPerSecond * fps);

        Oscillator o = new Oscillator (displayRate, period, amplitude);
        oscillators.add (o);
      }
    }

    else
      activeCount = 0;
  }

  //---------------------------------------------------------------
  @Override
  public void update()
  {
    for (Oscillator item : oscillators)
    {
      item.wave.spring.update();
    }
  }

  //---------------------------------------------------------------
  public void oscillate (float value)
  {
    if (activeCount > 0)
    {
      synchronized (oscillators)
      {
        for (Oscillator next : oscillators)
        {
          float noise = next.phase + next.speed;
          // Speed is 2π divided by at least 15 times the display rate, so for a positive rate one
          // subtraction keeps the phase within 0 to 2π.
          next.phase = (noise > 6.2831855f) ? noise - 6.2831855f : noise;
          next.value = (float) Math.sin (next.phase * next.amplitude);
        }

        // find the oscillator with the highest value
        int leader = 0;
        if (activeCount > 1)
        {
          int i = 0;
          for (Oscillator x : oscillators)
          {
            if (oscillators.get(i).value > oscillators.get(leader).value)
              leader = i;

            ++i;
          }
        }

        // track the current value
        float delta = value - oscillators.get(leader).value;
        // Every oscillator gets the same delta. For input 300 and values 0.5 and -0.2, the angles
        // become 300 and 299.3, so the highest needle shows the input and the rest sit just below
        // it.
        for (Oscillator o : oscillators)
        {
          float amp = o.value + delta; // add the lead offset
          o.wave.setAngle (amp); // let Spring do the tracking/animation
        }
      }
    }
  }

  //---------------------------------------------------------------
}
