/*
 * GaugeBox subclass holding ComposedLayoutC's third gauge stack; every constructor argument goes
 * unchanged to GaugeBox.
 */
package b.c.b.c.b.n.layoutC;

import android.content.Context;

import app.cockpit.engine.GaugeBox;

public class ThirdSectionC extends GaugeBox {

    public ThirdSectionC(Context context, int width, int height, int displayRate) {
        super(context, width, height, displayRate);
    }
}
