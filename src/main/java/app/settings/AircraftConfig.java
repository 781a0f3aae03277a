package app.settings;

/**
 * Per-aircraft settings. The boxed Float and Integer fields start null until assigned, so unboxing
 * them without a check throws.
 */
public class AircraftConfig {

    public Float spanOffset;
    public Float span;
    public boolean sensitivityEnabled;
    public Float sensitivity;
    public Float tolerance;
    public Integer toleranceMode;
    public Float badgeValue1;
    public Float badgeOffset1;
    public Float badgeValue2;
    public Float badgeOffset2;
    public Float badgeValue3;
    public Float badgeOffset3;
    public Float badgeValue4;
    public boolean badgeOverride;
    public Float badgeValue5;
    public Integer badgeColor5;
    public Float badgeValue6;
    public Integer badgeColor6;
    public Float badgeValue7;
    public Integer badgeColor7;
    public Float badgeValue8;
    public Integer badgeColor8;
    public Float badgeValue9;
    public Float badgeValue10;
    public String notes;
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
    public Float limit1;
    public Float limit2;
    public Float limit3;
    public Float limit4;
    public Float limit5;
    public Float limit6;
    public Float limit7;
    public Integer limitUnit;
    public Float limit8;
    public Float limit9;
    public Float limit10;
    public Float limit11;
    public Float limit12;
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
     * Fields from here on have defaults: empty names and badges, class 0, one propeller, pitch 1.
     */
    public String profileName = "";
    public int aircraftClass = 0;
    public String badge1 = "";
    public String badge2 = "";
    public String badge3 = "";
    public String badge4 = "";
    public String badge5 = "";
    public String badge6 = "";
    public String badge7 = "";
    public String badge8 = "";
    public String badge9 = "";
    public String badge10 = "";
    public String flightRules = "G";
    public Integer propellerCount = 1;
    public Integer enginePosition = 0;
    public float propellerPitch = 1f;
    public boolean hasPrimer = true;
    public boolean oilPressureDisplay = false;
    public boolean hasBoost = true;
    public boolean hasSuperCharger = true;
    public boolean isSuperCharged = false;
    public boolean hasTurboCharger = false;
    public String aircraftSeries = "P";

    public AircraftConfig() {

    }

    /**
     * Builds a new array on each call, ordered badge1 to badge10. Assigning into it does not
     * change the fields.
     */
    public String[] getStringFields() {
        return new String[]{this.badge1, this.badge2, this.badge3, this.badge4,
                this.badge5, this.badge6, this.badge7, this.badge8,
                this.badge9, this.badge10};
    }

    /**
     * Index i holds badgeValue(i+1). Any entry may be null.
     */
    public Float[] getFloatFields() {
        return new Float[]{this.badgeValue1, this.badgeValue2, this.badgeValue3, this.badgeValue4,
                this.badgeValue5, this.badgeValue6, this.badgeValue7, this.badgeValue8,
                this.badgeValue9, this.badgeValue10};
    }

    /**
     * Only classes 11, 12, 21 and 22 count. The default class 0 returns false.
     */
    public boolean isTurboprop() {
        switch (this.aircraftClass) {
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
