package autopilot.modes;

/**
 * Positions of the autopilot mode strip, relative to the strip's centre: the badge row's top and
 * the left edge of each slot, from left to right.
 */
public class ModeConfig {
    public final int row1y;
    public final int hetx;
    public final int hdgx;
    public final int apx;
    public final int ydx;
    public final int vetx;
    public final int alertx;
    public final int vetcx;
    public final int vetcx2;

    /**
     * @param row1y  top of the badge row
     * @param hetx   active lateral mode
     * @param hdgx   armed lateral mode
     * @param apx    AP badge
     * @param ydx    YD badge
     * @param vetx   active vertical mode
     * @param alertx trend arrow before the vertical target readout
     * @param vetcx  armed altitude capture
     * @param vetcx2 second armed vertical mode
     */
    public ModeConfig(int row1y, int hetx, int hdgx, int apx, int ydx, int vetx, int alertx, int vetcx, int vetcx2) {
        this.row1y = row1y;
        this.hetx = hetx;
        this.hdgx = hdgx;
        this.apx = apx;
        this.ydx = ydx;
        this.vetx = vetx;
        this.alertx = alertx;
        this.vetcx = vetcx;
        this.vetcx2 = vetcx2;
    }
}
