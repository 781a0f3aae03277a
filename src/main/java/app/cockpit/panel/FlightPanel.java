/*
 * Builds one gauge group holding three alternative layouts of the same column, standard, wide and
 * narrow, and hands them to setBoxes. The torque, RPM and Ng gauges are created once and added to
 * all three frames. Each frame then receives its own lower gauges. Each of these reads its y from
 * the frame's activeOffset just before it is added, so building a gauge and calling
 * addWidgetInBlock must stay interleaved in this order.
 */
package app.cockpit.panel;

import android.content.Context;

import app.cockpit.engine.GaugeGroup;
import app.cockpit.widget.CabinAltGauge;
import app.cockpit.widget.CabinFpmGauge;
import app.cockpit.widget.DeviceBatteryGauge;
import app.cockpit.widget.DiffPsiGauge;
import app.cockpit.widget.ElectricalBusGauge;
import app.cockpit.widget.FuelFlowGphGauge;
import app.cockpit.widget.FuelQtyGauge;
import app.cockpit.widget.IttSimpleGauge;
import app.cockpit.widget.ItTempGauge;
import app.cockpit.widget.NgPercentGauge;
import app.cockpit.widget.OilPressureGauge;
import app.cockpit.widget.OilPsiGauge;
import app.cockpit.widget.OilTempGauge;
import app.cockpit.widget.OilTempSingleGauge;
import app.cockpit.widget.RpmGauge;
import app.cockpit.widget.TorquePercentGauge;
import app.telratro.decode.SimController;

/**
 * Grupo de Goblets para agrupar las boxes
 */

public class FlightPanel extends GaugeGroup
{
	public FlightPanel(Context context, int x, int y, int width, int height, SimController simController, int displayRate)
	{
		super(x, y, width, height, simController);

		// The top gauges start at x=2 and are 6 px narrower than the group.
		int wgWidth = width - 6;
		TorquePercentGauge torqueGauge = new TorquePercentGauge(context, 2, 0, wgWidth, displayRate);
		// Each top gauge starts 4 px above the previous one's bottom edge. For example, a torque
		// height of 60 puts the RPM gauge at y=56; with an RPM height of 60, Ng then goes to
		// 56+60-4=112.
		RpmGauge rpmGauge = new RpmGauge(context, 2, torqueGauge.height - 4, wgWidth, displayRate);
		// The gauge is relabelled only when it actually has a title label.
		if (rpmGauge.titleLabel != null)
			rpmGauge.titleLabel.setText("PROP");

		NgPercentGauge ngGauge = new NgPercentGauge(context, 2, rpmGauge.offsetY + rpmGauge.height - 4, wgWidth, displayRate);


		// Establecemos el estilo normal de la box vertical
		PanelFrame panelFrame = new PanelFrame(context, width, height, displayRate);

		// Añadimos la parte de la caja con los motores
		panelFrame.addWidgetInBlock(torqueGauge);
		// These same three gauge instances are also added to the wide and narrow frames, so their
		// positions are shared by all three layouts.
		panelFrame.addWidgetInBlock(rpmGauge);
		panelFrame.addWidgetInBlock(ngGauge);

		// Añadimos las temperaturas y qty principales
		IttSimpleGauge ittGauge = new IttSimpleGauge(panelFrame.context, 8, panelFrame.activeOffset(), panelFrame.width-16, panelFrame.displayRate);
		panelFrame.addWidgetInBlock(ittGauge);

		FuelFlowGphGauge fuelFlowGauge = new FuelFlowGphGauge(panelFrame.context, 8, panelFrame.activeOffset(), panelFrame.width-16, panelFrame.displayRate);
		panelFrame.addWidgetInBlock(fuelFlowGauge);

		OilPressureGauge oilPressureGauge = new OilPressureGauge(panelFrame.context, 8, panelFrame.activeOffset(), panelFrame.width-16, panelFrame.displayRate);
		panelFrame.addWidgetInBlock(oilPressureGauge);

		OilTempGauge oilTempGauge = new OilTempGauge(panelFrame.context, 8, panelFrame.activeOffset(), panelFrame.width-16, panelFrame.displayRate);
		panelFrame.addWidgetInBlock(oilTempGauge);

		FuelQtyGauge fuelQtyGauge = new FuelQtyGauge(panelFrame.context, 8, panelFrame.activeOffset(), panelFrame.width-16, panelFrame.displayRate);
		panelFrame.addWidgetInBlock(fuelQtyGauge);

		// Establecemos el estilo wide de la box vertical
		WidePanelFrame widePanelFrame = new WidePanelFrame(context, width, height, displayRate);

		// The wide layout reuses the shared top three, then stacks cabin altitude, cabin rate,
		// differential pressure and fuel quantity below them.
		widePanelFrame.addWidgetInBlock(torqueGauge);
		widePanelFrame.addWidgetInBlock(rpmGauge);
		widePanelFrame.addWidgetInBlock(ngGauge);

		// It adds a 15 px gap above the cabin altitude gauge.
		CabinAltGauge cabinAltGauge = new CabinAltGauge(widePanelFrame.context, 8, widePanelFrame.activeOffset() + 15, widePanelFrame.width-16, widePanelFrame.displayRate);
		widePanelFrame.addWidgetInBlock(cabinAltGauge);

		CabinFpmGauge cabinFpmGauge = new CabinFpmGauge(widePanelFrame.context, 8, widePanelFrame.activeOffset(), widePanelFrame.width-16, widePanelFrame.displayRate);
		widePanelFrame.addWidgetInBlock(cabinFpmGauge);

		DiffPsiGauge diffPsiGauge = new DiffPsiGauge(widePanelFrame.context, 8, widePanelFrame.activeOffset(), widePanelFrame.width-16, widePanelFrame.displayRate);
		widePanelFrame.addWidgetInBlock(diffPsiGauge);

		// This is a separate FuelQtyGauge instance, because its y comes from the wide frame's
		// offset plus a 19 px gap, not from the standard frame.
		FuelQtyGauge fuelQtyWideGauge = new FuelQtyGauge(widePanelFrame.context, 8, widePanelFrame.activeOffset() + 19, widePanelFrame.width-16, widePanelFrame.displayRate);
		widePanelFrame.addWidgetInBlock(fuelQtyWideGauge);

		// Establecemos el estilo narrow de la box vertical
		NarrowPanelFrame narrowPanelFrame = new NarrowPanelFrame(context, width, height, displayRate);

		// The narrow layout again starts with the shared torque, RPM and Ng gauges.
		narrowPanelFrame.addWidgetInBlock(torqueGauge);
		narrowPanelFrame.addWidgetInBlock(rpmGauge);
		narrowPanelFrame.addWidgetInBlock(ngGauge);

		ItTempGauge itTempNarrowGauge = new ItTempGauge(narrowPanelFrame.context, 8, narrowPanelFrame.activeOffset(), narrowPanelFrame.width-16, narrowPanelFrame.displayRate);
		narrowPanelFrame.addWidgetInBlock(itTempNarrowGauge);

		OilPsiGauge oilPsiNarrowGauge = new OilPsiGauge(narrowPanelFrame.context, 8, narrowPanelFrame.activeOffset(), narrowPanelFrame.width-16, narrowPanelFrame.displayRate);
		narrowPanelFrame.addWidgetInBlock(oilPsiNarrowGauge);

		OilTempSingleGauge oilTempSingleNarrowGauge = new OilTempSingleGauge(narrowPanelFrame.context, 8, narrowPanelFrame.activeOffset(), narrowPanelFrame.width-16, narrowPanelFrame.displayRate);
		narrowPanelFrame.addWidgetInBlock(oilTempSingleNarrowGauge);

		// Height is 84 px, or whatever space the frame has left if that is less. This gauge takes
		// no context or display rate.
		ElectricalBusGauge electricalBusGauge = new ElectricalBusGauge(8, narrowPanelFrame.activeOffset() + 10, narrowPanelFrame.width-16, Math.min(84, narrowPanelFrame.availableHeight()));
		narrowPanelFrame.addWidgetInBlock(electricalBusGauge);

		// It adds the same 10 px gap that the bus gauge uses.
		DeviceBatteryGauge deviceBatteryGauge = new DeviceBatteryGauge(narrowPanelFrame.context, 8, narrowPanelFrame.activeOffset() + 10, narrowPanelFrame.width-16, narrowPanelFrame.displayRate);
		narrowPanelFrame.addWidgetInBlock(deviceBatteryGauge);

		// The three frames are registered with the group in standard, wide, narrow order.
		setBoxes(panelFrame, widePanelFrame, narrowPanelFrame);
	}
}
