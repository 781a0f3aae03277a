/*
 * Holds the panel's display options as global mutable statics with no instances and no change
 * notification, so every reader sees whatever the last writer stored. The integer options are
 * selector codes with the values listed beside each field, and nothing here checks them, so an
 * out-of-range code stays as written. The two groups differ only in whether CockpitPanel persists
 * them. The only behaviour in the class is temperatureUnit, which derives a label from ambCelsius.
 */
package app.config;

/**
 * Display options of the panel, one static field per option. The fields with a profile key are
 * loaded from the profile by CockpitPanel and written back by CockpitPanel.saveProfile; their
 * defaults are the ones the profile load falls back to. The others live only while the app runs.
 */
public final class ModeSelector {

    // --- stored in the profile (key in brackets) ---

    /** Transponder VFR code selected (not stored: always starts inactive). */
    public static boolean vfrCodeActive = false;
    /** Altitude also shown in meters [showAltMeters]. */
    public static boolean showAltMeters = false;
    /** Baro setting shown in hPa instead of inHg [altUnitsHpa]. */
    public static boolean altUnitsHpa = false;
    /** Ambient temperatures (OAT, ISA) in Celsius instead of Fahrenheit [ambCelsius]. */
    public static boolean ambCelsius = false;
    /** Bearing pointer 1 source: 0 off, 1 NAV1, 3 GPS, 4 ADF1 [brg1]. */
    public static int brg1 = 0;
    /** Bearing pointer 2 source: 0 off, 2 NAV2, 3 GPS, 5 ADF2 [brg2]. */
    public static int brg2 = 0;
    /** CDI source: 0 GPS, 1 VOR1 (NAV1), 2 VOR2 (NAV2) [cdi]. */
    public static int cdi = 1;
    /** Clock: 0 24 hours, 1 12 hours, 2 UTC [clockUnits]. */
    public static int clockUnits = 0;
    /** DME window: 0 hidden, 1 and 2 the two sources [dme]. */
    public static int dme = 1;
    /** Heading corrected for magnetic deviation (HDG MAG), else true heading [hdgCorrectmagDev]. */
    public static boolean hdgCorrectMagDev = true;
    /** Flap and trim gauges shown [showFlapTrim]. */
    public static boolean showFlapTrim = false;
    /** Gear indicator shown [showGears]. */
    public static boolean showGears = true;
    /** Aircraft name (airframe) label always shown [showAirframe]. */
    public static boolean showAirframe = true;
    /** Engine indication (EIS) pinned on the panel [showEIS]. */
    public static boolean showEIS = true;
    /** Ground speed readout shown [showGS]. */
    public static boolean showGS = true;
    /** ISA deviation readout shown [showISA]. */
    public static boolean showISA = true;
    /** Ground (radar altitude) marker on the altimeter tape [showRAGround]. */
    public static boolean showRAGround = false;
    /** Transponder VFR code [xpdrVfrCode]. */
    public static int xpdrVfrCode = 1200;
    /** Wind display: 0 off, 1 components, 2 arrow and speed, 3 arrow, heading and gust [windOptn]. */
    public static int windOption = 1;
    /** The CDI softkey leaves the simulator's NAV/GPS switch alone [dontUpdateNavGpsSwitch]. */
    public static boolean dontUpdateNavGpsSwitch = false;
    /** Autopilot panel shown [vfShowAPpanel]. */
    public static boolean vfShowApPanel = true;

    // --- kept while the app runs ---

    /** ADF radio panel shown in place of the NAV panel; the NAV knob and swap button tune the ADF. */
    public static boolean adfOn = false;
    /** Standard baro (1013.25 hPa / 29.92 inHg) selected. */
    public static boolean baroStd = false;
    /** The sim's baro left standard while STD was selected: the panel leaves STD on its next update. */
    public static boolean baroStdRequested = false;
    /** No sim data (AvionicsState.paused): PanelGroup does not draw children with dragging set. */
    public static boolean paused = false;
    /** Engine softkey page open: the EIS shows even when not pinned. */
    public static boolean engineLatched = false;
    /** EIS page: 0 engine, 1 lean, 2 system. */
    public static int engineMode = 0;
    /** Engine oil temperature in Celsius (OIL C / OIL F softkeys) until the aircraft sets it. */
    public static boolean defaultCelsius = false;
    /** Transponder mode: 1 STBY, 2 ON, 3 ALT, 4 GND. */
    public static int xpdrMode = 1;
    /** Locked softkeys (XPDR, ADF FRQ, DME, IDENT, TIMER) shown greyed and inactive. */
    public static boolean muted = false;
    /** Softkey pages forced to the main page. */
    public static boolean showTransponder = false;

    /**
     * The private constructor leaves the class without instances, so every option is reached
     * through the class name.
     */
    private ModeSelector() {
    }

    /**
     * Unit label of the ambient temperatures.
     */
    public static String temperatureUnit() {
        // Only ambCelsius decides the label. The engine oil unit, defaultCelsius, plays no part,
        // so the ambient and oil units can differ.
        return ambCelsius ? "\u00b0C" : "\u00b0F";
    }
}
