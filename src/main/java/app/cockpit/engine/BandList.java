package app.cockpit.engine;

import app.alerts.IndicatorStyle;

import java.util.ArrayList;

public class BandList {

    /**
     * Null until the first add. bandCount tracks the list size.
     */
    public ArrayList<ColorBand> bands;
    public int bandCount;

    public BandList() {
        bandCount = 0;
    }

    /**
     * Returns state of the last added gauge band containing param,
     * or NORMAL if none contains it
     *
     * @param param value to test with
     */
    public IndicatorStyle stateAt(float param) {
        // traverse bands in reverse order
        IndicatorStyle state = IndicatorStyle.NORMAL;
        // Scanned from the end so later bands win. Example: with green 0-100 and red 90-100, the
        // value 95 is red, and so is the shared edge 90.
        for (int i = bandCount - 1; i >= 0; --i) {
            if (param >= bands.get(i).low && param <= bands.get(i).high) {
                state = bands.get(i).state;
                break;
            }
        }
        return state;
    }

    public void add(ColorBand band) {
        if (bands == null) {
            bands = new ArrayList<>();
        }
        bands.add(band);
        bandCount++;
    }

    /**
     * Returns false if nothing was ever added.
     */
    public boolean clear() {
        if (bands != null) {
            bands.clear();
            bandCount = 0;
            return true;
        }
        return false;
    }
}
