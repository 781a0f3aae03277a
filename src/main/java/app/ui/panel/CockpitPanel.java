/*
 * Builds a 1280×768 cockpit display group. On construction it restores display options from a
 * per-profile properties file into the static ModeSelector fields, then creates and positions the
 * instruments, radios, transponder, timer and alert pages. Each sim packet reconciles the sim's
 * NAV/GPS switch with the cdi option, syncs the autopilot and passes the packet on. Each update
 * tick runs the autopilot mode logic, advances the widgets, saves changed options, and handles
 * standard-baro requests and the transponder entry timeout. Keys arrive as Alerts in handleKey,
 * which changes options, the squawk code, the timer or pages, and forwards keys it does not
 * consume. loader.properties holds the last loaded or saved snapshot that saveProfileIfChanged
 * compares against.
 */
package app.ui.panel;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;

import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.overlay.PanelGroup;
import avionics.alerts.Alert;
import avionics.alerts.AlertList;
import avionics.alerts.AlertListener;
import avionics.alerts.AlertManager;
import app.alerts.xpdr.MainPanel;
import gauge.altimeter.AltimeterView;
import app.cockpit.attitude.AttitudeIndicator;
import autopilot.modes.AfcsIndicator;
import autopilot.modes.ApPanel;
import app.cockpit.bearing.Bearing1Indicator;
import app.cockpit.bearing.Bearing2Indicator;
import app.cockpit.clock.ClockView;
import app.alerts.ColorStrip;
import app.cockpit.dme.DmeView;
import app.cockpit.engine.EngineView;
import app.flap.gauge.FlapTrimGauge;
import app.instrument.gear.GearGauge;
import app.cockpit.hsi.HsiView;
import instruments.MarkerView;
import menu.AircraftMenuButton;
import radio.AdfRadioPanel;
import radio.ComRadioPanel;
import radio.NavRadioPanel;
import cockpit.speed.AirspeedTape;
import cockpit.speed.GroundSpeedIndicator;
import cockpit.speed.TrueAirspeedIndicator;
import gps.GpsStatusView;
import app.instrument.temperature.IsaGauge;
import app.instrument.temperature.OatGauge;
import app.cockpit.timer.TimerView;
import app.instrument.transponder.TransponderCode;
import app.instrument.transponder.TransponderPanel;
import app.instruments.vsi.VsiGauge;
import app.instruments.wind.WindGauge;
import app.config.ModeSelector;
import app.graphics.BatteryReceiver;
import app.graphics.Callback;
import app.screen.Screens;
import app.telratro.decode.Packet;
import app.telratro.decode.PanelOptions;
import app.telratro.decode.SimController;
import app.avionics.AvionicsState;
import app.avionics.Stopwatch;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import avionics.autopilot.Autopilot;
import aircraft.panel.PurchaseState;
import app.settings.AircraftConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import static app.cockpit.hsi.HsiView.MODE_GPS;
import static app.cockpit.hsi.HsiView.MODE_NAV1;
import static app.cockpit.hsi.HsiView.MODE_NAV2;
import static avionics.autopilot.Autopilot.AutopilotMode.lateralApproachGPS;
import static avionics.autopilot.Autopilot.AutopilotMode.lateralApproachLOC;
import static avionics.autopilot.Autopilot.AutopilotMode.lateralApproachVOR;
import static avionics.autopilot.Autopilot.AutopilotMode.lateralHeadingSelect;
import static avionics.autopilot.Autopilot.AutopilotMode.lateralNavigationGPS;
import static avionics.autopilot.Autopilot.AutopilotMode.lateralNavigationLOC;
import static avionics.autopilot.Autopilot.AutopilotMode.lateralNavigationVOR;
import static avionics.autopilot.Autopilot.AutopilotMode.lateralRollHold;
import static avionics.autopilot.Autopilot.AutopilotMode.nul;
import static avionics.autopilot.Autopilot.AutopilotMode.verticalAltitudeHold;
import static avionics.autopilot.Autopilot.AutopilotMode.verticalFLC_IasHold;
import static avionics.autopilot.Autopilot.AutopilotMode.verticalGlideslope;
import static avionics.autopilot.Autopilot.AutopilotMode.verticalPitchHold;
import static avionics.autopilot.Autopilot.AutopilotMode.verticalSelAltCapture;
import static avionics.autopilot.Autopilot.AutopilotMode.verticalVerticalSpd;

/**
 * pageManager and batteryReceiver both receive this panel in their constructors, which ties the
 * two implemented interfaces to those objects.
 */
public class CockpitPanel extends PanelGroup implements AlertListener, Callback {
	
	/**
	 * Holds the pilot's QNH while standard baro is on. toggleBaroStd copies the sim's setting here
	 * before forcing 1013.25 and writes it back when standard is switched off.
	 */
	public float baroSetting = 1013.25f;
	
	/**
	 * Transponder entry model shared by several methods: handleKey enters digits, update counts
	 * the timeout, onPanelShown resets the cursor, and applyXpdrCode pushes the code to the sim.
	 */
	public final TransponderCode xpdrCode;
	public final BatteryReceiver batteryReceiver;
	public final Autopilot autopilot;
	public final AltimeterView altimeter;
	
	public final NavRadioPanel navRadio;
	public final AdfRadioPanel adfRadio;
	
	public final TransponderPanel xpdrPanel;
	public final TimerView flightTimer;
	
	/**
	 * The two side panels get every packet, tick, key, config, draw and touch by explicit calls,
	 * not through the child list.
	 */
	public final CockpitPanelSmall leftPanel;
	public final CockpitPanelLarge rightPanel;

	/**
	 * pageManager drives which alert page is shown. alertManager wraps it and is fed the sim state
	 * each frame and config events.
	 */
	public final AlertManager pageManager;
	public final app.alerts.AlertManager alertManager;
	/** Profile file the display options are loaded from and saved to (saveProfile). */
	public final String profileFile;

	/**
	 * Options are loaded from the file before any instrument is constructed. If the file is
	 * missing or unreadable, ModeSelector keeps the values it already had. If cdi is NAV1 or NAV2,
	 * applyDmeMode near the end dereferences controller.simState, so sim state must exist by then.
	 */
	public CockpitPanel(Context context, int fps, SimController client, PurchaseState purchaseState, PanelOptions displayState, Screens screens) {
		super(context, 1280, 768, client, Color.BLACK);

		// TextStyles.typeface is static and shared by all text drawing, so it is set before any
		// child is built.
		TextStyles.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/mono.ttf");

		this.displayState = displayState;
		// the wait widget hides with the demo dialog, so it reads the view's options too
		statusPanel.displayState = displayState;

		// load the stored settings of this profile
		final String profileFile = this.profileFile = purchaseState.profileFile;
		// getFileStreamPath resolves the name inside the app's private files directory, the same
		// place openFileInput and openFileOutput use.
		final File settingsFile = loader.context.getFileStreamPath(profileFile);
		if (settingsFile != null && settingsFile.exists()) {
			boolean loaded;
			try {
				// Clearing first makes loader.properties exactly the file's contents, which is the
				// snapshot saveProfileIfChanged later compares with.
				loader.properties.clear();
				FileInputStream stream = loader.context.openFileInput(profileFile);
				loader.properties.load(stream);
				stream.close();
				loaded = true;
			} catch (IOException e) {
				Log.e("loadFileFromFilesystem", e.toString());
				loaded = false;
			}
			if (loaded) {
				final Properties props = loader.properties;
				// vfrCodeActive is not stored by putProfile, so every load starts with the VFR
				// code off.
				ModeSelector.vfrCodeActive = false;
				// Boolean.parseBoolean gives true only for "true" in any case. A stored value such
				// as "yes" therefore reads as false, not as the default.
				ModeSelector.showAltMeters = Boolean.parseBoolean(props.getProperty("showAltMeters", "false"));
				ModeSelector.altUnitsHpa = Boolean.parseBoolean(props.getProperty("altUnitsHpa", "false"));
				ModeSelector.ambCelsius = Boolean.parseBoolean(props.getProperty("ambCelsius", "false"));
				// When the key is absent, the current ModeSelector value is passed through as the
				// default string.
				ModeSelector.brg1 = ChartUtils.parseIntOrZero(props.getProperty("brg1", String.valueOf(ModeSelector.brg1)));
				ModeSelector.brg2 = ChartUtils.parseIntOrZero(props.getProperty("brg2", String.valueOf(ModeSelector.brg2)));
				ModeSelector.cdi = ChartUtils.parseIntOrZero(props.getProperty("cdi", String.valueOf(ModeSelector.cdi)));
				ModeSelector.clockUnits = ChartUtils.parseIntOrZero(props.getProperty("clockUnits", String.valueOf(ModeSelector.clockUnits)));
				// A missing key gives "1", and an unparsable value such as "x" also leaves 1.
				final String dmeValue = props.getProperty("dme", "1");
				int dme = 1;
				try {
					dme = Integer.valueOf(dmeValue);
				} catch (NumberFormatException e) {
					// keep the default
				}
				ModeSelector.dme = dme;
				// The key is spelled with a lowercase m and must match putProfile exactly, or the
				// option never round-trips.
				ModeSelector.hdgCorrectMagDev = Boolean.parseBoolean(props.getProperty("hdgCorrectmagDev", "true"));
				ModeSelector.showFlapTrim = Boolean.parseBoolean(props.getProperty("showFlapTrim", "false"));
				ModeSelector.showGears = Boolean.parseBoolean(props.getProperty("showGears", "true"));
				ModeSelector.showAirframe = Boolean.parseBoolean(props.getProperty("showAirframe", "true"));
				ModeSelector.showEIS = Boolean.parseBoolean(props.getProperty("showEIS", "true"));
				ModeSelector.showGS = Boolean.parseBoolean(props.getProperty("showGS", "true"));
				ModeSelector.showISA = Boolean.parseBoolean(props.getProperty("showISA", "true"));
				ModeSelector.showRAGround = Boolean.parseBoolean(props.getProperty("showRAGround", "false"));
				// The default is the current VFR code, but an unparsable stored value such as
				// "12a0" falls back to 1200, not to that current code.
				final String vfrValue = props.getProperty("xpdrVfrCode", String.valueOf(ModeSelector.xpdrVfrCode));
				int vfrCode = 1200;
				try {
					vfrCode = Integer.valueOf(vfrValue);
				} catch (NumberFormatException e) {
					// keep the default
				}
				ModeSelector.xpdrVfrCode = vfrCode;
				// The key "windOptn" differs from the field name. putProfile uses the same key.
				ModeSelector.windOption = ChartUtils.parseIntOrZero(props.getProperty("windOptn", String.valueOf(ModeSelector.windOption)));
				ModeSelector.dontUpdateNavGpsSwitch = Boolean.parseBoolean(props.getProperty("dontUpdateNavGpsSwitch", "false"));
				ModeSelector.vfShowApPanel = Boolean.parseBoolean(props.getProperty("vfShowAPpanel", "true"));
			}
		}

		xpdrCode = new TransponderCode(fps);
		batteryReceiver = new BatteryReceiver(context, this);
		autopilot = new Autopilot(fps, client, true);

		addChild(new AttitudeIndicator(context, 588, 284, fps));
		TouchHandler tape = new AirspeedTape(context, 326, 284, fps);
		addChild(tape);
		// Readouts stack below the airspeed tape, 12 below its bottom, at 24 steps.
		final int ty = tape.centerY + tape.halfHeight + 12;
		addChild(new TrueAirspeedIndicator(context, tape.centerX, ty));
		addChild(new GroundSpeedIndicator(context, tape.centerX, ty + 24));
		addChild(new OatGauge(context, tape.centerX, ty + 48));
		addChild(new IsaGauge(context, tape.centerX, ty + 72));
		addChild(altimeter = new AltimeterView(context, 884, 284, fps));
		// The VSI sits 106 right of the altimeter centre, on the same y row of 284 as the
		// attitude, airspeed and altimeter.
		addChild(new VsiGauge(context, altimeter.centerX + 106, 284, fps));

		TouchHandler hsi = new HsiView(context, 588, 586, fps);
		addChild(hsi);
		navRadio = new NavRadioPanel(context, 259, 28);
		// The ADF panel shares the NAV panel's centre. Only one is active at a time, chosen by
		// ModeSelector.adfOn here and on the ADF_FREQ key.
		adfRadio = new AdfRadioPanel(context, navRadio.centerX, navRadio.centerY);
		addChild(navRadio);
		addChild(adfRadio);
		addChild(new ComRadioPanel(context, 1020, 28));
		addChild(new GpsStatusView(context, 639, 14, autopilot));
		addChild(new ApPanel(context, 639, 42, autopilot));

		addChild(new AircraftMenuButton(context, tape.centerX, 69, screens));
		addChild(new ClockView(context, 1082, 724, fps));

		addChild(xpdrPanel = new TransponderPanel(context, 920, 724, fps, xpdrCode));
		// The timer is centred horizontally on the transponder panel, 37 above it.
		addChild(flightTimer = new TimerView(context, xpdrPanel.centerX, 687, fps));
		addChild(new MarkerView(context, 811, 114));
		// The bearing indicators are mirrored ±142 either side of the HSI centre and 119 below it.
		// DME and gear sit about ±183 and 45 below.
		addChild(new Bearing1Indicator(context, hsi.centerX - 142, hsi.centerY + 119, fps));
		addChild(new Bearing2Indicator(context, hsi.centerX + 142, hsi.centerY + 119, fps));
		addChild(new DmeView(context, hsi.centerX - 183, hsi.centerY + 45));
		addChild(new GearGauge(context, hsi.centerX + 184, hsi.centerY + 45));

		// This is instruments.HsiView, a different class from the HSI above. Its x is
		// altimeter.centerX − halfWidth − 13, so with a halfWidth of 50 it is 884 − 63 = 821.
		addChild(new instruments.HsiView(context, altimeter.centerX - (altimeter.halfWidth + 12) - 1, 284, fps));
		addChild(new WindGauge(context, hsi.centerX - 175, hsi.centerY - 100, fps));

		// Side panels are not added as children. Every hook (onPacket, update,
		// handleKey, forwardConfig, draw, dispatchTouch) forwards to them explicitly, so a new
		// hook must do the same. Centres sit at x 64 and width minus 64, y height/2.
		leftPanel = new CockpitPanelSmall(context, 64, height / 2, 128, 64 + height, client, fps);
		rightPanel = new CockpitPanelLarge(context, width - 64, height / 2, 128, 64 + height, client, fps, screens);

		// pageManager is built before alertManager, which wraps it. ColorStrip and AlertList then
		// read these two.
		pageManager = new AlertManager(fps, this);
		alertManager = new app.alerts.AlertManager(pageManager);
		addChild(new ColorStrip(1075, 484, alertManager));
		addChild(new AfcsIndicator(400, 69));

		addChild(new EngineView(context, 204, 396, 152, 680, client, fps));
		addChild(new FlapTrimGauge(context, 322, 653, fps));
		addChild(new AlertList(640, 768, 1024, 64, pageManager));

		// The same 0.88 scale goes to the wait widget, the icon and the text layout, so the text
		// fits the shrunken widget.
		statusPanel.waitWidget.scale = 0.88f;
		statusPanel.autoConnIcon.scale = 0.88f;
		statusPanel.waitWidget.layoutText(0.88f);
		statusPanel.setCenterX(831);
		statusPanel.setCenterY(495);
		addChild(statusPanel);

		// show the current page
		if (pageManager.currentPanel != null) {
			// currentPanel can be null here, so the show is guarded.
			pageManager.currentPanel.show();
		}

		// This pushes the restored cdi selection into the sim state.
		applyDmeMode();

		// This repeats the ADF_FREQ key logic, so the active radio matches the stored adfOn at
		// start.
		final boolean altPanel = ModeSelector.adfOn;
		navRadio.active = !altPanel;
		adfRadio.active = altPanel;
	}

	/**
	 * Puts the stored display options into props, under the keys the constructor loads them from.
	 */
	public static void putProfile(Properties props) {
		// Each key here must match the one the constructor reads. A new option needs both places.
		// vfrCodeActive, adfOn, baroStd and showTransponder are not written.
		props.setProperty("showAltMeters", String.valueOf(ModeSelector.showAltMeters));
		props.setProperty("altUnitsHpa", String.valueOf(ModeSelector.altUnitsHpa));
		props.setProperty("ambCelsius", String.valueOf(ModeSelector.ambCelsius));
		props.setProperty("brg1", String.valueOf(ModeSelector.brg1));
		props.setProperty("brg2", String.valueOf(ModeSelector.brg2));
		props.setProperty("cdi", String.valueOf(ModeSelector.cdi));
		props.setProperty("clockUnits", String.valueOf(ModeSelector.clockUnits));
		props.setProperty("dme", String.valueOf(ModeSelector.dme));
		props.setProperty("hdgCorrectmagDev", String.valueOf(ModeSelector.hdgCorrectMagDev));
		props.setProperty("showFlapTrim", String.valueOf(ModeSelector.showFlapTrim));
		props.setProperty("showGears", String.valueOf(ModeSelector.showGears));
		props.setProperty("showAirframe", String.valueOf(ModeSelector.showAirframe));
		props.setProperty("showEIS", String.valueOf(ModeSelector.showEIS));
		props.setProperty("showGS", String.valueOf(ModeSelector.showGS));
		props.setProperty("showISA", String.valueOf(ModeSelector.showISA));
		props.setProperty("showRAGround", String.valueOf(ModeSelector.showRAGround));
		props.setProperty("xpdrVfrCode", String.valueOf(ModeSelector.xpdrVfrCode));
		props.setProperty("windOptn", String.valueOf(ModeSelector.windOption));
		props.setProperty("dontUpdateNavGpsSwitch", String.valueOf(ModeSelector.dontUpdateNavGpsSwitch));
		props.setProperty("vfShowAPpanel", String.valueOf(ModeSelector.vfShowApPanel));
	}

	/**
	 * Writes the display options to the profile file, so the next start loads them back.
	 */
	public final synchronized void saveProfile() {
		// This reuses loader.properties, so after a save it equals what was written and
		// saveProfileIfChanged sees no difference on the next tick. On IOException the failure is
		// only logged, and the snapshot still holds the new values.
		final Properties props = loader.properties;
		props.clear();
		putProfile(props);
		try {
			FileOutputStream stream = loader.context.openFileOutput(profileFile, Context.MODE_PRIVATE);
			props.store(stream, null);
			stream.close();
		} catch (IOException e) {
			Log.e("saveFileToFilesystem", e.toString());
		}
	}

	/**
	 * Saves the profile when an option differs from what was last loaded or saved.
	 */
	public final void saveProfileIfChanged() {
		// Properties.equals compares the key/value entries. With nothing changed, a fresh
		// putProfile matches the snapshot. Toggling showGS, for example, makes "showGS" differ
		// ("false" against "true") and triggers a save. This runs on every update, so a new
		// Properties is built each tick.
		final Properties now = new Properties();
		putProfile(now);
		if (!now.equals(loader.properties)) {
			saveProfile();
		}
	}

	/**
	 * Before the sim state exists, the whole packet is dropped, including forwarding to children
	 * and side panels.
	 */
	@Override
	public void onPacket(Packet dataBuf) {
		final AvionicsState sim = controller.simState;

		if (sim == null) {
			return;
		}
		
		// The sim state's monitor is held for the entire handling, so other code that locks the
		// same object waits until children have seen the packet.
		synchronized(sim) {
			alertManager.onFrame(controller.simState);
			// set up NAV/GPS switch
			boolean gpsSelected = controller.simState.panel.gpsSelected;
			// Cdi 0 means GPS (see handleKey). The sim switch is flipped only when it disagrees
			// with cdi: GPS selected while cdi is 1 or 2, or not selected while cdi is 0.
			if ((gpsSelected && ModeSelector.cdi != MODE_GPS || !gpsSelected && ModeSelector.cdi == MODE_GPS) && !ModeSelector.dontUpdateNavGpsSwitch) {
				// Example: cdi is NAV1 and the sim reports GPS selected, so this sends false. With
				// dontUpdateNavGpsSwitch set, the sim switch is left alone.
				controller.setNavGpsSwitch(!gpsSelected);
			}
			// Heading relativity follows the hdgCorrectMagDev option on every packet.
			controller.simState.heading.relative = ModeSelector.hdgCorrectMagDev;
			// The autopilot syncs before the packet reaches the children and side panels.
			autopilot.syncFromBus();
			super.onPacket(dataBuf);
			leftPanel.onPacket(dataBuf);
			rightPanel.onPacket(dataBuf);

			// show or hide the pages when the setting changes
			final AlertManager n = this.pageManager;
			final AvionicsState state = controller.simState;
			final boolean show = ModeSelector.showTransponder;
			// pageShown records the last applied setting, so show or hide runs only on a change.
			// Hiding requires a current page.
			if (show != n.pageShown) {
				n.pageShown = show;
				if (show) {
					n.showPanel(n.defaultPanel);
				} else {
					n.currentPanel.hide();
				}
			}

			// defaultPanel must be a MainPanel for this cast. The ground button is enabled only
			// while the transponder reports not enabled.
			final MainPanel p = (MainPanel) n.defaultPanel;
			p.transponderMenu.gndButton.enabled = !state.transponder.isEnabled();
		}
	}
	
	/**
	 * When the code page becomes current, entry restarts at the first digit with the timeout
	 * armed, and each non-null digit listener redraws. When the menu page is current while digits
	 * are still being entered, entry is ended.
	 */
	@Override
	public void onPanelShown() {
		if (pageManager.currentPanel == ((MainPanel) pageManager.defaultPanel).transponderMenu.codePage) {
			xpdrCode.cursor = 0;
			xpdrCode.commitPending = false;
			// Entry timeout in update calls. With timeoutSeconds of 5 this gives 50
			// calls.
			xpdrCode.timeoutTicks = xpdrCode.timeoutSeconds * 10;
			for (int i = 0; i < xpdrCode.digitListeners.size(); i++) {
				if (xpdrCode.digitListeners.get(i) != null) {
					xpdrCode.digitListeners.get(i).refresh();
				}
			}
		}
		if (pageManager.currentPanel == ((MainPanel) pageManager.defaultPanel).transponderMenu && xpdrCode.isEntering()) {
			xpdrCode.finishEntry();
		}
	}

	/**
	 * Each tick follows this order: autopilot timers, autopilot mode logic, children, side panels,
	 * pages, option save, baro request, and transponder timeout. Mode logic runs only without a
	 * fault; a fault disengages an engaged autopilot and clears all modes. With the flight
	 * director pump off, all modes are cleared.
	 */
	@Override
	public void update() {
		final Autopilot p = this.autopilot;
		p.verticalModeTimer.tick();
		p.lateralModeTimer.tick();
		p.disconnectWarningTimer.tick();
		p.disconnectCautionTimer.tick();
		p.yawDamperTimer.tick();
		p.verticalPathTimer.tick();
		p.gpsTimer.tick();
		if (!p.hasFault()) {
			if (p.flightDirector.pumpOn) {
				// With no vertical mode engaged, the vertical mode is reset instead of evaluating
				// capture.
				if (!p.isVerticalModeEngaged()) {
					p.resetVerticalMode();
				} else {
					// && binds tighter than ||, so this reads: active SelAlt capture, or armed
					// SelAlt capture, or armed glideslope.
					if (p.verticalMode == verticalSelAltCapture || p.isAltitudeCaptureEngaged() && p.altitudeMode == verticalSelAltCapture || p.altitudeMode == verticalGlideslope) {	
						// Example: indicated 5000, selected 6000, verticalSpeed 500 gives
						// altTarget 1000 and vsTarget |−1000 / 500 × 60| = 120, which takes the
						// first branch.
						final double altTarget = Math.abs(p.indicatedAltitude - p.selectedAltitude);
						final double vsTarget = Math.abs((p.indicatedAltitude - p.selectedAltitude) / p.verticalSpeed * 60.0f);
						// Far in both measures: capture stays armed, and an active capture drops
						// back to pitch hold.
						if (vsTarget > 10.0 && altTarget > 50.0) {
							if (p.isAltitudeCaptureEngaged() && p.altitudeMode != verticalGlideslope) {
								p.setAltitudeMode(verticalSelAltCapture);
							}
							if (p.verticalMode == verticalSelAltCapture) {
								p.setVerticalMode(verticalPitchHold);
							}
						}
						else if (vsTarget <= 10.0 && altTarget > 50.0 && p.isAltitudeCaptureEngaged() && p.altitudeMode == verticalSelAltCapture) {
							// This is the second branch, reached when vsTarget ≤ 10 with more than
							// 50 to go and SelAlt armed. Example: 5800 against 6000 at 1500 gives
							// |−200 / 1500 × 60| = 8. Capture becomes the timed vertical mode, the
							// armed slot becomes altitude hold, and ftAnnunciator shows the
							// truncated current altitude.
							if (!p.glideslopeHoldActive && !p.ignitionOn) {
								p.setAltitudeHold(true);
							}
							p.setVerticalModeTimed(verticalSelAltCapture);
							if (p.isAltitudeCaptureEngaged() && p.altitudeMode != verticalGlideslope) {
								p.setAltitudeMode(verticalAltitudeHold);
							}
							int t = (int) p.indicatedAltitude;
							p.ftAnnunciator.text = Integer.toString(t);
						}
						else if (altTarget <= 50.0 && p.isVerticalModeEngaged() && p.verticalMode == verticalSelAltCapture || 
							     p.isAltitudeCaptureEngaged() && p.altitudeMode == verticalSelAltCapture) {	
							// This is the third branch: within 50 with capture active, or SelAlt
							// still armed. Altitude hold becomes active and the armed slot is
							// cleared. Altitude hold is not set while glideslope hold or ignition
							// is on.
							if (!p.glideslopeHoldActive && !p.ignitionOn) {
								p.setAltitudeHold(true);
							}
							p.setVerticalModeTimed(verticalAltitudeHold);
							if (p.isAltitudeCaptureEngaged() && p.altitudeMode != verticalGlideslope) {
								p.setAltitudeMode(nul);
							}
							int t = (int) p.indicatedAltitude;
							p.ftAnnunciator.text = Integer.toString(t);
						}
					}
					// When the glideslope is captured, the armed glideslope becomes the active
					// mode. Uncaptured, glideslope is armed and an active glideslope falls back to
					// pitch hold. Without glideslope hold, both the armed and active glideslope
					// are cleared.
					if (p.glideslopeHoldActive) {
						if (p.glideslopeCaptured) {
							if (p.isAltitudeCaptureEngaged() && p.altitudeMode == verticalGlideslope) {
								p.setAltitudeMode(nul);
								p.setVerticalModeTimed(verticalGlideslope);
							}
						} else {
							if (p.isVerticalModeEngaged() && p.verticalMode == verticalGlideslope) {
								p.setVerticalMode(verticalPitchHold);
							}
							p.setAltitudeMode(verticalGlideslope);
						}
					} else {
						if (p.isAltitudeCaptureEngaged() && p.altitudeMode == verticalGlideslope) {
							p.setAltitudeMode(nul);
						}
						if (p.verticalMode == verticalGlideslope) {
							p.setAltitudeMode(nul);
							p.resetVerticalMode();
						}
					}
				}
					
				// Roll hold is the default lateral mode whenever none is engaged.
				if (!p.isLateralModeEngaged()) {
					p.setLateralMode(lateralRollHold);
				} else {
					if (!p.headingHoldActive) {
						// The source is chosen as GPS when path tracking is engaged, otherwise the
						// nav receiver, as VOR without glideslope or ILS, else LOC. The GPS branch
						// clears the armed heading mode only when it is GPS approach; the receiver
						// branch clears it whenever it is anything else.
						if (p.approachHoldActive) {
							if (p.pathTrackEngaged) {
								p.setLateralModeTimed(lateralApproachGPS);
								if (p.isHeadingEngaged() && p.headingMode == lateralApproachGPS) {
									p.headingMode = nul;
								}
							}
							else if (p.navReceiver.active) {
								if (!p.navReceiver.glideSlope && !p.navReceiver.ils) {
									p.setLateralModeTimed(lateralApproachVOR);
								} else {
									p.setLateralModeTimed(lateralApproachLOC);
								}
								if (p.isHeadingEngaged() && p.headingMode != lateralApproachGPS) {	
									p.headingMode = nul;
								}
							}
							else if (p.lateralMode == lateralApproachLOC || p.lateralMode == lateralApproachVOR) {
								// Resetting remaining to duration restarts gpsTimer, which is
								// ticked at the top of update. This happens when the active LOC or
								// VOR approach has lost its receiver.
								p.gpsTimer.remaining = p.gpsTimer.duration;
								p.resetLateralMode();
							}
						}
						else {
							// The nav hold path mirrors the approach logic above, using the
							// navigation modes.
							if (p.navHoldActive) {
								 if (p.pathTrackEngaged) {
									p.setLateralModeTimed(lateralNavigationGPS);
									if (p.isHeadingEngaged() && p.headingMode == lateralNavigationGPS) {
										p.headingMode = nul;
									}
								}
								else if (p.navReceiver.active) {
									if (!p.navReceiver.glideSlope && !p.navReceiver.ils) {
										p.setLateralModeTimed(lateralNavigationVOR);
									} else {
										p.setLateralModeTimed(lateralNavigationLOC);
									}
									if (p.isHeadingEngaged() && p.headingMode != lateralNavigationGPS) {	
										p.headingMode = nul;
									}
								}
								else if (p.lateralMode == lateralNavigationLOC || p.lateralMode == lateralNavigationVOR) {
									p.gpsTimer.remaining = p.gpsTimer.duration;
									p.resetLateralMode();
								}
							}
							else if (!p.parkingBrake) {
								// With neither hold active and the parking brake off, any non-roll
								// lateral mode is reset. With the brake on, modes are left as they
								// are.
								if (p.isLateralModeEngaged() && p.lateralMode != lateralRollHold) {
									p.resetLateralMode();
								}
							}
						}
					} else {
						// Under heading hold, heading select is active and the approach or nav
						// source is stored only as the armed headingMode, by the same GPS/VOR/LOC
						// rule.
						p.setLateralMode(lateralHeadingSelect);
						if (p.approachHoldActive) {
							if (p.pathTrackEngaged) {
								p.headingMode = lateralApproachGPS;
							}
							else if (!p.navReceiver.glideSlope && !p.navReceiver.ils) {
								p.headingMode = lateralApproachVOR;
							} else {
								p.headingMode = lateralApproachLOC;
							}
						}
						else {
							if (p.navHoldActive) {
								if (p.pathTrackEngaged) {
									p.headingMode = lateralNavigationGPS;
								}
								else if (!p.navReceiver.glideSlope && !p.navReceiver.ils) {
									p.headingMode = lateralNavigationVOR;
								} else {
									p.headingMode = lateralNavigationLOC;
								}
							} else {
								// When neither hold is active, only a stale VOR or LOC approach
								// arm is cleared. Navigation arms stay.
								if (p.headingMode == lateralApproachVOR || p.headingMode == lateralApproachLOC) {
									p.headingMode = nul;
								}
							}
						}
					}
				}
			}
			else {
				p.clearAllModes();
			}
			// The target readout follows the active vertical mode: feet for altitude hold or
			// capture, fpm for vertical speed, knots for FLC, none otherwise.
			if (p.flightDirector.pumpOn && p.isVerticalModeEngaged()) {
				if (p.verticalMode == verticalAltitudeHold || p.verticalMode == verticalSelAltCapture) {
					p.targetAnnunciator = p.ftAnnunciator;
				} else if (p.verticalMode == verticalVerticalSpd) {
					p.targetAnnunciator = p.fpmAnnunciator;
				} else if (p.verticalMode == verticalFLC_IasHold) {
					p.targetAnnunciator = p.ktAnnunciator;
				} else {
					p.targetAnnunciator = null;
				}
			} else {
				p.targetAnnunciator = null;
			}
		} else {
			if (p.apEngaged) {
				p.disengageFromUser();
			}
			p.clearAllModes();
		}
		// Children update after the autopilot state has settled for this tick.
		super.update();
		leftPanel.update();
		rightPanel.update();

		pageManager.update();
		// a changed display option is written to the profile
		saveProfileIfChanged();
		
		// toggle standard baro settings
		if (ModeSelector.baroStd && ModeSelector.baroStdRequested) {
			// The request is consumed only when standard is already on, so toggleBaroStd switches
			// it off and restores the saved QNH. The 60-tick flash that toggle sets is then
			// cancelled by zeroing flashTicks.
			toggleBaroStd();
			altimeter.flashTicks = 0;
			ModeSelector.baroStdRequested = false;
		}

		// transponder entry timeout
		if (xpdrCode.timeoutTicks > 0) {
			// Counting down to 0 sets commitPending, which the block below handles in the same
			// tick: entry ends, the flag clears, and the pager steps on from the code page.
			if (--xpdrCode.timeoutTicks == 0) {
				xpdrCode.commitPending = true;
				xpdrCode.finishEntry();
			}
		}
		if (xpdrCode.commitPending) {
			xpdrCode.finishEntry();
			xpdrCode.commitPending = false;
			if (pageManager.currentPanel == ((MainPanel) pageManager.defaultPanel).transponderMenu.codePage) {
				pageManager.showNext();
			}
		}
	}

	/**
	 * dismissed marks keys consumed here: standard baro, altitude units, and the clock keys when
	 * sim state exists. Every other key is also forwarded to children and side panels. The method
	 * returns true in every case.
	 */
	@Override
	public boolean handleKey(Alert alert) {
		boolean dismissed = false;
		switch (alert.key) {
			case CDI: {
				int v = ModeSelector.cdi;
				// The cycle is GPS → NAV1 → NAV2 → GPS. Any value other than GPS or NAV1 also goes
				// to GPS.
				ModeSelector.cdi = v != MODE_GPS ? (v == MODE_NAV1 ? MODE_NAV2 : MODE_GPS) : MODE_NAV1;
				final AvionicsState state = controller.simState;
				if (state != null) {
					// Without sim state, only the option changes. Otherwise the nav source is set
					// and the NAV/GPS switch follows, unless dontUpdateNavGpsSwitch is set.
					switch (ModeSelector.cdi) {
						case MODE_GPS:
							state.navSource = AvionicsState.NavSource.GPS;
							if (!ModeSelector.dontUpdateNavGpsSwitch) {
								controller.setNavGpsSwitch(true);
							}
							break;
						case MODE_NAV1:
							state.navSource = AvionicsState.NavSource.VOR1;
							if (!ModeSelector.dontUpdateNavGpsSwitch) {
								controller.setNavGpsSwitch(false);
							}
							break;
						case MODE_NAV2:
							state.navSource = AvionicsState.NavSource.VOR2;
							if (!ModeSelector.dontUpdateNavGpsSwitch) {
								controller.setNavGpsSwitch(false);
							}
							break;
					}
				}
				applyDmeMode();
				break;
			}
			case DME:
			case PFD_DME:
				// The DME mode cycles 0, 1, 2, 0. Example: 2 increments to 3, which is over 2, so
				// it wraps to 0.
				if (++ModeSelector.dme > 2) {
					ModeSelector.dme = 0;
				}
				break;
			case XPDR_IDENT:
				pageManager.showPanel(pageManager.defaultPanel);
				break;
			case ALERTS:
				// ALERTS acknowledges the flashing level and pages the alert window.
				pageManager.alertsKeyController.raiseAlerts();
				alertManager.showNext();
				break;
			case ADF_FREQ: {
				boolean altPanel = ModeSelector.adfOn;
				navRadio.active = !altPanel;
				adfRadio.active = altPanel;
				break;
			}
			case PFD_STD_BARO:
				toggleBaroStd();
				pageManager.showPanel(pageManager.defaultPanel);
				dismissed = true;
				break;
			case PFD_ALT_UNIT_IN:
			case PFD_ALT_UNIT_HPA:
				// Only refreshes the altimeter's baro text from the current options. No option is
				// changed here.
				altimeter.updateBaroText();
				dismissed = true;
				break;
			case XPDR_VFR: {
				final TransponderCode atc = this.xpdrCode;
				final int code;
				// vfrCodeActive is read, not toggled, here. Example: code 4521 with VFR 1200 saves
				// 4521 and applies 1200; with the flag off, 4521 comes back.
				if (ModeSelector.vfrCodeActive) {
					atc.savedCode = atc.code;
					code = ModeSelector.xpdrVfrCode;
				} else {
					code = atc.savedCode;
				}
				atc.code = code;
				applyXpdrCode();
				break;
			}
			case XPDR_CODE_0:
				// Only digits 0–7 exist, matching transponder squawk codes. Once the entry is
				// complete, onFlagChanged applies the code.
				xpdrCode.enterDigit(0);
				onFlagChanged(xpdrCode.complete);
				break;
			case XPDR_CODE_1:
				xpdrCode.enterDigit(1);
				onFlagChanged(xpdrCode.complete);
				break;
			case XPDR_CODE_2:
				xpdrCode.enterDigit(2);
				onFlagChanged(xpdrCode.complete);
				break;
			case XPDR_CODE_3:
				xpdrCode.enterDigit(3);
				onFlagChanged(xpdrCode.complete);
				break;
			case XPDR_CODE_4:
				xpdrCode.enterDigit(4);
				onFlagChanged(xpdrCode.complete);
				break;
			case XPDR_CODE_5:
				xpdrCode.enterDigit(5);
				onFlagChanged(xpdrCode.complete);
				break;
			case XPDR_CODE_6:
				xpdrCode.enterDigit(6);
				onFlagChanged(xpdrCode.complete);
				break;
			case XPDR_CODE_7:
				xpdrCode.enterDigit(7);
				onFlagChanged(xpdrCode.complete);
				break;
			case XPDR_CODE_BKSP: {
				TransponderCode atc = this.xpdrCode;
				// Acts as backspace: steps the cursor back and clears that digit onward. At the
				// first digit it ends entry and sets commitPending, which update handles
				// on its next call.
				if (atc.cursor > 0) {
					atc.cursor -= 1;
					atc.clearFrom(atc.cursor);
				} else {
					atc.finishEntry();
					atc.commitPending = true;
				}
				break;
			}
			case CLOCK_H24:
			case CLOCK_H12:
			case CLOCK_UTC:
				if (controller.simState != null) {
					// The clock mode comes from the clockUnits option. Without sim state, the key
					// is not consumed and is forwarded instead.
					controller.simState.clocks.setMode(ModeSelector.clockUnits);
					dismissed = true;
				}
				break;
			case CHRONO: {
				final Stopwatch timer = this.flightTimer.timerModel;
				final Stopwatch.TimerState next;
				// READY starts, RUNNING stops, STOPPED clears the clock and returns to READY.
				switch (timer.state) {
					case READY:
						next = Stopwatch.TimerState.RUNNING;
						break;
					case RUNNING:
						next = Stopwatch.TimerState.STOPPED;
						break;
					case STOPPED:
						// Stopping and then pressing again zeroes the clock before it returns to
						// READY.
						timer.clock.setFromMillis(0);
						next = Stopwatch.TimerState.READY;
						break;
					default:
						next = Stopwatch.TimerState.READY;
						break;
				}
				timer.setState(next);
				// The text is refreshed immediately rather than waiting for the next tick.
				flightTimer.updateText();
				break;
			}
			default:
				break;
		}

		// pass alerts that were not consumed here on to the child panels
		if (!dismissed)
		{
			forwardAlert(alert);
			leftPanel.forwardAlert(alert);
			rightPanel.forwardAlert(alert);
		}
		return true;
	}

	@Override
	public void forwardConfig(AircraftConfig src) {
		// Children and side panels get the config first, then the MainPanel engine menu refreshes,
		// and alertManager receives the config as an event.
		super.forwardConfig(src);
		leftPanel.forwardConfig(src);
		rightPanel.forwardConfig(src);
		final MainPanel panel = (MainPanel) pageManager.defaultPanel;
		panel.engineMenu.refresh();
		panel.engineMenu.refreshLights();
		alertManager.onEvent(src);
	}

	@Override
	public void onShown() {
		// BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
		// right away. onHidden unregisters it.
		batteryReceiver.context.registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
	}

	@Override
	public void onHidden() {
		// The profile is saved unconditionally when hidden. unregisterReceiver throws if the
		// receiver is not registered, so the exception is caught and printed.
		saveProfile();
		try {
			batteryReceiver.context.unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: with QNH 1002, switching on stores 1002 here and sends 1013.25. Switching off sends
	 * 1002 back, flashes the altimeter for 60 ticks and refreshes its text. Both paths also write
	 * the value into the local sim state.
	 */
	public final synchronized void toggleBaroStd() {
		final boolean baroSet = !ModeSelector.baroStd;
		ModeSelector.baroStd = baroSet;
		final float qnh;
		if (baroSet) {
			baroSetting = controller.simState.pressure.baroSetting;
			qnh = 1013.25f;
			controller.setBaro(1013.25f);
		} else {
			controller.setBaro(baroSetting);
			altimeter.flashTicks = 60;
			altimeter.savedPressure = baroSetting;
			altimeter.airState.data.baroSetting = baroSetting;
			altimeter.updateBaroText();
			qnh = baroSetting;
		}
		// Dereferences controller.simState, so this requires sim state to exist.
		controller.simState.pressure.baroSetting = qnh;
	}

	/**
	 * Only NAV1 and NAV2 are copied into panel.navMode. With GPS selected, navMode keeps its
	 * previous value.
	 */
	public final void applyDmeMode() {
		final int v = ModeSelector.cdi;
		switch (v) {
			case MODE_NAV1:
			case MODE_NAV2:
				controller.simState.panel.navMode = v;
				break;
		}
	}

	/**
	 * The same code string goes to the sim and, parsed as a decimal int, into the local sim state,
	 * so "0123" is stored as 123. The transponder panel then blinks for 60 ticks and the default
	 * page is shown. This requires sim state to exist.
	 */
	public final void applyXpdrCode() {
		final SimController c = this.controller;
		final String code = xpdrCode.codeString();
		c.setXpdrCode(code);
		c.simState.transponder.code = Integer.valueOf(code);
		xpdrPanel.blinkTicks = 60;
		xpdrPanel.setDisplayCode(xpdrCode.code);
		pageManager.showPanel(pageManager.defaultPanel);
	}

	/**
	 * Side panels are drawn after the group, so they paint over any overlapping children.
	 */
	@Override
	public void draw(Canvas canvas, Paint paint, Timer timer) {
		super.draw(canvas, paint, timer);
		leftPanel.draw(canvas, paint, timer);
		rightPanel.draw(canvas, paint, timer);
	}

	/**
	 * This short-circuits: the first handler returning true stops the rest, and the main group is
	 * tried first.
	 */
	@Override
	public boolean dispatchTouch(MotionEvent evt) {
		return super.dispatchTouch(evt) || leftPanel.dispatchTouch(evt) || rightPanel.dispatchTouch(evt);
	}

	/**
	 * Digit keys pass xpdrCode.complete. Only a complete code leaves VFR state and is applied;
	 * false does nothing.
	 */
	public final void onFlagChanged(boolean flag) {
		if (flag) {
			ModeSelector.vfrCodeActive = false;
			applyXpdrCode();
		}
	}

}
