/*
 * Selectable with a needle value. AvionicsState holds two, adfOne and adfTwo, and copyShallow
 * returns the same copy as clone.
 */
package app.avionics;

public class NeedleState extends Selectable {

    public float needle;

    public void setIndex(int value) {

    }

    public void setNeedle(float value) {
        this.needle = value;
    }

    public BaseModel copyShallow() {
        return this.clone();
    }

    public NeedleState clone() {
        return (NeedleState)super.clone();
    }

}
