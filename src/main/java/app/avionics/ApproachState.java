package app.avionics;

public class ApproachState extends FlightDataModel {

    /**
     * New states start in the Enroute phase.
     */
    public FlightPhase phase = FlightPhase.Enroute;

    /**
     * Compares the absolute altitude, so both 600 and -600 return true against 500.
     */
    public final boolean isBelowMinimum(float value) {
        return Math.abs(this.altitudeFt) >= value;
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
