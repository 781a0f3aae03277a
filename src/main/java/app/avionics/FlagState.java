/*
 * Holds a byte mode written by setMode; clone and copyShallow both return BaseModel's copyShallow
 * result.
 */
package app.avionics;

public class FlagState extends BaseModel {

    public byte mode;

    public Object clone() {
        return super.copyShallow();
    }
    public BaseModel copyShallow() {
        return super.copyShallow();
    }
    public void setMode(byte value) {
        this.mode = value;
    }
    public void setLatched(boolean value) {
    }
}
