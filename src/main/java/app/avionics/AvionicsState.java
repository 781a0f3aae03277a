/*
 * Gathers the whole simulated aircraft state into one object made of final sub-models (needles,
 * attitude, electrical, GPS, radios, engines and more) plus scalar flags. The instance initializer
 * fills 96 EmptyState slots and sets the defaults: VOR1 nav source, one engine, FSX simulator,
 * paused and on the ground. Callers write through setters. setAltitude and updateHeadingBug each
 * update two sub-models at once, and isPowered goes through hasBusPower, which reads the
 * electrical state.
 */
package app.avionics;

import java.util.ArrayList;

public class AvionicsState {

    public String aircraftType;
    public NavSource navSource;
    public int numEngines;
    public final AircraftSelector aircraftSelector;
    public SimulatorType simulator;
    public boolean parkingBrakeOn;
    public boolean paused;
    public boolean onGround;
    public boolean interlocked;
    public int pendingFrames;
    public float hobbsHours;
    /** Alert inputs: door open, pitot heat, prop de-ice, standby vacuum, self-generated (demo) data. */
    public boolean doorOpen, pitotHeat, propDeIce, standbyVacuum, demo;
    /** Speed brake deployment per side, 0 to 1. */
    public float speedBrakeLeft, speedBrakeRight;
    /**
     * The sub-model fields are final, so each is created with the object and never replaced, and
     * references held elsewhere stay valid.
     */
    public final NeedleState adfOne = new NeedleState();
    public final NeedleState adfTwo = new NeedleState();
    public final PressureState pressure = new PressureState();
    public final AttitudeState attitude = new AttitudeState();
    public final FlagState flag = new FlagState();
    /**
     * This is the only sub-model field that is not final, so the instance can be swapped;
     * setAltitude and updateHeadingBug write into whichever instance is current.
     */
    public AircraftSettings settings = new AircraftSettings();
    public final Gauge gauge = new Gauge();
    public final Clocks clocks = new Clocks();
    public final DualChannel dualChannel = new DualChannel();
    public final Transform engineOne = new Transform();
    public final Transform engineTwo = new Transform();
    public final Transform engineThree = new Transform();
    public final Transform engineFour = new Transform();
    public final Alarms alarms = new Alarms();
    public final MotionState flaps = new MotionState();
    public final CloneHolder cloneHolder = new CloneHolder();
    public final TripleState fuelTanks = new TripleState();
    public final TrimState gear = new TrimState();
    public final ApproachState gps = new ApproachState();
    public final RelativeOffsetValue heading = new RelativeOffsetValue();
    public final Control controlOne = new Control();
    public final Control controlTwo = new Control();
    public final Control controlThree = new Control();
    public final Control controlFour = new Control();
    public final ElectricalState electrical = new ElectricalState();
    public final SwitchPanel markers = new SwitchPanel();
    public final BatteryStatus deviceBattery = new BatteryStatus();
    public final Panel panel = new Panel();
    public final FloatValue verticalSpeed = new FloatValue();
    public final AirData airData = new AirData();
    public final RadioState transponder = new RadioState();
    public final SizeState airTemperature = new SizeState();
    public final IndicatorState vacuum = new IndicatorState();
    public final FloatValue slip = new FloatValue();
    public final ColorGroupState trims = new ColorGroupState();
    public final HeadingState turnRate = new HeadingState();
    public final ExtraState extra = new ExtraState();
    public final EngineState navOne = new EngineState();
    public final EngineState navTwo = new EngineState();
    public final PolarVector wind = new PolarVector();
    public final Counter counter = new Counter();
    public final ScaleState scaleState;
    public final ArrayList<EmptyState> emptyStates;

    {
        // Exactly 96 EmptyState entries are created, matching the initial capacity, so filling the
        // list does not grow it.
        this.emptyStates = new ArrayList<>(96);
        for (int i = 0; i < 96; ++i) {
            this.emptyStates.add(new EmptyState());
        }

        this.scaleState = new ScaleState();
        // getAircraftType returns this empty string until setAircraftType runs.
        this.aircraftType = "";
        this.navSource = NavSource.VOR1;
        this.numEngines = 1;
        this.simulator = SimulatorType.FSX;
        // Paused until the first data packet.
        this.paused = true;
        this.onGround = true;
        // Created here, so it exists before any setAircraftType call reaches it.
        this.aircraftSelector = new AircraftSelector();
    }

    /**
     * One altitude value feeds both the pressure altitude and the settings' indicated altitude.
     */
    public void setAltitude(float f) {
        this.pressure.setAltitude(f);
        this.settings.indicatedAltitude = f;
    }

    /**
     * True only when the left side is visible, the right side's volts are at or above the value,
     * and the bus itself has not failed (the failure test's secondary fault leaves it drawn).
     */
    public boolean hasBusPower(float value) {
        if (this.isConnected()) {
            return this.electrical.rightSide.angle >= value && !this.electrical.primaryFault;
        } else {
            return false;
        }
    }

    /**
     * Connection is decided only by whether the electrical left side is visible; no other field is
     * checked.
     */
    public boolean isConnected() {
        return this.electrical.leftSide.visible;
    }

    /**
     * While pendingFrames is above zero, each call counts it down, and the bug is written on the
     * call that reaches zero. With pendingFrames at 2, the first call only decrements to 1; the
     * second decrements to 0 and sets both heading.offset and settings.headingBug. At 0, every
     * call writes.
     */
    public void updateHeadingBug(float value) {
        if (this.pendingFrames > 0) {
            --this.pendingFrames;
        }

        if (this.pendingFrames == 0) {
            this.heading.offset = value;
            this.settings.headingBug = value;
        }
    }

    public void setAircraftType(String type) {
        // The raw code is stored as given; only the selector gets a family. Several codes share
        // one family: DA62 maps to DA40 and M20TS to C400. Any unlisted code, including an empty
        // string, falls to C172. type must not be null, because a switch on a null String throws
        // NullPointerException.
        aircraftType = type;
        AircraftSelector.AircraftType planeType;
        switch (type) {
            case "LJ45":
                planeType = AircraftSelector.AircraftType.LJ45;
                break;
            case "C208B":
                planeType = AircraftSelector.AircraftType.C208B;
                break;
            case "TBM9":
            case "TBM8":
                planeType = AircraftSelector.AircraftType.TBM8;
                break;
            case "DA40":
            case "DA62":
                planeType = AircraftSelector.AircraftType.DA40;
                break;
            case "C90":
            case "B350":
                planeType = AircraftSelector.AircraftType.C90;
                break;
            case "M20T":
            case "M20TS":
                planeType = AircraftSelector.AircraftType.C400;
                break;
            case "VL3":
            case "BE58":
            case "BE36":
                planeType = AircraftSelector.AircraftType.BE58;
                break;
            case "C172":
            default:
                planeType = AircraftSelector.AircraftType.C172;
                break;
        }
        this.aircraftSelector.setAircraftType(planeType);
    }

    public void setGain(float value) {
        // Zero is treated as 1.
        if (value == 0.0f) {
            value = 1f;
        }
        // All four controls get one shared multiplier: setGain(0) sets each to 1, and
        // setGain(2.5f) sets each to 2.5.
        this.controlOne.tuning.multiplier = value;
        this.controlTwo.tuning.multiplier = value;
        this.controlThree.tuning.multiplier = value;
        this.controlFour.tuning.multiplier = value;
    }

    public String getAircraftType() {
        return this.aircraftType;
    }

    /**
     * Same as hasBusPower with a threshold of 0.
     */
    public boolean isPowered() {
        return hasBusPower(0f);
    }


    public enum NavSource {
        VOR1,
        VOR2,
        GPS
    }

    public enum SimulatorType {
        FSX,
        XPLANE
    }

    public void setPaused(boolean value) {
        this.paused = value;
    }

    /**
     * numEngines defaults to 1 and is stored without a range check.
     */
    public void setNumEngines(int value) {
        this.numEngines = value;
    }

    public void setOnGround(boolean value) {
        this.onGround = value;
    }

    public void setParkingBrakeOn(boolean value) {
        this.parkingBrakeOn = value;
    }

    public void setInterlocked(boolean value) {
        this.interlocked = value;
    }
}
