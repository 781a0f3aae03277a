package app.avionics;

public class ColorGroupState extends BaseModel {

  public BoolState firstColor, secondColor, thirdColor;
  public boolean frozen;


  public void setLocked(boolean locked) {
    // Sets the group and its three colors together, so the group's frozen and the colors' locked always match after
    // this call.
    this.frozen = locked;
    this.firstColor.locked = locked;
    this.secondColor.locked = locked;
    this.thirdColor.locked = locked;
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
    state.firstColor = this.firstColor.clone();
    state.secondColor = this.secondColor.clone();
    state.thirdColor = this.thirdColor.clone();
    return state;
  }


  public ColorGroupState() {
    this.firstColor = new BoolState();
    this.secondColor = new BoolState();
    this.thirdColor = new BoolState();
  }

}
