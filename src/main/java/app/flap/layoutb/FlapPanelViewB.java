/*
 * A GaugeBox with no behaviour of its own; FlapLayoutB fills it and passes it as the first box.
 */
package app.flap.layoutb;

import android.content.Context;

import app.cockpit.engine.GaugeBox;

public class FlapPanelViewB extends GaugeBox {

    public FlapPanelViewB(Context context, int width, int height, int displayRate) {
        super(context, width, height, displayRate);
    }

}
