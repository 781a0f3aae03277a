/*
 * FloatValue that adds a baro setting and an altitude. AvionicsState.setAltitude writes the
 * altitude here, and baroSetting starts at 1013.25 until setBaroSetting replaces it.
 */
package app.avionics;

public class PressureState extends FloatValue {

    public float baroSetting;
    public float altitude;

    {
        baroSetting = 1013.25f;
    }

    public PressureState clone() {
        return (PressureState)super.clone();
    }

    public BaseModel copyShallow() {
        return this.clone();
    }

    public void setAltitude(float value) {
        this.altitude = value;
    }

    public void setBaroSetting(float value) {
        this.baroSetting = value;
    }

    public void setCalibrated(boolean value) {
    }

    public void setTolerance(float value) {
    }
}
