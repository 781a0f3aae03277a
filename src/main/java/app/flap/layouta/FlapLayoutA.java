/*
 * Builds a three-box gauge group: each box begins with the same manifold pressure slider and RPM
 * dial, then stacks its own engine gauges, each placed at the box's activeOffset() as read just
 * before its activeCount increment. setBoxes hands the filled boxes to the group in order.
 */
package app.flap.layouta;

import android.content.Context;

import app.telratro.decode.SimController;
import app.cockpit.engine.BaseSliderView;
import app.cockpit.engine.GaugeGroup;
import app.cockpit.widget.AltLoadGauge;
import app.cockpit.widget.ChtDualGauge;
import app.cockpit.widget.ChtGauge;
import app.cockpit.widget.DeviceBatteryGauge;
import app.cockpit.widget.EgtDualGauge;
import app.cockpit.widget.ElectricalBusGauge;
import app.cockpit.widget.FuelFlowGauge;
import app.cockpit.widget.FuelQtyGauge;
import app.cockpit.widget.ManifoldPressureGauge;
import app.cockpit.widget.OilPressureGauge2;
import app.cockpit.widget.OilTempGauge2;
import app.cockpit.widget.OilTempPsiDualGauge;
import app.cockpit.widget.RpmDialGauge;

public class FlapLayoutA extends GaugeGroup {

    public FlapLayoutA(Context context, int x, int y, int width, int height, SimController controller, int displayRate) {
        super(x, y, width, height, controller);

        // mper and rpm use x 2 and width - 7, wider than the x 8, width - 16 of the per-box
        // gauges.
        int w = width - 7;
        BaseSliderView mper = new ManifoldPressureGauge(context, 2, 0, w, displayRate);
        // rpm starts where mper ends: mper.offsetY + mper.height.
        RpmDialGauge rpm = new RpmDialGauge(context, 2, mper.offsetY + mper.height, w, displayRate);

        FlapPanelViewA flapBox1 = new FlapPanelViewA(context, width, height, displayRate);

        // mper and rpm are single instances added to all three boxes, so any state they hold is
        // shared between boxes. Each add is paired with an activeCount increment that must stay in
        // step with the items list.
        flapBox1.items.add(mper);
        flapBox1.activeCount++;
        flapBox1.items.add(rpm);
        flapBox1.activeCount++;

        // Gauges read the box's own context, width and displayRate fields rather than the
        // constructor arguments.
        flapBox1.items.add(new FuelFlowGauge(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        flapBox1.items.add(new ChtGauge(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        flapBox1.items.add(new OilTempGauge2(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        flapBox1.items.add(new OilPressureGauge2(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        flapBox1.items.add(new AltLoadGauge(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        flapBox1.items.add(new FuelQtyGauge(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        // Second box: after the shared pair, fuel flow, then dual EGT and CHT gauges with added
        // gaps of 10 and 15.
        TrimPanelViewA flapBox2 = new TrimPanelViewA(context, width, height, displayRate);

        flapBox2.items.add(mper);
        flapBox2.activeCount++;
        flapBox2.items.add(rpm);
        flapBox2.activeCount++;

        flapBox2.items.add(new FuelFlowGauge(flapBox2.context, 8, flapBox2.activeOffset(), flapBox2.width - 16, flapBox2.displayRate));
        flapBox2.activeCount++;

        flapBox2.items.add(new EgtDualGauge(flapBox2.context, 8, flapBox2.activeOffset() + 10, flapBox2.width - 16, 150, flapBox2.displayRate, 6));
        flapBox2.activeCount++;

        flapBox2.items.add(new ChtDualGauge(flapBox2.context, 8, flapBox2.activeOffset() + 15, flapBox2.width - 16, 150, flapBox2.displayRate, 6));
        flapBox2.activeCount++;

        // Third box: after the shared pair, gauges with extra gaps of 10, 30, 10 and 32 added to
        // activeOffset().
        FlapSidePanelViewA flapBox3 = new FlapSidePanelViewA(context, width, height, displayRate);

        flapBox3.items.add(mper);
        flapBox3.activeCount++;
        flapBox3.items.add(rpm);
        flapBox3.activeCount++;

        // OilTempPsiDualGauge and ElectricalBusGauge take no context or displayRate, only
        // position, width and a fixed 90.
        flapBox3.items.add(new OilTempPsiDualGauge(8, flapBox3.activeOffset() + 10, flapBox3.width - 16, 90));
        flapBox3.activeCount++;

        flapBox3.items.add(new ElectricalBusGauge(8, flapBox3.activeOffset() + 30, flapBox3.width - 16, 90));
        flapBox3.activeCount++;

        flapBox3.items.add(new DeviceBatteryGauge(flapBox3.context, 8, flapBox3.activeOffset() + 10, flapBox3.width - 16, flapBox3.displayRate));
        flapBox3.activeCount++;

        flapBox3.items.add(new FuelQtyGauge(flapBox3.context, 8, flapBox3.activeOffset() + 32, flapBox3.width - 16, flapBox3.displayRate));
        flapBox3.activeCount++;

        // setBoxes receives the boxes in this order: flap panel, trim panel, side panel.
        setBoxes(flapBox1, flapBox2, flapBox3);
    }

}
