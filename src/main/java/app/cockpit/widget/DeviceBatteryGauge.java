package app.cockpit.widget;

import android.content.Context;

import app.alerts.IndicatorStyle;
import app.avionics.AvionicsState;
import app.cockpit.engine.ColorBand;
import app.cockpit.engine.RangeGauge;
import app.settings.AircraftConfig;

/**
 * Displays the device battery percentage.
 * <p>
 * Updates from the battery status and colors itself by charge level. The
 * reading is treated as invalid after three minutes without an update.
 * </p>
 *
 */
public class DeviceBatteryGauge extends RangeGauge {

    /**
     * Constructor.
     */
    public DeviceBatteryGauge(Context context, int x, int y, int width, int displayRate) {
        // The range is fixed at 0-100 percent, and no config event changes it.
        super(context, x, y, width, 58, "DEVICE BAT %", displayRate);
        this.setTickCounts(4, 2);
        this.setRange(0.0f, 100.0f);
        this.showTickLabels = true;
        updateLabels();
        // normal above 25 %, caution 15-25 %, warning below 15 %
        ColorBand band = new ColorBand(25.0f, 100.0f, IndicatorStyle.NORMAL);
        // The bands are added normal, caution, warning, with a refresh after each. Neighbouring
        // bands share the boundaries at 25 and 15.
        addItem(band);
        band = new ColorBand(15.0f, 25.0f, IndicatorStyle.CAUTION);
        addItem(band);
        band = new ColorBand(0.0f, 15.0f, IndicatorStyle.WARNING);
        addItem(band);
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // invalid if stale or missing data
        boolean isInvalid = true;
        // This difference is in milliseconds. The limit 3 * 60 * 1000 = 180000 ms is three
        // minutes.
        long msPastUpdate = System.currentTimeMillis() - avionicsState.deviceBattery.updatedTime;
        // An update exactly 180000 ms old still counts as fresh. A future updatedTime gives a
        // negative difference and also passes.
        if (msPastUpdate <= (3 * 60 * 1000)) {
            // A null charge percent keeps the gauge invalid even when the data is fresh. The
            // reading is then not changed.
            Float chargePercent = avionicsState.deviceBattery.getChargePercent();
            if (chargePercent != null) {
                isInvalid = false;
                // set charge percent
                float chargeLevelPercent = chargePercent.floatValue();
                lowerRange.setAngle(chargeLevelPercent);
            }
        }
        // set invalid flags
        this.lowerLocked = isInvalid;
    }

    /**
     * The range and bands are fixed in the constructor, so config has nothing to apply.
     */
    @Override
    public void onEvent(AircraftConfig config) {
        // static range 0-100%.
    }

}
