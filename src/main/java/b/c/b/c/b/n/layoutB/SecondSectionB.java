/*
 * GaugeBox subclass holding ComposedLayoutB's second gauge stack; every constructor argument goes
 * unchanged to GaugeBox.
 */
package b.c.b.c.b.n.layoutB;

import android.content.Context;

import app.cockpit.engine.GaugeBox;

public class SecondSectionB extends GaugeBox {

    public SecondSectionB(Context context, int width, int height, int displayRate) {
        super(context, width, height, displayRate);
    }
}
