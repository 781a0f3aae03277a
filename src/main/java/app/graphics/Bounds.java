package app.graphics;

public class Bounds {
    public float offsetX;
    public float offsetY;
    public final float size;

    /**
     * Only size is kept; x, y and z are ignored, and the offsets start at 0.
     */
    public Bounds(float size, float x, float y, float z) {
        this.size = size;
    }
}
