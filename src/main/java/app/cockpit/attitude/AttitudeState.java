package app.cockpit.attitude;

/**
 * Attitude snapshot read each frame; onPacket replaces it from the rotation target.
 */
public class AttitudeState {
    // External
    public app.avionics.AttitudeState attitude =
            new app.avionics.AttitudeState();                  // Attitude state, including pitch, roll and failed
}
