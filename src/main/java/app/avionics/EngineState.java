package app.avionics;

public class EngineState extends Selectable {

    public byte ignition;
    public float rpm;
    public float mixture;
    public float throttle;
    public float propPitch;
    public boolean starter;
    public boolean flaps;
    public boolean gearDown;
    public boolean magnetos;
    public FlaggedThreshold engineParams;

    public EngineState() {
        this.engineParams = new FlaggedThreshold();
    }

    /**
     * The value is dropped unless the countdown that a starter request sets has run out.
     */
    public void setRpm(float rpm) {
        if (this.tickAndCheckExpired()) {
            this.rpm = rpm;
        }
    }

    /**
     * Skips the countdown check. A starter request also sets remainingTicks to 10.
     */
    public void setRpmWithStart(float rpm, boolean starter) {
        if (starter) {
            this.remainingTicks = 10;
        }
        this.rpm = rpm;
    }

    public void setMagnetos(boolean value) {
        this.magnetos = value;
    }

    public void setPriming(boolean value) {

    }

    public void setPrimed(boolean value) {

    }

    public void setBoost(float value){

    }

    public void setIgnition(byte value) {
        this.ignition = value;
    }

    public void setMixture(float value) {
        this.mixture = value;
    }

    public void setStarter(boolean value) {
        this.starter = value;
    }

    /**
     * Reports the magnetos only, not rpm or the starter.
     */
    public boolean isStarted() {
        return this.magnetos;
    }


    public void setGearDown(boolean down) {
        this.gearDown = down;
    }

    public void setFlaps(boolean down) {
        this.flaps = down;
    }

    /**
     * Writes propPitch.
     */
    public void setEngineParam(float value) {
        this.propPitch = value;
    }

    public void setAutoIgnition(boolean value) {
    }

    public void setAutoStart(boolean value) {
    }

    public BaseModel copyShallow() {
        return this.clone();
    }

    /**
     * engineParams is copied, so the clone's thresholds are independent of this one's.
     */
    public EngineState clone() {
        EngineState state = (EngineState)super.clone();
        state.engineParams = this.engineParams.clone();
        return state;
    }

    public void setThrottle(float value) {
        this.throttle = value;
    }

}
