/*
 * GaugeBox subclass holding ComposedLayoutA's third gauge stack; every constructor argument goes
 * unchanged to GaugeBox.
 */
package b.c.b.c.b.n.layoutA;

import android.content.Context;

import app.cockpit.engine.GaugeBox;

public class ThirdSectionA extends GaugeBox {

    public ThirdSectionA(Context context, int width, int height, int displayRate) {
        super(context, width, height, displayRate);
    }
}
