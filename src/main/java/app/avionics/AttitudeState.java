/*
 * Holds roll and pitch and keeps the flipped flag current: each setter stores its value and then
 * recomputes the flag.
 */
package app.avionics;

public class AttitudeState extends BaseModel {

    public float roll;
    public float pitch;
    public boolean flipped;

    public AttitudeState clone() {
        return (AttitudeState)super.copyShallow();
    }

    public BaseModel copyShallow() {
        return this.clone();
    }

    /**
     * The thresholds depend on the current flag. From clear, the flag sets when pitch exceeds 30
     * or drops below -20, or when roll passes ±65. Once set, it stays set while pitch is beyond
     * ±25 or roll is over 60 or under -70. For example, a pitch of 28 keeps a set flag set and
     * leaves a clear flag clear.
     */
    public final void updateFlag() {
        if (this.flipped) {
            this.flipped = (this.pitch > 25 || this.pitch < -25) || (this.roll > 60 || this.roll < -70);
        }
        else {
            this.flipped = (this.pitch > 30 || this.pitch < -20) || (this.roll > 65 || this.roll < -65);
        }
    }

    public void setRoll(float roll) {
        this.roll = roll;
        this.updateFlag();
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
        this.updateFlag();
    }
}
