package app.gauge.bar;

import android.content.Context;

import com.peixsoft.glasscockpittosim.R;

/**
 * Dual-bar bitmap resources for gauges with two bars.
 * <p>
 * Provides normal, caution, and warning bitmaps for two-bar gauge widgets.
 * </p>
 *
 */
public class DualBarGauge extends BarGaugeImages {

    /**
     * Construct the dual-bar bitmap set.
     */
    public DualBarGauge(Context context) {
        // The ids must follow the base constructor's order: normal, caution, warning.
        super(context,
            R.drawable.eis_bar_dual_normal,
            R.drawable.eis_bar_dual_caution,
            R.drawable.eis_bar_dual_warning);
    }

}
