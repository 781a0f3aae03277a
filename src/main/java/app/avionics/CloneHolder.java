/*
 * Copies itself field by field through Object.clone, and returns itself if cloning is refused.
 */
package app.avionics;

public class CloneHolder implements Cloneable {


  public void setWeight(float weight) {
  }

  @Override
  public Object clone() {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException ex) {
      return this;
    }
  }

}
