/*
 * Base flight data record that ApproachState builds on, with setters for speed, heading, vertical
 * speed, cross-track, ground, stall and landing state. clone builds a copy in which engineData,
 * both items and fuelState are separate objects, and copyShallow returns that same copy.
 */
package app.avionics;

import app.model.Item;

public class FlightDataModel extends BaseModel {

    public boolean onGround;
    public float crossTrack;
    public Item primaryItem;
    public Item secondaryItem;
    public Options fuelState;
    public float speed;
    /**
     * Boxed, so heading is null until setHeading runs; code that unboxes it before then throws.
     */
    public Float heading;
    public float verticalSpeed;
    public FloatSink engineData;
    public boolean stalled;
    public boolean landing;

    /**
     * clone calls methods on all four of these objects, so they are created up front and must not
     * be set to null.
     */
    public FlightDataModel() {
        this.engineData = new FloatSink();
        this.secondaryItem = new Item();
        this.primaryItem = new Item();
        this.fuelState = new Options();
    }

    public void setRetracted(boolean value) {

    }
    public void setDoorClosed(boolean value) {

    }

    public void setLightsOn(boolean value) {

    }

    public void setPitch(float i) {

    }

    public void setRollRate(float accel) {

    }

    public void setYawRate(float accel) {

    }

    public void setAirspeedTrue(float kts) {

    }

    public void setFlapIndex(int value) {

    }

    public void setBrakeOn(boolean value) {

    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAccel(float accel) {

    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setCrossTrack(float crossTrack) {
        this.crossTrack = crossTrack;
    }

    public void setGForce(float gforce) {

    }

    public void setRadioIndex(int value) {

    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public void setUpdateTime(long timestamp) {

    }

    public void setVerticalSpeed(float vsi) {
        this.verticalSpeed = vsi;
    }

    public void setTimestamp(long timestamp) {

    }

    public void setMode(int value) {

    }

    public void setTemperature(float value) {

    }

    public void setPressure(float value) {

    }

    public void setDensity(float density) {

    }

    public void setElapsed(long elapsed) {

    }

    public void setDuration(long duration) {

    }

    public void setTailNumber(String value) {

    }

    public void setStalled(boolean stalled) {
        this.stalled = stalled;
    }

    public void setLanding(boolean landing) {
        this.landing = landing;
    }

    public FlightDataModel clone() {
        // super.copyShallow is called rather than this.copyShallow, because this.copyShallow calls
        // clone and would recurse without end.
        FlightDataModel model = (FlightDataModel)super.copyShallow();
        model.engineData = this.engineData.clone();
        model.primaryItem = this.primaryItem.clone();
        model.secondaryItem = this.secondaryItem.clone();
        // fuelState is copied through duplicate rather than clone, unlike the other three.
        model.fuelState = this.fuelState.duplicate();
        return model;
    }

    /**
     * Returns the clone result, with the four owned objects copied.
     */
    public BaseModel copyShallow() {
        return this.clone();
    }
}
