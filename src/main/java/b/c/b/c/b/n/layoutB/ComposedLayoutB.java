/*
 * Builds a three-section gauge panel with three shared top gauges: an N1Gauge, an IttCelsiusGauge
 * under it, and an N2Gauge 10 below that. Each GaugeBox section lists those three first, then its
 * own stack. Each stacked gauge's y comes from activeOffset() when it is constructed, and many
 * stacked gauges add a fixed extra gap. The filled sections are passed to the GaugeGroup through
 * setBoxes in first, second, third order.
 */
package b.c.b.c.b.n.layoutB;

import android.content.Context;

import app.telratro.decode.SimController;
import app.cockpit.engine.BaseSliderView;
import app.cockpit.engine.GaugeGroup;
import app.cockpit.widget.AltLoadGauge;
import app.cockpit.widget.CabinAltGauge;
import app.cockpit.widget.CabinFpmGauge;
import app.cockpit.widget.DeviceBatteryGauge;
import app.cockpit.widget.DiffPsiGauge;
import app.cockpit.widget.ElectricalBusGauge;
import app.cockpit.widget.FuelCenterQtyGauge;
import app.cockpit.widget.FuelFlowGauge;
import app.cockpit.widget.FuelQtyGauge;
import app.cockpit.widget.IttCelsiusGauge;
import app.cockpit.widget.N1Gauge;
import app.cockpit.widget.N2Gauge;
import app.cockpit.widget.OilPressureGauge2;
import app.cockpit.widget.OilPsiTempDualGauge;
import app.cockpit.widget.OilTempGauge2;

public class ComposedLayoutB extends GaugeGroup {

    public ComposedLayoutB(
            Context context, int offsetX, int offsetY, int panelWidth, int panelHeight, SimController simController, int displayRate) {
        super(offsetX, offsetY, panelWidth, panelHeight, simController);
        // The top gauges span panelWidth - 7 from x 2, so they end at panelWidth - 5. A 200-wide
        // panel gives a width of 193.
        BaseSliderView n1Gauge = new N1Gauge(context, 2, 0, panelWidth - 7, displayRate);
        // The y is n1Gauge.height alone, which matches the N1 gauge's bottom edge only
        // because that gauge is placed at y 0.
        BaseSliderView ittGauge = new IttCelsiusGauge(context, 2, n1Gauge.height, panelWidth - 7, displayRate);
        // N2Gauge takes only x, y and width, with no context or display rate. Its y is the ITT
        // gauge's bottom edge plus a 10 gap. For example, an ITT gauge at y 60 with height 40 puts
        // N2 at 110.
        N2Gauge n2Gauge = new N2Gauge(8, ittGauge.offsetY + ittGauge.height + 10, panelWidth - 16);

        // Every section shows the three top gauges, followed by its own stack of gauges
        FirstSectionB firstSection = new FirstSectionB(context, panelWidth, panelHeight, displayRate);
        // The three top gauges are the same instances in every section, and each add is paired
        // with an activeCount increment.
        firstSection.items.add(n1Gauge);
        firstSection.activeCount++;
        firstSection.items.add(ittGauge);
        firstSection.activeCount++;
        firstSection.items.add(n2Gauge);
        firstSection.activeCount++;
        // The extra offsets in this stack are +10 under N2, +5 before the fuel flow gauge, +30
        // before the center fuel gauge and +5 before the last fuel gauge. The oil temp gauge sits
        // at activeOffset() with no gap.
        firstSection.items.add(new OilPressureGauge2(firstSection.context, 8, firstSection.activeOffset() + 10, firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new OilTempGauge2(firstSection.context, 8, firstSection.activeOffset(), firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new FuelFlowGauge(firstSection.context, 8, firstSection.activeOffset() + 5, firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new FuelCenterQtyGauge(firstSection.context, 8, firstSection.activeOffset() + 30, firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        firstSection.items.add(new FuelQtyGauge(firstSection.context, 8, firstSection.activeOffset() + 5, firstSection.width - 16, firstSection.displayRate));
        firstSection.activeCount++;
        // The second section starts a fresh stack under the same three top gauges. It has a +5 gap
        // before CabinAltGauge and another before FuelQtyGauge, and the rest sit at
        // activeOffset().
        SecondSectionB secondSection = new SecondSectionB(context, panelWidth, panelHeight, displayRate);
        secondSection.items.add(n1Gauge);
        secondSection.activeCount++;
        secondSection.items.add(ittGauge);
        secondSection.activeCount++;
        secondSection.items.add(n2Gauge);
        secondSection.activeCount++;
        secondSection.items.add(new CabinAltGauge(secondSection.context, 8, secondSection.activeOffset() + 5, secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        secondSection.items.add(new CabinFpmGauge(secondSection.context, 8, secondSection.activeOffset(), secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        secondSection.items.add(new DiffPsiGauge(secondSection.context, 8, secondSection.activeOffset(), secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        secondSection.items.add(new AltLoadGauge(secondSection.context, 8, secondSection.activeOffset(), secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        secondSection.items.add(new FuelCenterQtyGauge(secondSection.context, 8, secondSection.activeOffset(), secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        secondSection.items.add(new FuelQtyGauge(secondSection.context, 8, secondSection.activeOffset() + 5, secondSection.width - 16, secondSection.displayRate));
        secondSection.activeCount++;
        ThirdSectionB thirdSection = new ThirdSectionB(context, panelWidth, panelHeight, displayRate);
        thirdSection.items.add(n1Gauge);
        thirdSection.activeCount++;
        thirdSection.items.add(ittGauge);
        thirdSection.activeCount++;
        thirdSection.items.add(n2Gauge);
        thirdSection.activeCount++;
        // OilPsiTempDualGauge takes 90 as its fourth argument. The bus gauge below gets a fixed 84
        // in the slot where layout A passes availableHeight().
        thirdSection.items.add(new OilPsiTempDualGauge(8, thirdSection.activeOffset() + 5, thirdSection.width - 16, 90));
        thirdSection.activeCount++;
        thirdSection.items.add(new ElectricalBusGauge(8, thirdSection.activeOffset() + 10, thirdSection.width - 16, 84));
        thirdSection.activeCount++;
        thirdSection.items.add(new DeviceBatteryGauge(thirdSection.context, 8, thirdSection.activeOffset() + 15, thirdSection.width - 16, thirdSection.displayRate));
        thirdSection.activeCount++;
        // The gaps in this stack grow 5, 10, 15 and 42, so the widest gap sits above this last
        // fuel gauge.
        thirdSection.items.add(new FuelQtyGauge(thirdSection.context, 8, thirdSection.activeOffset() + 42, thirdSection.width - 16, thirdSection.displayRate));
        thirdSection.activeCount++;
        // setBoxes runs only once all three sections are filled, in first, second, third order.
        setBoxes(firstSection, secondSection, thirdSection);
    }
}
