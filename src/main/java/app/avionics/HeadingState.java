/*
 * FloatValue with a locked flag. setValue stores its argument as given, while setDegrees
 * multiplies by 2.4, so 3 becomes 7.2. AvionicsState holds one as turnRate.
 */
package app.avionics;

public class HeadingState extends FloatValue {

    public boolean locked;

    public HeadingState clone() {
        return (HeadingState)super.clone();
    }

    public BaseModel copyShallow() {
        return this.clone();
    }


    public void setLocked(boolean value) {
        this.locked = value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setDegrees(float value) {
        this.value = value * 2.4f;
    }
}
