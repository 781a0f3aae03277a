package app.avionics;

public class EngineState extends Selectable {

    public byte toFrom;
    public float course;
    public float verticalDeviation;
    public float lateralDeviation;
    public float relativeBearing;
    public boolean glideSlope;
    public boolean localizer;
    public boolean ils;
    public boolean receiving;
    public FlaggedThreshold dme;

    public EngineState() {
        this.dme = new FlaggedThreshold();
    }

    /**
     * The value is dropped unless the countdown that a resetTimer request sets has run out.
     */
    public void setCourseIfReady(float course) {
        if (this.tickAndCheckExpired()) {
            this.course = course;
        }
    }

    /**
     * Skips the countdown check. A resetTimer request also sets remainingTicks to 10.
     */
    public void setCourse(float course, boolean resetTimer) {
        if (resetTimer) {
            this.remainingTicks = 10;
        }
        this.course = course;
    }

    public void setReceiving(boolean value) {
        this.receiving = value;
    }

    public void setPriming(boolean value) {

    }

    public void setPrimed(boolean value) {

    }

    public void setBoost(float value){

    }

    public void setToFrom(byte value) {
        this.toFrom = value;
    }

    public void setVerticalDeviation(float value) {
        this.verticalDeviation = value;
    }

    public void setGlideSlope(boolean value) {
        this.glideSlope = value;
    }

    /**
     * Reports receiving only, not the course or the glide slope.
     */
    public boolean isReceiving() {
        return this.receiving;
    }


    public void setIls(boolean ils) {
        this.ils = ils;
    }

    public void setLocalizer(boolean localizer) {
        this.localizer = localizer;
    }

    /**
     * Writes relativeBearing.
     */
    public void setRelativeBearing(float value) {
        this.relativeBearing = value;
    }

    public void setAutoIgnition(boolean value) {
    }

    public void setAutoStart(boolean value) {
    }

    public BaseModel copyShallow() {
        return this.clone();
    }

    /**
     * dme is copied, so the clone's thresholds are independent of this one's.
     */
    public EngineState clone() {
        EngineState state = (EngineState)super.clone();
        state.dme = this.dme.clone();
        return state;
    }

    public void setLateralDeviation(float value) {
        this.lateralDeviation = value;
    }

}
