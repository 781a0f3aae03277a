/*
 * GaugeBox subclass holding ComposedLayoutB's third gauge stack; every constructor argument goes
 * unchanged to GaugeBox.
 */
package b.c.b.c.b.n.layoutB;

import android.content.Context;

import app.cockpit.engine.GaugeBox;

public class ThirdSectionB extends GaugeBox {

    public ThirdSectionB(Context context, int width, int height, int displayRate) {
        super(context, width, height, displayRate);
    }
}
