/*
 * Cloneable type with setters for elevator, rudder, aileron and flap but no fields; clone falls
 * back to returning this if Object.clone refuses.
 */
package app.avionics;

public class FloatSink implements Cloneable {

    public FloatSink clone() {
        try {
            return (FloatSink)super.clone();
        } catch (CloneNotSupportedException ex) {
            return this;
        }
    }

    public void setElevator(float value) {
    }
    public void setRudder(float value) {
    }
    public void setAileron(float value) {
    }
    public void setFlap(float value) {
    }
}
