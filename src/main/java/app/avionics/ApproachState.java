package app.avionics;

public class ApproachState extends FlightDataModel {

    /**
     * New states start in the Enroute phase.
     */
    public FlightPhase phase = FlightPhase.Enroute;

    /**
     * GPS bearing to the active waypoint and desired track, in degrees (the CRS knob syncs to the
     * bearing and follows the course).
     */
    public float bearing;
    public float course;

    /**
     * GPS leg state: active leg, direct-to armed, vertical guidance; distance to the active
     * waypoint in NM. crossTrack holds the cross-track error in NM (see isCrossTrackAtLeast), and
     * primaryItem / secondaryItem the idents of the active waypoint and of the leg's origin.
     */
    public boolean active;
    public boolean armed;
    public boolean guided;
    public float distance;

    /**
     * Compares the absolute cross-track error, so both 0.6 and -0.6 return true against 0.5.
     */
    public final boolean isCrossTrackAtLeast(float value) {
        return Math.abs(this.crossTrack) >= value;
    }

    public ApproachState clone() {
        return (ApproachState)super.clone();
    }

    public BaseModel copyShallow() {
        return this.clone();
    }

    public enum FlightPhase {
        Departure,
        Terminal,
        Enroute,
        Oceanic,
        AppNonPrec,
        AppNonPrecVGuid,
        AppLNav,
        AppLPV,
        MissedApp
    }
}
