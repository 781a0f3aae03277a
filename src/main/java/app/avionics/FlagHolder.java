/*
 * Holds one public boolean flag, which setFlag writes and checkFlag leaves unchanged.
 */
package app.avionics;

public class FlagHolder {

  public boolean flag;


  public void checkFlag(boolean flag) {
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }

}
