package app.cockpit.attitude;

import app.avionics.AttitudeData;

/**
 * Attitude snapshot read each frame; onPacket replaces it from the rotation target.
 */
public class AttitudeState {
    // External
    public AttitudeData attitude =
            new AttitudeData();                  // Attitude state, including pitch, roll and failed
}
