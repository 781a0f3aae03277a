/*
 * Builds a three-box gauge group around one RpmGauge shared by every box, then stacks each box's
 * own engine, fuel and electrical gauges at its activeOffset(), most with extra fixed gaps.
 * setBoxes receives the flap panel, trim panel and side panel in that order.
 */
package app.flap.layoutb;

import android.content.Context;

import app.telratro.decode.SimController;
import app.cockpit.engine.GaugeGroup;
import app.cockpit.widget.CylinderHeadTempGauge;
import app.cockpit.widget.DeviceBatteryGauge;
import app.cockpit.widget.EgtGauge;
import app.cockpit.widget.EgtGauge2;
import app.cockpit.widget.ElectricalBusGauge;
import app.cockpit.widget.EngineHoursGauge;
import app.cockpit.widget.FuelFlowGauge2;
import app.cockpit.widget.FuelFlowGphGauge;
import app.cockpit.widget.FuelQtyGauge;
import app.cockpit.widget.OilPressureGauge;
import app.cockpit.widget.OilPsiGauge;
import app.cockpit.widget.OilTempGauge;
import app.cockpit.widget.OilTempSingleGauge;
import app.cockpit.widget.RpmGauge;
import app.cockpit.widget.VacuumGauge;

public class FlapLayoutB extends GaugeGroup {

    public FlapLayoutB(Context context, int x, int y, int width, int height, SimController controller, int displayRate) {
        super(x, y, width, height, controller);

        // Built once and added to all three boxes, so all three hold the same instance. Each add
        // below is paired with an activeCount increment that must stay in step with the items list.
        RpmGauge rpm = new RpmGauge(context, 2, 0, width - 6, displayRate);

        FlapPanelViewB flapBox1 = new FlapPanelViewB(context, width, height, displayRate);

        flapBox1.items.add(rpm);
        flapBox1.activeCount++;

        // Gauges are placed at x 8 with width - 16; the +20 is an extra gap under the RPM gauge.
        flapBox1.items.add(new FuelFlowGphGauge(flapBox1.context, 8, flapBox1.activeOffset() + 20, flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        flapBox1.items.add(new OilPressureGauge(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        flapBox1.items.add(new OilTempGauge(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        flapBox1.items.add(new EgtGauge(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        flapBox1.items.add(new VacuumGauge(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        flapBox1.items.add(new FuelQtyGauge(flapBox1.context, 8, flapBox1.activeOffset(), flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        // Height is the smaller of 90 and the box's availableHeight(); e.g. 70 left gives 70, 120
        // left gives 90.
        flapBox1.items.add(new ElectricalBusGauge(8, flapBox1.activeOffset() + 15, flapBox1.width - 16, Math.min(90, flapBox1.availableHeight())));
        flapBox1.activeCount++;

        // The device battery gauge comes last, 20 below the offset left after the electrical bus.
        flapBox1.items.add(new DeviceBatteryGauge(flapBox1.context, 8, flapBox1.activeOffset() + 20, flapBox1.width - 16, flapBox1.displayRate));
        flapBox1.activeCount++;

        // Second box: EGT and cylinder head temperature gauges with the 150 and 6 arguments, then
        // fuel flow and fuel quantity, with gaps of 20, 50, 35 and 30.
        TrimPanelViewB flapBox2 = new TrimPanelViewB(context, width, height, displayRate);

        flapBox2.items.add(rpm);
        flapBox2.activeCount++;

        flapBox2.items.add(new EgtGauge2(flapBox2.context, 8, flapBox2.activeOffset() + 20, flapBox2.width - 16, 150, flapBox2.displayRate, 6));
        flapBox2.activeCount++;

        flapBox2.items.add(new CylinderHeadTempGauge(flapBox2.context, 8, flapBox2.activeOffset() + 50, flapBox2.width - 16, 150, flapBox2.displayRate, 6));
        flapBox2.activeCount++;

        flapBox2.items.add(new FuelFlowGauge2(flapBox2.context, 8, flapBox2.activeOffset() + 35, flapBox2.width - 16, flapBox2.displayRate));
        flapBox2.activeCount++;

        flapBox2.items.add(new FuelQtyGauge(flapBox2.context, 8, flapBox2.activeOffset() + 30, flapBox2.width - 16, flapBox2.displayRate));
        flapBox2.activeCount++;

        // The third box repeats the rpm, then flow, oil, engine hours, fuel, electrical and
        // battery gauges.
        FlapSidePanelViewB flapBox3 = new FlapSidePanelViewB(context, width, height, displayRate);

        flapBox3.items.add(rpm);
        flapBox3.activeCount++;

        flapBox3.items.add(new FuelFlowGauge2(flapBox3.context, 8, flapBox3.activeOffset() + 10, flapBox3.width - 16, flapBox3.displayRate));
        flapBox3.activeCount++;

        flapBox3.items.add(new OilPsiGauge(flapBox3.context, 8, flapBox3.activeOffset() + 25, flapBox3.width - 16, flapBox3.displayRate));
        flapBox3.activeCount++;

        flapBox3.items.add(new OilTempSingleGauge(flapBox3.context, 8, flapBox3.activeOffset(), flapBox3.width - 16, flapBox3.displayRate));
        flapBox3.activeCount++;

        flapBox3.items.add(new EngineHoursGauge(flapBox3.context, 8, flapBox3.activeOffset() + 20, flapBox3.width - 16, flapBox3.displayRate));
        flapBox3.activeCount++;

        // This fuel quantity gauge sits at a fixed y of 414 instead of activeOffset(); the gauges
        // after it still take activeOffset().
        flapBox3.items.add(new FuelQtyGauge(flapBox3.context, 8, 414, flapBox3.width - 16, flapBox3.displayRate));
        flapBox3.activeCount++;

        // The same 90-or-available height cap as in the first box.
        flapBox3.items.add(new ElectricalBusGauge(8, flapBox3.activeOffset() + 15, flapBox3.width - 16, Math.min(90, flapBox3.availableHeight())));
        flapBox3.activeCount++;

        flapBox3.items.add(new DeviceBatteryGauge(flapBox3.context, 8, flapBox3.activeOffset() + 20, flapBox3.width - 16, flapBox3.displayRate));
        flapBox3.activeCount++;

        setBoxes(flapBox1, flapBox2, flapBox3);
    }

}
