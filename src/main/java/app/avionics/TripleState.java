/*
 * Three ScaledValue readings (left, center and right) that share one metric setting, applied by
 * setMetric. clone returns a copy holding each reading's own clone.
 */
package app.avionics;

public class TripleState implements Cloneable {

  public ScaledValue left, center, right;


  public void setMetric(boolean metric) {
    // The flag is written to all three readings, so they stay in agreement after this call.
    this.left.metric = metric;
    this.center.metric = metric;
    this.right.metric = metric;
  }

  @Override
  public Object clone() {
    try {
      // Object.clone copies the references first; the three lines below then swap them for clones.
      TripleState state = (TripleState) super.clone();
      state.left = this.left.clone();
      state.center = this.center.clone();
      state.right = this.right.clone();
      return state;
    } catch (CloneNotSupportedException ex) {
      return this;
    }
  }


  public TripleState() {
    this.left = new ScaledValue();
    this.center = new ScaledValue();
    this.right = new ScaledValue();
  }

}
