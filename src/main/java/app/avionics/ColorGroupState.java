package app.avionics;

public class ColorGroupState extends BaseModel {

  public BoolState elevatorTrim, aileronTrim, rudderTrim;
  public boolean frozen;


  public void setLocked(boolean locked) {
    // Sets the group and its three trims together, so the group's frozen and the trims' locked always match after
    // this call.
    this.frozen = locked;
    this.elevatorTrim.locked = locked;
    this.aileronTrim.locked = locked;
    this.rudderTrim.locked = locked;
  }

  @Override
  public BaseModel copyShallow() {
    return clone();
  }

  @Override
  public ColorGroupState clone() {
    // Uses BaseModel's copyShallow, because this class's copyShallow calls clone and would
    // recurse.
    ColorGroupState state = (ColorGroupState) super.copyShallow();
    state.elevatorTrim = this.elevatorTrim.clone();
    state.aileronTrim = this.aileronTrim.clone();
    state.rudderTrim = this.rudderTrim.clone();
    return state;
  }


  public ColorGroupState() {
    this.elevatorTrim = new BoolState();
    this.aileronTrim = new BoolState();
    this.rudderTrim = new BoolState();
  }

}
