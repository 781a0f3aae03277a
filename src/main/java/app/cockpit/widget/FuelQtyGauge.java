package app.cockpit.widget;

import android.content.Context;

import app.alerts.IndicatorStyle;
import app.avionics.AvionicsState;
import app.avionics.ScaledValue;
import app.cockpit.engine.ConversionMode;
import app.cockpit.engine.LinearScale;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Fuel quantity meters for main L/R tanks.
 * <p>
 * Displays gallons, liters, kilograms or pounds based on aircraft
 * configuration, with normal, caution and warning ranges from the
 * configured fuel levels.
 * </p>
 *
 */
public class FuelQtyGauge extends LinearScale {

    /**
     * Constructor.
     */
    public FuelQtyGauge(Context context, int gaugeId, int widthSp, int marginEnd, int marginBottom) {
        super(context, gaugeId, widthSp, marginEnd, 72, "FUEL QTY GAL", marginBottom);
        this.setDivisions(8, 4);
        this.showDecimal = true;
        this.applyScale();
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new values with precision
        ScaledValue lfq = avionicsState.fuel.leftTank;
        setPrimaryValue(lfq.output, lfq.isValid());
        ScaledValue rfq = avionicsState.fuel.rightTank;
        setSecondaryValue(rfq.output, rfq.isValid());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // Two separate update passes run here: range bands first, then unit label and scale.
        beginUpdate();
        // apply tank ranges
        ConversionMode conversion = ConversionMode.None;
        // Bands are added only when mainTankCapacity is valid. Otherwise the range pass adds
        // nothing.
        if (ChartUtils.addRangeIfValid(0.0f, config.mainTankCapacity, this, conversion)) {
            // specify three layers
            ChartUtils.addNormalRange(config.fuelCautionLevel, config.fuelNormalMax, IndicatorStyle.NORMAL, this, conversion);
            // The bands stack as warning (-1 to warning level), caution (warning to caution level)
            // and normal (caution level to fuelNormalMax). Adjacent bands share their edges.
            ChartUtils.addNormalRange(config.fuelWarningLevel, config.fuelCautionLevel, IndicatorStyle.CAUTION, this, conversion);
            ChartUtils.addNormalRange(-1.0f, config.fuelWarningLevel, IndicatorStyle.WARNING, this, conversion);
        }
        endUpdate();
        // assign label, indicate conversion mode
        beginUpdate();
        // Only "P", "L" and "K" are matched, and any other value falls through to gallons. A null
        // fuelUnit throws NullPointerException in a String switch.
        switch (config.fuelUnit) {
            case "P":
                if (titleLabel != null)
                    titleLabel.setText("FUEL QTY LBS");
                // Pounds, liters and kilograms never show a decimal.
                showDecimal = false;
                applyPoundsScale(config.isTurboprop());
                break;
            case "L":
                if (titleLabel != null)
                    titleLabel.setText("FUEL QTY LIT");
                showDecimal = false;
                // A scaleFactor of 3.785412 multiplies values, so 10 shows as about 37.85.
                scaleFactor = 3.785412f;
                applyScale();
                break;
            case "K":
                if (titleLabel != null)
                    titleLabel.setText("FUEL QTY KG");
                showDecimal = false;
                // For kilograms the factor depends on turboprop. For example, 100 shows as 304
                // with turboprop, or about 272.6 without.
                scaleFactor = config.isTurboprop() ? 3.04f : 2.72609f;
                applyScale();
                break;
            default:
                if (titleLabel != null)
                    titleLabel.setText("FUEL QTY GAL");
                // Gallons keep a decimal only while rangeMax is below 133. rangeMax is read after
                // the range pass above.
                showDecimal = rangeMax < 133.0f;
                applyScale();
                break;
        }
        endUpdate();
    }

}
