package app.avionics;

public class TripleState implements Cloneable {

  public ScaledValue first, second, third;


  public void setMetric(boolean metric) {
    // Applies one flag to all three values. Each must be non-null, which the constructor ensures.
    this.first.metric = metric;
    this.second.metric = metric;
    this.third.metric = metric;
  }

  @Override
  public Object clone() {
    try {
      TripleState state = (TripleState) super.clone();
      state.first = this.first.clone();
      state.second = this.second.clone();
      state.third = this.third.clone();
      return state;
    } catch (CloneNotSupportedException ex) {
      return this;
    }
  }


  public TripleState() {
    this.first = new ScaledValue();
    this.second = new ScaledValue();
    this.third = new ScaledValue();
  }

}
