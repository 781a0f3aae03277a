/*
 * Three position values that all start at 1. isFull and isEmpty test whatever value is passed, not
 * the fields: above 0.98 counts as full and below 0.01 as empty, so 0.985 is full while 0.5 is
 * neither. AvionicsState holds one as gear.
 */
package app.avionics;

public class TrimState extends BaseModel {

    public float first;
    public float second;
    public float third;

    {
        // Each gear position starts full (down) at 1.
        first = 1f;
        second = 1f;
        third = 1f;
    }

    public final boolean isFull(float value) {
        return value > 0.98f;
    }

    public final boolean isEmpty(float value) {
        return value < 0.01f;
    }

    public Object clone() {
        return super.copyShallow();
    }

    public BaseModel copyShallow() {
        return super.copyShallow();
    }

    public void setFirst(float value) {
        this.first = value;
    }

    public void setSecond(float value) {
        this.second = value;
    }

    public void setThird(float value) {
        this.third = value;
    }

    public void setCapacity(float value) {

    }
}
