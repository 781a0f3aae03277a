/*
 * A plain GaugeBox; FlapLayoutA fills it with the second box's gauges and passes it second.
 */
package app.flap.layouta;

import android.content.Context;

import app.cockpit.engine.GaugeBox;

public class TrimPanelViewA extends GaugeBox {

    public TrimPanelViewA(Context context, int width, int height, int displayRate) {
        super(context, width, height, displayRate);
    }

}
