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
    public FuelCenterQtyGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 50, "FUEL CTR GAL", displayRate);
        this.setTickCounts(8, 4);
        this.showTickLabels = true;
        this.updateLabels();
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new value with precision
        ScaledValue cfq = avionicsState.fuelTanks.center;
        setLower(cfq.output, cfq.hasFault());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // Two separate update passes run here: range first, then unit label and scale.
        suspend();
        // apply tank ranges
        ConversionMode conversion = ConversionMode.None;
        // The range is set whenever fuelQtyGCenterMax is valid, even without a center tank. Only
        // the bands depend on fuelCtrOnly.
        if (ChartUtils.addRangeIfValid(0.0f, config.fuelQtyGCenterMax, this, conversion)) {
            // Without a center tank the gauge keeps its range but gets no normal, caution or
            // warning band.
            if (config.fuelCtrOnly) {
                // specify three layers
                ChartUtils.addNormalRange(config.fuelQtyGCaution, config.fuelQtyGNormal, IndicatorStyle.NORMAL, this, conversion);
                ChartUtils.addNormalRange(config.fuelQtyGWarning, config.fuelQtyGCaution, IndicatorStyle.CAUTION, this, conversion);
                // The warning band starts at -1, below the 0 range start, and shares its upper
                // edge with the caution band.
                ChartUtils.addNormalRange(-1.0f, config.fuelQtyGWarning, IndicatorStyle.WARNING, this, conversion);
            }
        }
        resume();
        // assign label, indicate conversion mode
        suspend();
        // Only "P", "L" and "K" are matched, and any other value falls through to gallons. A null
        // fuelUnits throws NullPointerException in a String switch.
        switch (config.fuelUnits) {
            case "P":
                if (titleLabel != null)
                    titleLabel.setText("FUEL CTR LBS");
                showTickLabels = false;
                setTextScale(config.isTurboprop());
                break;
            case "L":
                if (titleLabel != null)
                    titleLabel.setText("FUEL CTR LIT");
                showTickLabels = false;
                // A textScale of 3.785412 multiplies values, so 10 shows as about 37.85.
                textScale = 3.785412f;
                updateLabels();
                break;
            case "K":
                if (titleLabel != null)
                    titleLabel.setText("FUEL CTR KG");
                showTickLabels = false;
                // For kilograms the factor depends on turboprop. For example, 100 shows as 304
                // with turboprop, or about 272.6 without.
                textScale = config.isTurboprop() ? 3.04f : 2.72609f;
                updateLabels();
                break;
            default:
                if (titleLabel != null)
                    titleLabel.setText("FUEL CTR GAL");
                // Gallons show the tick labels only while maxValue is below 133. Other units always
                // hide them.
                showTickLabels = maxValue < 133.0f;
                textScale = 1.0f;
                updateLabels();
                break;
        }
        resume();
    }

}
