/*
 * GaugeBox subclass holding ComposedLayoutA's second gauge stack; every constructor argument goes
 * unchanged to GaugeBox.
 */
package b.c.b.c.b.n.layoutA;

import android.content.Context;

import app.cockpit.engine.GaugeBox;

public class SecondSectionA extends GaugeBox {

    public SecondSectionA(Context context, int width, int height, int displayRate) {
        super(context, width, height, displayRate);
    }
}
