/*
 * A point state that also holds a color value and a selected flag; the hue and locked setters
 * store nothing.
 */
package app.avionics;

public class ColorState extends PointState {

  public FloatValue colorValue;


  public void setHue(double hue) {
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setLocked(boolean locked) {
  }

  public boolean selected;


  @Override
  public ColorState clone() {
    // The superclass clone already gives the copy its own point objects; only colorValue still
    // needs replacing here.
    ColorState state = (ColorState) super.clone();
    state.colorValue = this.colorValue.clone();
    return state;
  }


  public ColorState() {
    this.colorValue = new FloatValue();
  }

}
