/*
 * Holds one fixed layout of the autopilot mode strip as immutable pixel offsets from the strip's
 * centre. A caller reads each slot's offset and adds it to the centre it draws at.
 */
package autopilot.modes;

/**
 * Positions of the autopilot mode strip, relative to the strip's centre: the badge row's top and
 * the left edge of each slot, from left to right.
 */
public class ModeConfig {
    /**
     * All fields are final, so a layout cannot change once built; a different layout needs a new
     * ModeConfig.
     */
    public final int row1y;
    public final int lateralX;
    public final int armedLateralX;
    public final int apx;
    public final int ydx;
    public final int verticalX;
    public final int arrowX;
    public final int altitudeCaptureX;
    public final int armedAltitudeX;

    /**
     * @param row1y            top of the badge row
     * @param lateralX         active lateral mode
     * @param armedLateralX    armed lateral mode
     * @param apx              AP badge
     * @param ydx              YD badge
     * @param verticalX        active vertical mode
     * @param arrowX           trend arrow before the vertical target readout
     * @param altitudeCaptureX armed altitude capture
     * @param armedAltitudeX   second armed vertical mode
     */
    public ModeConfig(int row1y, int lateralX, int armedLateralX, int apx, int ydx, int verticalX, int arrowX, int altitudeCaptureX, int armedAltitudeX) {
        // Values are stored exactly as given; nothing checks that the slots run left to right or
        // do not overlap.
        this.row1y = row1y;
        this.lateralX = lateralX;
        this.armedLateralX = armedLateralX;
        this.apx = apx;
        this.ydx = ydx;
        this.verticalX = verticalX;
        this.arrowX = arrowX;
        this.altitudeCaptureX = altitudeCaptureX;
        this.armedAltitudeX = armedAltitudeX;
    }
}
