package app.avionics;

public class TrimState extends BaseModel {

    public float trimX;
    public float trimY;
    public float trimZ;

    {
        // Trim values start full at 1.
        trimX = 1f;
        trimY = 1f;
        trimZ = 1f;
    }

    /**
     * Strict comparisons, so exactly 0.98 is not full and exactly 0.01 is not empty.
     */
    public final boolean isFull(float value) {
        return value > 0.98f;
    }

    public final boolean isEmpty(float value) {
        return value < 0.01f;
    }

    /**
     * Declared to return Object, so callers must cast the result.
     */
    public Object clone() {
        return super.copyShallow();
    }

    public BaseModel copyShallow() {
        return super.copyShallow();
    }

    public void setTrimX(float value) {
        this.trimX = value;
    }

    public void setTrimY(float value) {
        this.trimY = value;
    }

    public void setTrimZ(float value) {
        this.trimZ = value;
    }

    public void setCapacity(float value) {

    }
}
