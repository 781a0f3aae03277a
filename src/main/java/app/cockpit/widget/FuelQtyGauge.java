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
    public FuelQtyGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 72, "FUEL QTY GAL", displayRate);
        this.setTickCounts(8, 4);
        this.showTickLabels = true;
        this.updateLabels();
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new values with precision
        ScaledValue lfq = avionicsState.fuelTanks.left;
        setLower(lfq.output, lfq.hasFault());
        ScaledValue rfq = avionicsState.fuelTanks.right;
        setUpper(rfq.output, rfq.hasFault());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // Two separate update passes run here: range bands first, then unit label and scale.
        suspend();
        // apply tank ranges
        ConversionMode conversion = ConversionMode.None;
        // Bands are added only when fuelQtyGGaugeMax is valid. Otherwise the range pass adds
        // nothing.
        if (ChartUtils.addRangeIfValid(0.0f, config.fuelQtyGGaugeMax, this, conversion)) {
            // specify three layers
            ChartUtils.addNormalRange(config.fuelQtyGCaution, config.fuelQtyGNormal, IndicatorStyle.NORMAL, this, conversion);
            // The bands stack as warning (-1 to warning level), caution (warning to caution level)
            // and normal (caution level to fuelQtyGNormal). Adjacent bands share their edges.
            ChartUtils.addNormalRange(config.fuelQtyGWarning, config.fuelQtyGCaution, IndicatorStyle.CAUTION, this, conversion);
            ChartUtils.addNormalRange(-1.0f, config.fuelQtyGWarning, IndicatorStyle.WARNING, this, conversion);
        }
        resume();
        // assign label, indicate conversion mode
        suspend();
        // Only "P", "L" and "K" are matched, and any other value falls through to gallons. A null
        // fuelUnits throws NullPointerException in a String switch.
        switch (config.fuelUnits) {
            case "P":
                if (titleLabel != null)
                    titleLabel.setText("FUEL QTY LBS");
                // Pounds, liters and kilograms hide the tick labels.
                showTickLabels = false;
                setTextScale(config.isTurboprop());
                break;
            case "L":
                if (titleLabel != null)
                    titleLabel.setText("FUEL QTY LIT");
                showTickLabels = false;
                // A textScale of 3.785412 multiplies values, so 10 shows as about 37.85.
                textScale = 3.785412f;
                updateLabels();
                break;
            case "K":
                if (titleLabel != null)
                    titleLabel.setText("FUEL QTY KG");
                showTickLabels = false;
                // For kilograms the factor depends on turboprop. For example, 100 shows as 304
                // with turboprop, or about 272.6 without.
                textScale = config.isTurboprop() ? 3.04f : 2.72609f;
                updateLabels();
                break;
            default:
                if (titleLabel != null)
                    titleLabel.setText("FUEL QTY GAL");
                // Gallons show the tick labels only while maxValue is below 133. maxValue is read after
                // the range pass above.
                showTickLabels = maxValue < 133.0f;
                textScale = 1.0f;
                updateLabels();
                break;
        }
        resume();
    }

}
