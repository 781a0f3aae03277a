/*
 * Builds a three-section gauge panel whose shared top pair is an RpmDialGauge, given the title
 * text "PROP" when it has a title label, and an NgRpmGauge under it. Each GaugeBox section lists
 * those two first, then its own stack positioned from activeOffset() at construction time. The
 * third section mostly uses gauges built from x, y and width alone. setBoxes receives the sections
 * in first, second, third order once all three are filled.
 */
package b.c.b.c.b.n.layoutC;

import android.content.Context;

import app.telratro.decode.SimController;
import app.cockpit.engine.GaugeGroup;
import app.cockpit.widget.AltLoadGauge;
import app.cockpit.widget.CabinAltGauge;
import app.cockpit.widget.CabinFpmGauge;
import app.cockpit.widget.DeviceBatteryGauge;
import app.cockpit.widget.DiffPsiGauge;
import app.cockpit.widget.ElectricalBusGauge;
import app.cockpit.widget.FuelFlowGauge;
import app.cockpit.widget.FuelQtyGauge;
import app.cockpit.widget.ItTempDualGauge;
import app.cockpit.widget.IttGauge;
import app.cockpit.widget.NgRpmGauge;
import app.cockpit.widget.OilPressureGauge2;
import app.cockpit.widget.OilTempGauge2;
import app.cockpit.widget.OilTempPsiDualGauge;
import app.cockpit.widget.RpmDialGauge;
import app.cockpit.widget.TorqueFtLbGauge;
import app.cockpit.widget.TorqueGauge;
import app.cockpit.label.StatusTextIndicator;

public class ComposedLayoutC extends GaugeGroup {

    public ComposedLayoutC(
            Context context, int offsetX, int offsetY, int panelWidth, int panelHeight, SimController simController, int displayRate) {
        super(offsetX, offsetY, panelWidth, panelHeight, simController);
        // The dial gauge spans panelWidth - 7 from x 2. Its title label is read right after
        // construction, before the sections take the gauge.
        RpmDialGauge rpmGauge = new RpmDialGauge(context, 2, 0, panelWidth - 7, displayRate);
        // The gauge may not have a title label. The text is set only when one exists, so a null
        // label is skipped without error.
        StatusTextIndicator titleLabel = rpmGauge.titleLabel;
        if (titleLabel != null) {
            // The text is set on the single instance that all three sections hold, so it is
            // changed once for every section.
            titleLabel.setText("PROP");
        }
        // The y is rpmGauge.height alone, which places this gauge directly under the RPM
        // gauge only because that gauge starts at y 0.
        NgRpmGauge ngRpmGauge = new NgRpmGauge(context, 2, rpmGauge.height, panelWidth - 7, displayRate);

        // Every section shows the two top gauges, followed by its own stack of gauges
        FirstSectionC firstSection = new FirstSectionC(context, panelWidth, panelHeight, displayRate);
        // The two top gauges are shared instances. Each add is followed by an activeCount increment
        // to keep the count equal to the items added.
        firstSection.items.add(rpmGauge);
        firstSection.activeCount++;
        firstSection.items.add(ngRpmGauge);
        firstSection.activeCount++;
        // The first and second sections both open their stacks with a TorqueGauge 10 below
        // activeOffset(), but each section builds its own TorqueGauge object.
        firstSection.items.add(new TorqueGauge(firstSection.context, 8, firstSection.activeOffset() + 10, firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new IttGauge(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new FuelFlowGauge(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new OilPressureGauge2(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new OilTempGauge2(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new FuelQtyGauge(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        SecondSectionC secondSection = new SecondSectionC(context, panelWidth, panelHeight, displayRate);
        secondSection.items.add(rpmGauge);
        secondSection.activeCount++;
        secondSection.items.add(ngRpmGauge);
        secondSection.activeCount++;
        secondSection.items.add(new TorqueGauge(secondSection.context, 8, secondSection.activeOffset() + 10, secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        // In this section, +10 gaps precede both TorqueGauge and CabinAltGauge, and the last
        // FuelQtyGauge gets +12. The remaining gauges sit at activeOffset().
        secondSection.items.add(new CabinAltGauge(secondSection.context, 8, secondSection.activeOffset() + 10, secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        secondSection.items.add(new CabinFpmGauge(secondSection.context, 8, secondSection.activeOffset(), secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        secondSection.items.add(new DiffPsiGauge(secondSection.context, 8, secondSection.activeOffset(), secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        secondSection.items.add(new AltLoadGauge(secondSection.context, 8, secondSection.activeOffset(), secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        secondSection.items.add(new FuelQtyGauge(secondSection.context, 8, secondSection.activeOffset() + 12, secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        ThirdSectionC thirdSection = new ThirdSectionC(context, panelWidth, panelHeight, displayRate);
        thirdSection.items.add(rpmGauge);
        thirdSection.activeCount++;
        thirdSection.items.add(ngRpmGauge);
        thirdSection.activeCount++;
        // TorqueFtLbGauge and ItTempDualGauge sit at x 4 with width section.width - 8, written as
        // - 16 + 8, so they reach 4 further on each side. For a width of 200 they span 4 to 196,
        // while the x-8 gauges span 8 to 192.
        thirdSection.items.add(new TorqueFtLbGauge(4, thirdSection.activeOffset() + 10, thirdSection.width - 16 + 8));
        thirdSection.activeCount++;
        thirdSection.items.add(new ItTempDualGauge(4, thirdSection.activeOffset() + 10, thirdSection.width - 16 + 8));
        thirdSection.activeCount++;
        // OilTempPsiDualGauge and ElectricalBusGauge both get 84 as their fourth argument, where
        // layout A's bus gauge gets availableHeight(). Every stacked gauge in this section adds a
        // 10 gap above itself.
        thirdSection.items.add(new OilTempPsiDualGauge(8, thirdSection.activeOffset() + 10, thirdSection.width - 16, 84));
        thirdSection.activeCount++;
        thirdSection.items.add(new ElectricalBusGauge(8, thirdSection.activeOffset() + 10, thirdSection.width - 16, 84));
        thirdSection.activeCount++;
        thirdSection.items.add(new DeviceBatteryGauge(thirdSection.context, 8, thirdSection.activeOffset() + 10, thirdSection.width - 16, thirdSection.displayRate));
        thirdSection.activeCount++;
        thirdSection.items.add(new FuelQtyGauge(thirdSection.context, 8, thirdSection.activeOffset() + 10, thirdSection.width - 16, thirdSection.displayRate));
        thirdSection.activeCount++;
        // setBoxes is reached only after the third section holds its eight gauges.
        setBoxes(firstSection, secondSection, thirdSection);
    }
}
