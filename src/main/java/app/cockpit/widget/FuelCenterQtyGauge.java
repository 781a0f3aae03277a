package app.cockpit.widget;

import android.content.Context;

import app.alerts.IndicatorStyle;
import app.avionics.AvionicsState;
import app.avionics.ScaledValue;
import app.cockpit.engine.ConversionMode;
import app.cockpit.engine.RangeGauge;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Fuel quantity bar-range meter for the center tank.
 * <p>
 * The alert ranges are only added when the aircraft has a center tank.
 * The meter shows gallons, liters, kilograms or pounds based on aircraft
 * configuration.
 * </p>
 *
 */
public class FuelCenterQtyGauge extends RangeGauge {

    /**
     * Constructor.
     */
    public FuelCenterQtyGauge(Context context, int gaugeId, int widthSp, int marginEnd, int marginBottom) {
        super(context, gaugeId, widthSp, marginEnd, 50, "FUEL CTR GAL", marginBottom);
        this.setDivisions(8, 4);
        this.showDecimal = true;
        this.applyScale();
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new value with precision
        ScaledValue cfq = avionicsState.fuel.centerTank;
        setPrimaryValue(cfq.output, cfq.isValid());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // Two separate update passes run here: range first, then unit label and scale.
        beginUpdate();
        // apply tank ranges
        ConversionMode conversion = ConversionMode.None;
        // The range is set whenever centerTankCapacity is valid, even without a center tank. Only
        // the bands depend on hasCenterTank.
        if (ChartUtils.addRangeIfValid(0.0f, config.centerTankCapacity, this, conversion)) {
            // Without a center tank the gauge keeps its range but gets no normal, caution or
            // warning band.
            if (config.hasCenterTank) {
                // specify three layers
                ChartUtils.addNormalRange(config.fuelCautionLevel, config.fuelNormalMax, IndicatorStyle.NORMAL, this, conversion);
                ChartUtils.addNormalRange(config.fuelWarningLevel, config.fuelCautionLevel, IndicatorStyle.CAUTION, this, conversion);
                // The warning band starts at -1, below the 0 range start, and shares its upper
                // edge with the caution band.
                ChartUtils.addNormalRange(-1.0f, config.fuelWarningLevel, IndicatorStyle.WARNING, this, conversion);
            }
        }
        endUpdate();
        // assign label, indicate conversion mode
        beginUpdate();
        // Only "P", "L" and "K" are matched, and any other value falls through to gallons. A null
        // fuelUnit throws NullPointerException in a String switch.
        switch (config.fuelUnit) {
            case "P":
                if (titleLabel != null)
                    titleLabel.setText("FUEL CTR LBS");
                showDecimal = false;
                applyPoundsScale(config.isTurboprop());
                break;
            case "L":
                if (titleLabel != null)
                    titleLabel.setText("FUEL CTR LIT");
                showDecimal = false;
                // A scaleFactor of 3.785412 multiplies values, so 10 shows as about 37.85.
                scaleFactor = 3.785412f;
                applyScale();
                break;
            case "K":
                if (titleLabel != null)
                    titleLabel.setText("FUEL CTR KG");
                showDecimal = false;
                // For kilograms the factor depends on turboprop. For example, 100 shows as 304
                // with turboprop, or about 272.6 without.
                scaleFactor = config.isTurboprop() ? 3.04f : 2.72609f;
                applyScale();
                break;
            default:
                if (titleLabel != null)
                    titleLabel.setText("FUEL CTR GAL");
                // Gallons keep a decimal only while rangeMax is below 133. Other units always drop
                // it.
                showDecimal = rangeMax < 133.0f;
                applyScale();
                break;
        }
        endUpdate();
    }

}
