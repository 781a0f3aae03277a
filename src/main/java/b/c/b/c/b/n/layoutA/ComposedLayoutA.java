/*
 * Builds a gauge panel of three GaugeBox sections and passes them to the GaugeGroup through
 * setBoxes. A ManifoldPressureInGauge and an RpmGauge are created once, with the RpmGauge stacked
 * under the ManifoldPressureInGauge. Both go first into every section, and each section then gets
 * its own stack of gauges. Each stacked gauge's y is read from that section's activeOffset() at
 * the moment the gauge is constructed. The sections are filled strictly one after another, so the
 * order of statements is the order of items in each list.
 */
package b.c.b.c.b.n.layoutA;

import android.content.Context;

import app.telratro.decode.SimController;
import app.cockpit.engine.BaseSliderView;
import app.cockpit.engine.GaugeGroup;
import app.cockpit.widget.ChtGauge2;
import app.cockpit.widget.CylinderHeadTempGauge;
import app.cockpit.widget.DeviceBatteryGauge;
import app.cockpit.widget.EgtGauge;
import app.cockpit.widget.EgtGauge2;
import app.cockpit.widget.ElectricalBusGauge;
import app.cockpit.widget.EngineHoursGauge;
import app.cockpit.widget.FuelFlowGauge2;
import app.cockpit.widget.FuelFlowGphGauge;
import app.cockpit.widget.FuelQtyGauge;
import app.cockpit.widget.ManifoldPressureInGauge;
import app.cockpit.widget.OilPressureGauge;
import app.cockpit.widget.OilPsiGauge;
import app.cockpit.widget.OilTempGauge;
import app.cockpit.widget.OilTempSingleGauge;
import app.cockpit.widget.RpmGauge;
import app.cockpit.widget.VacuumGauge;

public class ComposedLayoutA extends GaugeGroup {

    /**
     * offsetX and offsetY go only to the group. The sections are built from panelWidth,
     * panelHeight and displayRate alone.
     */
    public ComposedLayoutA(
            Context context, int offsetX, int offsetY, int panelWidth, int panelHeight, SimController simController, int displayRate) {
        super(offsetX, offsetY, panelWidth, panelHeight, simController);
        // The two top gauges start at x 2 with width panelWidth - 8, so they end at panelWidth -
        // 6. For a 200-wide panel that is a 192-wide gauge spanning x 2 to 194.
        int width = panelWidth - 8;
        BaseSliderView mpGauge = new ManifoldPressureInGauge(context, 2, 0, width, displayRate);
        // The RPM gauge must be built after mpGauge, because its y is that gauge's offsetY plus
        // height, which is its bottom edge.
        RpmGauge rpmGauge = new RpmGauge(context, 2, mpGauge.offsetY + mpGauge.height, width, displayRate);
        // Every section shows the two top gauges, followed by its own stack of gauges
        FirstSectionA firstSection = new FirstSectionA(context, panelWidth, panelHeight, displayRate);
        // The same two instances are added to all three sections, so a change made to mpGauge or
        // rpmGauge is a change to every section's copy of the top gauges.
        firstSection.items.add(mpGauge);
        // activeCount is raised after every add to keep it equal to the number of items added.
        // Dropping any increment leaves the two out of step.
        firstSection.activeCount++;
        firstSection.items.add(rpmGauge);
        firstSection.activeCount++;
        // Stacked gauges sit at x 8 with width section.width - 16, which leaves 8 on each side.
        // activeOffset() is evaluated before the increment that follows, while activeCount still
        // equals the number of gauges already in the list.
        firstSection.items.add(new FuelFlowGphGauge(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new OilPressureGauge(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new OilTempGauge(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new ChtGauge2(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new EgtGauge(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new FuelQtyGauge(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        // Unlike the other stacked gauges, this one takes no context or display rate. Its height
        // comes from availableHeight(), which is read when it is added.
        firstSection.items.add(new ElectricalBusGauge(8, firstSection.activeOffset(), firstSection.width - 16, firstSection.availableHeight()));
        firstSection.activeCount++;
        // The second section is a new GaugeBox, so its stack is laid out from its own
        // activeOffset() after the two shared top gauges.
        SecondSectionA secondSection = new SecondSectionA(context, panelWidth, panelHeight, displayRate);
        secondSection.items.add(mpGauge);
        secondSection.activeCount++;
        secondSection.items.add(rpmGauge);
        secondSection.activeCount++;
        secondSection.items.add(new FuelFlowGauge2(secondSection.context, 8, secondSection.activeOffset(), secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        // EgtGauge2 and the CylinderHeadTempGauge below take two more arguments than the other
        // gauges, 136 and 6, passed identically to both.
        secondSection.items.add(new EgtGauge2(secondSection.context, 8, secondSection.activeOffset(), secondSection.width - 16, 136, secondSection.displayRate, 6));
        secondSection.activeCount++;
        // The +10 here and the +20 on the fuel gauge move each gauge down from where
        // activeOffset() alone would put it, which leaves a gap above it.
        secondSection.items.add(new CylinderHeadTempGauge(secondSection.context, 8, secondSection.activeOffset() + 10, secondSection.width - 16, 136, secondSection.displayRate, 6));
        secondSection.activeCount++;
        secondSection.items.add(new FuelQtyGauge(secondSection.context, 8, secondSection.activeOffset() + 20, secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        ThirdSectionA thirdSection = new ThirdSectionA(context, panelWidth, panelHeight, displayRate);
        thirdSection.items.add(mpGauge);
        thirdSection.activeCount++;
        thirdSection.items.add(rpmGauge);
        thirdSection.activeCount++;
        // In this section, +10 gaps come before OilPsiGauge, VacuumGauge, DeviceBatteryGauge and
        // FuelQtyGauge. The oil temp, engine hours and bus gauges sit at activeOffset() with no
        // gap.
        thirdSection.items.add(new OilPsiGauge(thirdSection.context, 8, thirdSection.activeOffset() + 10, thirdSection.width - 16, thirdSection.displayRate));
        thirdSection.activeCount++;
        thirdSection.items.add(new OilTempSingleGauge(thirdSection.context, 8, thirdSection.activeOffset(), thirdSection.width - 16, thirdSection.displayRate));
        thirdSection.activeCount++;
        thirdSection.items.add(new EngineHoursGauge(thirdSection.context, 8, thirdSection.activeOffset(), thirdSection.width - 16, thirdSection.displayRate));
        thirdSection.activeCount++;
        thirdSection.items.add(new VacuumGauge(thirdSection.context, 8, thirdSection.activeOffset() + 10, thirdSection.width - 16, thirdSection.displayRate));
        thirdSection.activeCount++;
        thirdSection.items.add(new DeviceBatteryGauge(thirdSection.context, 8, thirdSection.activeOffset() + 10, thirdSection.width - 16, thirdSection.displayRate));
        thirdSection.activeCount++;
        thirdSection.items.add(new FuelQtyGauge(thirdSection.context, 8, thirdSection.activeOffset() + 10, thirdSection.width - 16, thirdSection.displayRate));
        thirdSection.activeCount++;
        // The height is availableHeight() capped at 90: with 120 available it gets 90, and with 60
        // available it gets 60. The first section's bus gauge takes availableHeight() uncapped.
        thirdSection.items.add(new ElectricalBusGauge(8, thirdSection.activeOffset(), thirdSection.width - 16, Math.min(90, thirdSection.availableHeight())));
        thirdSection.activeCount++;
        // setBoxes runs only after every section is filled, and receives them in first, second,
        // third order.
        setBoxes(firstSection, secondSection, thirdSection);
    }
}
