package app.gauge.bar;

import android.content.Context;

import com.peixsoft.glasscockpittosim.R;

/**
 * Single-bar bitmap resources for gauges with one bar.
 * <p>
 * Provides normal, caution, and warning bitmaps for a single horizontal
 * bar gauge.
 * </p>
 *
 */
public class SingleBarGauge extends BarGaugeImages {

    /**
     * Construct the single-bar bitmap set.
     */
    public SingleBarGauge(Context context) {
        // The ids must follow the base constructor's order: normal, caution, warning.
        super(context,
            R.drawable.eis_bar_single_normal,
            R.drawable.eis_bar_single_caution,
            R.drawable.eis_bar_single_warning);
    }

}
