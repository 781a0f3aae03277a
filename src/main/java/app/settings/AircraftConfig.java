/*
 * Plain data holder for one aircraft profile, filled field by field and read by display code. It
 * covers flap labels and detents, badge, marker and limit settings, and the engine, fuel and speed
 * limits loaded from the aircraft file. Primitive booleans start false unless initialized. Most
 * boxed numbers start null, while a few, such as propellerCount, rpmShaftGearReductionRatio and
 * the speedUser values, start with numbers. getStringFields and getFloatFields gather the flap
 * labels and detents into fresh arrays in index order, and isTurboprop classifies eisType.
 */
package app.settings;

public class AircraftConfig {

    /**
     * spanOffset, span, sensitivity and tolerance are boxed and start null; sensitivityEnabled is
     * a plain flag that starts false.
     */
    public Float spanOffset;
    public Float span;
    public boolean sensitivityEnabled;
    public Float sensitivity;
    public Float tolerance;
    public Integer toleranceMode;
    /**
     * flapNdet is read back by getFloatFields at index N. The detents are declared between the
     * badge fields, but the array follows the flap number, not the declaration order.
     */
    public Float flap0det;
    /**
     * The badgeOffset fields are Float and the badgeColor fields Integer, all null until assigned;
     * badgeOverride starts false.
     */
    public Float badgeOffset1;
    public Float flap1det;
    public Float badgeOffset2;
    public Float flap2det;
    public Float badgeOffset3;
    public Float flap3det;
    public boolean badgeOverride;
    public Float flap4det;
    public Integer badgeColor5;
    public Float flap5det;
    public Integer badgeColor6;
    public Float flap6det;
    public Integer badgeColor7;
    public Float flap7det;
    public Integer badgeColor8;
    public Float flap8det;
    public Float flap9det;
    public String notes;
    /**
     * Each markerValueN is declared next to markerColorN. Both are boxed and null until set, and
     * markerOverride and markersVisible start false.
     */
    public Float markerValue1;
    public Integer markerColor1;
    public Float markerValue2;
    public Integer markerColor2;
    public Float markerValue3;
    public Integer markerColor3;
    public Float markerValue4;
    public Integer markerColor4;
    public Float markerValue5;
    public Integer markerColor5;
    public Float markerValue6;
    public Integer markerColor6;
    public boolean markerOverride;
    public Integer markerColor7;
    public Float markerValue8;
    public Integer markerColor8;
    public Float markerValue9;
    public Integer markerColor9;
    public Float markerValue10;
    public Integer markerColor10;
    public Float markerValue11;
    public Integer markerColor11;
    public Float markerValue12;
    public Integer markerColor12;
    public Float markerValue13;
    public Integer markerColor13;
    public boolean markersVisible;
    public Integer markerStyle;
    /**
     * The limit fields are boxed and start null, so a caller must test for null before unboxing
     * into a float, or the unboxing throws NullPointerException.
     */
    public Float limit1;
    public Float limit2;
    public Float limit3;
    public Float limit4;
    public Float limit5;
    public Float limit6;
    public Float limit7;
    /**
     * limitUnit is the only Integer among the limit fields.
     */
    public Integer limitUnit;
    public Float limit8;
    public Float limit9;
    public Float limit10;
    public Float limit11;
    public Float limit12;
    /**
     * The limitEnabled flags are primitives and start false.
     */
    public boolean limitEnabled1;
    public Float limit13;
    public Float limit14;
    public Float limit15;
    public Float limit16;
    public Float limit17;
    public Float limit18;
    public Float limit19;
    public Float limit20;
    public Float limit21;
    public Float limit22;
    public Float limit23;
    public Float limit24;
    public boolean limitEnabled2;
    public Float limit25;
    public Float limit26;
    public Float limit27;
    public Float limit28;
    public Float limit29;
    public Float limit30;
    public Float limit31;
    public boolean limitEnabled3;
    public Float limit32;
    public Float limit33;
    public Float limit34;
    public Float limit35;
    public Float limit36;
    public boolean limitEnabled4;
    public Float limit37;
    public Float limit38;
    public Float limit39;
    public Float limit40;
    public boolean limitEnabled5;
    public Float limit41;
    public Float limit42;
    public boolean limitEnabled6;
    public Float limit43;
    public boolean limitEnabled7;
    public Float limit44;
    public Float limit45;
    public boolean limitEnabled8;
    public Float limit46;
    public Float limit47;
    public Float limit48;

    /**
     * Fields from here on have defaults: empty names and flap labels, EIS type 0, one propeller, pitch 1.
     */
    public String profileName = "";
    /**
     * eisType is the only input to isTurboprop.
     */
    public int eisType = 0;
    /**
     * flap0 to flap9 become elements 0 to 9 of getStringFields.
     */
    public String flap0 = "";
    public String flap1 = "";
    public String flap2 = "";
    public String flap3 = "";
    public String flap4 = "";
    public String flap5 = "";
    public String flap6 = "";
    public String flap7 = "";
    public String flap8 = "";
    public String flap9 = "";
    /**
     * flightRules and aircraftSeries start as the one-letter strings shown, and this class never
     * checks them against other values.
     */
    public String flightRules = "G";
    /**
     * Unlike most boxed fields here, propellerCount and enginePosition start with values, so they
     * are not null on a new instance.
     */
    public Integer propellerCount = 1;
    public Integer enginePosition = 0;
    public float propellerPitch = 1f;
    /**
     * hasPrimer, hasBoost and hasSuperCharger start true; oilPressureDisplay, isSuperCharged and
     * hasTurboCharger start false.
     */
    public boolean hasPrimer = true;
    public boolean oilPressureDisplay = false;
    public boolean hasBoost = true;
    public boolean hasSuperCharger = true;
    public boolean isSuperCharged = false;
    public boolean hasTurboCharger = false;
    public String aircraftSeries = "P";

    /**
     * Limits and options loaded by PanelView.loadAircraft from the aircraft file, one field per
     * key and named as the key (numCylinders, numEngines, vsiGaugeMax and the V-speeds are whole numbers).
     * Temperatures are in degrees F; the *UnitsC flags show them in C.
     * Boxed fields stay null when the key is missing, so the band that uses them is skipped.
     */
    public String aircraftName;
    /**
     * nameShort starts empty while aircraftName starts null, so the two need different checks for
     * an absent name.
     */
    public String nameShort = "";
    public Integer autopilotMaxOperationSpeed;
    public Float altLoadCautionAbove;
    public Float altLoadGaugeMax;
    public Float altVoltsWarnBelow;
    public Float altVoltsWarnAbove;
    public Float cabinDiffPressPsiWarningAbove;
    public Float cabinDiffPressPsiGaugeMax;
    public Float chtFGaugeMax;
    public Float chtFGaugeMin;
    public Float chtFNormalMax;
    public Float chtFNormalMin;
    public Float egtFGaugeMax;
    public Float egtFGaugeMin;
    public Float egtFNormalMax;
    public Float egtFGaugeMinAlt;
    public Float fuelFlowGPHGaugeMax;
    public Float fuelFlowGPHGaugeMin;
    public Float fuelFlowGPHNormalMax;
    public Float fuelFlowGPHNormalMin;
    public Float fuelFlowGPHTakeOffMax;
    public Float fuelFlowGPHTick;
    public boolean fuelFlowUnitsPPH;
    public Float fuelQtyGCaution;
    public Float fuelQtyGGaugeMax;
    public Float fuelQtyGCenterMax;
    public Float fuelQtyGNormal;
    public Float fuelQtyGWarning;
    public Float fuelQtyGImbalanceWarning;
    /**
     * fuelUnits, like speedUnits and torqueUnits, is a String with a non-null default.
     */
    public String fuelUnits = "G";
    public boolean fuelCtrOnly;
    public Float manifoldGaugeMax;
    public Float manifoldGaugeMin;
    public Float manifoldNormalMax;
    public Float manifoldNormalMin;
    public Float manifoldWarnAbove;
    public Float manifoldTick;
    public Float N1GaugeMax;
    public Float N1WarnAbove;
    public Float N1NormalMin;
    public Float N1NormalMax;
    public Float N2GaugeMax;
    public Float N2WarnAbove;
    public Float N2NormalMin;
    public Float N2NormalMax;
    public Integer numCylinders;
    public Integer numEngines;
    public Float oilPressPsiGaugeMax;
    public Float oilPressPsiGaugeMin;
    public Float oilPressPsiNormalMax;
    public Float oilPressPsiNormalMin;
    public boolean oilPressPsiShowCautionBelow;
    public boolean oilPressPsiShowCautionAbove;
    public Float oilPressPsiWarnAbove;
    public Float oilPressPsiWarnBelow;
    public Float oilTempFGaugeMax;
    public Float oilTempFGaugeMin;
    public Float oilTempFNormalMax;
    public Float oilTempFNormalMin;
    public boolean oilTempFShowCautionBelow;
    public Float oilTempFWarnAbove;
    public Integer rpmGaugeMax;
    public Integer rpmGaugeMin;
    public Integer rpmNormalMax;
    public Integer rpmNormalMin;
    /**
     * Starts at 1 rather than null, unlike the boxed limits around it.
     */
    public Float rpmShaftGearReductionRatio = 1f;
    public String speedUnits = "KTS";
    public Float titFGaugeMax;
    public Float titFGaugeMin;
    public Float titFNormalMax;
    public Float titFWarnAbove;
    public Float titFNormalMin;
    public Float titFStartLimit;
    public Float torquePctGaugeMax;
    public Float torquePctWarnAbove;
    public Float torqueFtLbGaugeMax;
    public Float torqueFtLbWarnAbove;
    public String torqueUnits = "";
    public Float trimElevTOPosition;
    public boolean trimAileronAvail;
    public boolean trimRudderAvail;
    public Float vacuumAlertBelow;
    public Float vacuumGaugeMax;
    public Float vacuumGaugeMin;
    public Float vacuumNormalMax;
    public Float vacuumNormalMin;
    public Integer vsiGaugeMax;
    public boolean chtUnitsC;
    public boolean egtUnitsC;
    public boolean oilTempUnitsC;
    public boolean titUnitsC;
    /**
     * showVG, showVR, showVX, showVY and showVLE start true; showV1 and showV2 start false.
     */
    public boolean showVG = true;
    public boolean showVR = true;
    public boolean showVX = true;
    public boolean showVY = true;
    public boolean showVLE = true;
    public boolean showV1;
    public boolean showV2;
    /**
     * The speedUser fields are Integer but start at 0, so reading one never unboxes a null unless
     * it is set to null.
     */
    public Integer speedUserVfe = 0;
    public Integer speedUserVg = 0;
    public Integer speedUserVne = 0;
    public Integer speedUserVno = 0;
    public Integer speedUserVr = 0;
    public Integer speedUserVs0 = 0;
    public Integer speedUserVs1 = 0;
    public Integer speedUserVx = 0;
    public Integer speedUserVy = 0;
    public Integer speedUserV1 = 0;
    public Integer speedUserV2 = 0;
    public Integer speedUserVyse = 0;
    public Integer speedUserVmca = 0;
    public Integer speedUserVle = 0;

    /**
     * All defaults come from the field initializers; the constructor adds none.
     */
    public AircraftConfig() {

    }

    /**
     * Builds a new array on each call, ordered flap0 to flap9. Assigning into it does not
     * change the fields.
     */
    public String[] getStringFields() {
        return new String[]{this.flap0, this.flap1, this.flap2, this.flap3,
                this.flap4, this.flap5, this.flap6, this.flap7,
                this.flap8, this.flap9};
    }

    /**
     * Index i holds flap detent i (flap{i}det). Any entry may be null.
     */
    public Float[] getFloatFields() {
        return new Float[]{this.flap0det, this.flap1det, this.flap2det, this.flap3det,
                this.flap4det, this.flap5det, this.flap6det, this.flap7det,
                this.flap8det, this.flap9det};
    }

    /**
     * Only EIS types 11, 12, 21 and 22 (turboprop and turbine layouts) count. The default 0 returns false.
     */
    public boolean isTurboprop() {
        switch (this.eisType) {
            case 11:
            case 12:
            case 21:
            case 22:
                return true;
            default:
                return false;
        }
    }
}
