/*
 * A concrete dual range control whose frame and configuration callbacks do nothing, so its labels
 * change only through setValues, applyHandles or the band methods.
 */
package app.cockpit.engine;

import app.avionics.AvionicsState;
import app.settings.AircraftConfig;

public class DualRangeSlider extends DualRangeControl {

    public DualRangeSlider(int x, int y, int w, int h,
                           String valueL, String title, String valueH) {
        super(x, y, w, h, valueL, title, valueH);
    }

    @Override
    public void onFrame(AvionicsState state) {
    }

    @Override
    public void onEvent(AircraftConfig current) {
    }
}
