/*
 * Keeps the autopilot's mode state on top of the inherited AircraftSettings flags and turns mode
 * changes into commands queued on a SimController bus. Vertical, lateral, altitude and heading
 * modes each have a setter that remembers the mode it replaced, and the timed variants load a
 * Countdown so a change can be shown for a while. Command helpers queue only while the shared
 * settings report busReady. The master instance registers itself as the bus's shared settings. In
 * syncFromBus, other instances copy those settings under a lock; then every instance picks the nav
 * receiver, disengages on touchdown or fault, and drops GPS-dependent modes when gpsSelected
 * changes.
 */
package avionics.autopilot;

import app.avionics.AircraftSettings;
import app.avionics.ApproachState;
import app.avionics.AvionicsState;
import app.avionics.EngineState;
import app.telratro.decode.SimController;
import app.graphics.NumberUtils;

public class Autopilot extends AircraftSettings {
    /**
     * Fixed at construction; a master with a bus becomes simState.settings, and only non-masters
     * copy from it in syncFromBus.
     */
    public final boolean isMaster;
    /**
     * Previous onGround sample, so syncFromBus can act on the false-to-true edge only.
     */
    public boolean lastOnGround;
    /**
     * Set by disengageFromUser and read by setApEngaged on the off edge to pick the warning timer
     * over the caution timer; cleared on every change of apEngaged.
     */
    public boolean disengagedByUser;
    /**
     * Last seen value of simState.panel.gpsSelected; syncFromBus compares it with the new value to
     * act once per change.
     */
    public boolean pathTrackEngaged;

    /**
     * Step passed to NumberUtils.roundToStep when resetVerticalMode derives a target from
     * elevatorTrim; the constructor sets 100.
     */
    public int verticalRate;
    public AutopilotMode verticalMode = AutopilotMode.nul;
    public AutopilotMode lateralMode = AutopilotMode.nul;
    public AutopilotMode altitudeMode = AutopilotMode.nul;
    /**
     * Altitude mode waiting to take over: setAltitudeMode(nul) promotes it into altitudeMode and
     * clears it.
     */
    public AutopilotMode armedAltitudeMode = AutopilotMode.nul;
    public AutopilotMode headingMode = AutopilotMode.nul;
    /**
     * The setters update a previous mode only when the new mode differs from it: from ALT with
     * previous PIT, setting PIT leaves previous at PIT rather than ALT.
     */
    public AutopilotMode previousVerticalMode = AutopilotMode.nul;
    public AutopilotMode previousLateralMode = AutopilotMode.nul;
    public ApproachState approachState;
    /**
     * resetVerticalMode and clearAllModes set this to null.
     */
    public Annunciator targetAnnunciator;

    /**
     * Display cells for the selected targets; setSelectedSpeed fills ktAnnunciator and
     * setVerticalSpeedTarget fills fpmAnnunciator.
     */
    public final Annunciator ftAnnunciator = new Annunciator("FT");
    public final Annunciator fpmAnnunciator = new Annunciator("FPM");
    public final Annunciator ktAnnunciator = new Annunciator("KT");

    public int verticalSpeed;
    /**
     * Clamp bounds applied by setVerticalSpeedTarget before the value is shown or sent.
     */
    public int maxVerticalSpeed = 1500;
    public int minVerticalSpeed = -3000;
    public int minSpeed = 80;

    /**
     * Each duration is updateRate times the second argument: with updateRate 20, the mode, path
     * and GPS timers hold 200 ticks and the disconnect and yaw-damper timers 100; all start idle
     * at remaining 0.
     */
    public final Countdown verticalModeTimer;
    public final Countdown lateralModeTimer;
    public final Countdown disconnectCautionTimer;
    public final Countdown disconnectWarningTimer;
    public final Countdown yawDamperTimer;
    public final Countdown verticalPathTimer;
    public final Countdown gpsTimer;

    /**
     * May be null; every use checks it first or goes through isBusReady, which does.
     */
    public SimController avionicsBus;

    public Autopilot(int updateRate, SimController autopilotBus, boolean isMaster) {
        this.isMaster = isMaster;
        disengagedByUser = false;
        verticalRate = 100;

        verticalModeTimer = new Countdown(updateRate, 10);
        lateralModeTimer = new Countdown(updateRate, 10);
        disconnectCautionTimer = new Countdown(updateRate, 5);
        disconnectWarningTimer = new Countdown(updateRate, 5);
        yawDamperTimer = new Countdown(updateRate, 5);
        verticalPathTimer = new Countdown(updateRate, 10);
        gpsTimer = new Countdown(updateRate, 10);
        avionicsBus = autopilotBus;
        // Without a bus, private state objects keep approachState and navReceiver non-null.
        if (autopilotBus != null) {
            approachState = autopilotBus.simState.gps;
            this.navReceiver = autopilotBus.simState.navOne;
            // the master instance becomes the shared settings object
            if (isMaster) autopilotBus.simState.settings = this;
        } else {
            approachState = new ApproachState();
            this.navReceiver = new EngineState();
        }
    }

    /**
     * Like the other command helpers here, queues one command id with a value and silently drops
     * it while isBusReady is false, so local mode fields can change without any command reaching
     * the bus.
     */
    public void setVerticalSpeedHold(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(2028, state);
    }

    public void setYawDamper(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(2056, state);
    }

    /**
     * Sends the on request only when the local flightDirector.pumpOn is false.
     */
    public final void requestFlightDirector() {
        if (!flightDirector.pumpOn) setFlightDirector(true);
    }

    /**
     * Always stores the flag; the clearing runs whenever false arrives while some mode is set, so
     * a repeated false after the modes are cleared does nothing.
     */
    @Override
    public void setBusReady(boolean busReady) {
        this.busReady = busReady;
        // Modes are cleared only on an FSX/P3D bus, only when busReady goes off, and only if some
        // mode is set.
        if (!busReady && (verticalMode != AutopilotMode.nul || altitudeMode != AutopilotMode.nul || lateralMode != AutopilotMode.nul || headingMode != AutopilotMode.nul) && avionicsBus != null && avionicsBus.isFsxP3D()) {
            clearAllModes();
        }
    }

    /**
     * Switches immediately: zeroing lateralModeTimer ends any timed display started by
     * setLateralModeTimed.
     */
    public final void setLateralMode(AutopilotMode mode) {
        if (previousLateralMode != mode) previousLateralMode = lateralMode;
        lateralMode = mode;
        lateralModeTimer.remaining = 0;
    }

    /**
     * Falls back to roll hold and drops heading mode; the heading-hold off command goes out only
     * if headingHoldActive is set.
     */
    public final void resetLateralMode() {
        setLateralMode(AutopilotMode.lateralRollHold);
        headingMode = AutopilotMode.nul;
        if (headingHoldActive) setHeadingHold(false);
    }

    /**
     * Loads lateralModeTimer only when a non-nul mode is replaced by a different one: nul to HDG
     * starts nothing, HDG to GPS loads duration, GPS to GPS leaves the timer as it is.
     */
    public final void setLateralModeTimed(AutopilotMode mode) {
        if (previousLateralMode != mode) previousLateralMode = lateralMode;
        if (lateralMode != AutopilotMode.nul && lateralMode != mode) lateralModeTimer.remaining = lateralModeTimer.duration;
        lateralMode = mode;
    }

    /**
     * Acts only while apEngaged. The flag is set before the AP-master off command, so when
     * apEngaged later turns false through setApEngaged, the warning timer is chosen; apEngaged
     * itself is not changed here.
     */
    public void disengageFromUser() {
        if (apEngaged) {
            disengagedByUser = true;
            setApMaster(false);
            setFlightDirector(false);
        }
    }

    /**
     * Floor of 80: a request of 65 becomes 80 and ktAnnunciator shows 80. The annunciator text
     * changes even when the bus is not ready.
     */
    public final void setSelectedSpeed(int speed) {
        if (speed < 80) speed = 80;
        ktAnnunciator.text = Integer.toString(speed);
        if (isBusReady()) avionicsBus.enqueue(2018, speed);
    }

    /**
     * Clamps to minVerticalSpeed..maxVerticalSpeed and shows the magnitude with a trend: 2500
     * becomes 1500 shown UP, -4000 becomes -3000 shown as 3000 DOWN, 0 shows NONE.
     */
    public final void setVerticalSpeedTarget(int value) {
        if (value > maxVerticalSpeed) value = maxVerticalSpeed;
        if (value < minVerticalSpeed) value = minVerticalSpeed;
        fpmAnnunciator.text = Integer.toString(Math.abs(value));
        fpmAnnunciator.trend = value > 0 ? Annunciator.Trend.UP : (value < 0 ? Annunciator.Trend.DOWN : Annunciator.Trend.NONE);
        setPitchTarget(value);
    }

    /**
     * Same previous-mode rule as setLateralMode, and zeroing verticalModeTimer ends any timed
     * display.
     */
    public final void setVerticalMode(AutopilotMode mode) {
        if (previousVerticalMode != mode) previousVerticalMode = verticalMode;
        verticalMode = mode;
        verticalModeTimer.remaining = 0;
    }

    /**
     * Clearing to nul promotes an armed mode: with VPTH armed, setAltitudeMode(nul) sets
     * altitudeMode to VPTH and disarms it. The recursive call passes a non-nul mode, so it goes
     * only one level deep.
     */
    public final void setAltitudeMode(AutopilotMode mode) {
        altitudeMode = mode;
        if (mode == AutopilotMode.nul && isAltitudeArmed()) {
            setAltitudeMode(armedAltitudeMode);
            armedAltitudeMode = AutopilotMode.nul;
        }
    }

    /**
     * Falls back to pitch hold with a target from elevatorTrim rounded to verticalRate, then
     * clamped and annunciated by setVerticalSpeedTarget.
     */
    public final void resetVerticalMode() {
        setVerticalMode(AutopilotMode.verticalPitchHold);
        targetAnnunciator = null;
        setVerticalSpeedTarget(NumberUtils.roundToStep(elevatorTrim, verticalRate));
        // Without a bus no command is sent.
        if (avionicsBus != null && avionicsBus.isFsxP3D()) {
            if (!verticalSpeedHoldActive) setVerticalSpeedHold(true);
            if (!ignitionOn) setAltitudeHold(true);
        } else if (isBusReady() && (avionicsBus.simType == SimController.SimType.XPLANE10 || avionicsBus.simType == SimController.SimType.XPLANE11) && !yawDamperOn)
            avionicsBus.enqueue(26364, Boolean.TRUE);
        // Arms selected-altitude capture only when no altitude mode is set, so an existing capture
        // is kept.
        if (!isAltitudeCaptureEngaged()) setAltitudeMode(AutopilotMode.verticalSelAltCapture);
        if (magnetoOn) setAirspeedHold(false);
    }

    /**
     * Timed counterpart of setVerticalMode, with the same rule as setLateralModeTimed: the timer
     * loads only when a non-nul mode is replaced by a different one.
     */
    public final void setVerticalModeTimed(AutopilotMode mode) {
        if (previousVerticalMode != mode) previousVerticalMode = verticalMode;
        if (verticalMode != AutopilotMode.nul && verticalMode != mode) verticalModeTimer.remaining = verticalModeTimer.duration;
        verticalMode = mode;
    }

    @Override
    public void setApEngaged(boolean apEngaged) {
        // Acts only on a change. On the off edge, a user disengage starts the warning timer;
        // otherwise the caution timer starts. Any change clears disengagedByUser.
        if (this.apEngaged != apEngaged) {
            if (!apEngaged) {
                if (disengagedByUser) {
                    // The two disconnect timers are exclusive: loading one zeroes the other.
                    disconnectWarningTimer.remaining = disconnectWarningTimer.duration;
                    disconnectCautionTimer.remaining = 0;
                } else {
                    disconnectWarningTimer.remaining = 0;
                    disconnectCautionTimer.remaining = disconnectCautionTimer.duration;
                }
            }
            disengagedByUser = false;
        }
        this.apEngaged = apEngaged;
    }

    @Override
    public void setYawDamperActive(boolean yawDamperActive) {
        // The yaw-damper timer starts only on the on-to-off edge.
        if (this.yawDamperActive != yawDamperActive && !yawDamperActive)
            yawDamperTimer.remaining = yawDamperTimer.duration;
        this.yawDamperActive = yawDamperActive;
    }

    /**
     * Returns at once without a bus. The constructor registered the master as simState.settings,
     * so only non-masters copy fields; the steps after the copy run for every instance.
     */
    public void syncFromBus() {
        if (avionicsBus == null) return;
        if (!isMaster) {
            AvionicsState state = avionicsBus.simState;
            // Locks on the shared settings object, so the copy runs while no other block
            // synchronized on that object can change it.
            synchronized (state.settings) {
                // busReady, AP engagement and the yaw damper go through their setters, so mode
                // clearing and timer starts run here too.
                setBusReady(state.settings.busReady);
                setApEngaged(state.settings.apEngaged);
                boolean flightDirectorOn = state.settings.flightDirector.pumpOn;
                // Modes are cleared while the shared flag is off, as the master's update does.
                if (!flightDirectorOn) clearAllModes();
                // clearAllModes above reads this instance's doorOpen, ignitionOn and other hold
                // flags before they are copied below, so its off commands follow the values from
                // the previous sync.
                flightDirector.pumpOn = flightDirectorOn;
                flightDirector.rollCommand = state.settings.flightDirector.rollCommand;
                flightDirector.pitchCommand = state.settings.flightDirector.pitchCommand;
                starterOn = state.settings.starterOn;
                overspeedWarning = state.settings.overspeedWarning;
                gearDown = state.settings.gearDown;
                cockpitDoorLocked = state.settings.cockpitDoorLocked;
                selectedAirspeed = state.settings.selectedAirspeed;
                magnetoOn = state.settings.magnetoOn;
                cowlFlapsOpen = state.settings.cowlFlapsOpen;
                setSelectedAltitude(state.settings.selectedAltitude);
                ignitionOn = state.settings.ignitionOn;
                approachHoldActive = state.settings.approachHoldActive;
                doorOpen = state.settings.doorOpen;
                autoThrottle = state.settings.autoThrottle;
                backCourseActive = state.settings.backCourseActive;
                fuelQuantity = state.settings.fuelQuantity;
                indicatedAltitude = state.settings.indicatedAltitude;
                elevatorTrim = state.settings.elevatorTrim;
                manifoldPressure = state.settings.manifoldPressure;
                glideslopeHoldActive = state.settings.glideslopeHoldActive;
                headingBug = state.settings.headingBug;
                headingHoldActive = state.settings.headingHoldActive;
                glideslopeCaptured = state.settings.glideslopeCaptured;
                landingLightOn = state.settings.landingLightOn;
                oilPressure = state.settings.oilPressure;
                ventOpen = state.settings.ventOpen;
                airspeedBug = state.settings.airspeedBug;
                parkingBrake = state.settings.parkingBrake;
                navHoldActive = state.settings.navHoldActive;
                fuelRight = state.settings.fuelRight;
                rudderTrim = state.settings.rudderTrim;
                flapsExtended = state.settings.flapsExtended;
                pitotHeatOn = state.settings.pitotHeatOn;
                selectedVerticalSpeed = state.settings.selectedVerticalSpeed;
                verticalSpeedHoldActive = state.settings.verticalSpeedHoldActive;
                hornOn = state.settings.hornOn;
                setYawDamperActive(state.settings.yawDamperActive);
            }
        }
        // Only VOR1 and VOR2 pick a receiver. Any other source keeps the current one.
        switch (avionicsBus.simState.navSource) {
            case VOR1:
                navReceiver = avionicsBus.simState.navOne;
                break;
            case VOR2:
                navReceiver = avionicsBus.simState.navTwo;
                break;
        }

        boolean onGround = avionicsBus.simState.onGround;
        // This acts on touchdown (the rising edge) only, and only while the autopilot is engaged.
        if (!lastOnGround && onGround && apEngaged) disengageFromUser();
        // Stored on every call, including while disengaged, so a touchdown seen with the autopilot
        // off is not acted on later.
        lastOnGround = onGround;

        final boolean ptrack = avionicsBus.simState.panel.gpsSelected;
        final AutopilotMode vptrack = AutopilotMode.verticalVertPathTrack;

        // A change of gpsSelected in either direction drops lateralApproachGPS;
        // lateralNavigationGPS is dropped only when path track turns off. Example: engaged true,
        // new value false, lateral GPS nav: gpsTimer loads and the mode falls back to roll hold.
        if (pathTrackEngaged != ptrack) {
            if (lateralMode != AutopilotMode.nul &&
                    ((pathTrackEngaged && lateralMode == AutopilotMode.lateralNavigationGPS) ||
                            lateralMode == AutopilotMode.lateralApproachGPS)) {
                gpsTimer.remaining = gpsTimer.duration;
                resetLateralMode();
            }
            pathTrackEngaged = ptrack;
            // The armed VPTH is dropped before the captured one is cleared, because
            // setAltitudeMode(nul) promotes whatever is armed; any other armed mode is still
            // promoted.
            if (!ptrack) {
                if (isAltitudeArmed() && armedAltitudeMode == vptrack)
                    armedAltitudeMode = AutopilotMode.nul;
                if (isAltitudeCaptureEngaged() && altitudeMode == vptrack)
                    setAltitudeMode(AutopilotMode.nul);
                // A VPTH vertical mode loads verticalPathTimer and falls back to pitch hold
                // through resetVerticalMode.
                if (isVerticalModeEngaged() && verticalMode == vptrack) {
                    verticalPathTimer.remaining = verticalPathTimer.duration;
                    resetVerticalMode();
                }
            }
        }

        // Checked on every call, but disengageFromUser acts only while apEngaged is still true.
        if (avionicsBus.simState.interlocked || avionicsBus.simState.settings.hasFault())
            disengageFromUser();
    }

    public final boolean isBusReady() {
        // Reads the shared settings' busReady, not this instance's.
        return avionicsBus != null && avionicsBus.simState.settings.busReady;
    }

    /**
     * Clears the four active modes and the target annunciator but leaves armedAltitudeMode and the
     * previous modes as they are; each off command goes out only when the flag tested before it is
     * set, and all are dropped if the bus is not ready.
     */
    public final void clearAllModes() {
        verticalMode = AutopilotMode.nul;
        lateralMode = AutopilotMode.nul;
        altitudeMode = AutopilotMode.nul;
        headingMode = AutopilotMode.nul;
        targetAnnunciator = null;
        if (doorOpen) setAttitudeHold(false);
        if (ignitionOn) setAltitudeHold(false);
        if (verticalSpeedHoldActive) setVerticalSpeedHold(false);
        if (headingHoldActive) setHeadingHold(false);
        if (navHoldActive) setNavHold(false);
        if (approachHoldActive) setApproachHold(false);
    }

    /**
     * When pitotHeatOn is set, cancels approach mode and resets both axes to pitch and roll hold.
     * Otherwise it clears all modes, sends AP master off with a flight-director request, sends a
     * raw pitch target of 1000 and approach mode on, and sets go-around modes with altitude
     * capture.
     */
    public void goAround() {
        if (pitotHeatOn) {
            setApproachMode(false);
            resetVerticalMode();
            resetLateralMode();
        } else {
            clearAllModes();
            requestFlightDirector();
            setApMaster(false);
            // setPitchTarget bypasses the vertical-speed clamp and leaves fpmAnnunciator
            // unchanged; 1000 lies inside the default limits.
            setPitchTarget(1000);
            setApproachMode(true);
            // clearAllModes set verticalMode to nul without touching previousVerticalMode, so
            // unless that was already GA, this records nul as the previous mode.
            setVerticalMode(AutopilotMode.verticalGoAround);
            setAltitudeMode(AutopilotMode.verticalSelAltCapture);
            setLateralMode(AutopilotMode.lateralGoAround);
            headingMode = AutopilotMode.nul;
        }
    }

    public void setAltitudeHold(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(2000, state);
    }

    public void setApproachHold(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(2048, state);
    }

    public void setAttitudeHold(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(2008, state);
    }

    public void setGlideslopeHold(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(2044, state);
    }

    public void setHeadingHold(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(1992, state);
    }

    public void setApMaster(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(1980, state);
    }

    public void setNavHold(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(1988, state);
    }

    public void setAirspeedHold(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(2012, state);
    }

    public void setApproachMode(boolean state) {
        if (isBusReady()) avionicsBus.enqueue(2060, state);
    }

    public void setPitchTarget(int target) {
        if (isBusReady()) avionicsBus.enqueue(2034, target);
    }

    /**
     * Each predicate treats nul as off and any other constant as engaged.
     */
    public boolean isLateralModeEngaged() {
        return lateralMode != AutopilotMode.nul;
    }

    public boolean isHeadingEngaged() {
        return headingMode != AutopilotMode.nul;
    }

    public boolean isVerticalModeEngaged() {
        return verticalMode != AutopilotMode.nul;
    }

    public boolean isAltitudeCaptureEngaged() {
        return altitudeMode != AutopilotMode.nul;
    }

    public boolean isAltitudeArmed() {
        return armedAltitudeMode != AutopilotMode.nul;
    }

    /**
     * True while gpsTimer has ticks left; syncFromBus loads it when a gpsSelected change drops a
     * GPS lateral mode.
     */
    public boolean isGpsPathValid() {
        return gpsTimer.isRunning();
    }

    /**
     * Goes through the bus's own setFlightDirector rather than a queued command id, still gated by
     * isBusReady.
     */
    public void setFlightDirector(boolean on) {
        if (isBusReady()) {
            avionicsBus.setFlightDirector(on);
        }
    }

    /**
     * labelText is display text only: lateralNavigationGPS and lateralApproachGPS both show GPS,
     * the two LOC modes both show LOC, and both go-around modes show GA, so compare constants, not
     * labels.
     */
    public enum AutopilotMode {
        nul(""),
        verticalPitchHold("PIT"),
        verticalSelAltCapture("ALTS"),
        verticalAltitudeHold("ALT"),
        verticalVerticalSpd("VS"),
        verticalFLC_IasHold("FLC"),
        verticalVertPathTrack("VPTH"),
        verticalVNVTargetAltCap("ALTV"),
        verticalGlidepath("GP"),
        verticalGlideslope("GS"),
        verticalGoAround("GA"),

        lateralRollHold("ROL"),
        lateralHeadingSelect("HDG"),
        lateralNavigationGPS("GPS"),
        lateralNavigationVOR("VOR"),
        lateralNavigationLOC("LOC"),
        lateralNavigationBC("BC"),
        lateralApproachGPS("GPS"),
        lateralApproachVOR("VAPP"),
        lateralApproachLOC("LOC"),
        lateralGoAround("GA");

        public final String labelText;

        AutopilotMode(String labelText) {
            this.labelText = labelText;
        }
    }

}
