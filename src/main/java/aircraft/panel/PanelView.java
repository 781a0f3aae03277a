/*
 * Shows a simulator cockpit panel inside a game-loop Android view. The constructor loads an
 * aircraft properties file from the app assets into an AircraftConfig, builds the panel layout,
 * locks the screen orientation, applies the config and marks an initial empty Packet as new. The
 * model delivers packets through onPacket, which replaces `data` and raises `hasNewData` under the
 * view's monitor. Each tick, refreshState consumes that flag, forwards the packet to the layout
 * and recomputes which dialog is visible. render scales the panel uniformly to fit the canvas and
 * then draws at most one dialog in screen coordinates, and onTouchEvent uses the same scale to map
 * touches back into panel coordinates. The `initializing` flag makes render and refreshState do
 * nothing until construction has finished.
 */
package aircraft.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.util.Log;
import android.view.MotionEvent;

import app.ui.panel.CockpitPanel;
import app.overlay.HelpOverlay;
import app.overlay.PanelGroup;
import app.gamesurface.GameView;
import app.telratro.decode.ConfigChangeListener;
import app.telratro.decode.Packet;
import app.telratro.decode.PacketListener;
import app.telratro.decode.PanelOptions;
import app.telratro.decode.QueueDispatcher;
import app.telratro.decode.SimController;
import app.graphics.Placeholder;
import app.graphics.TimedValue;
import app.avionics.AvionicsState;
import app.avionics.ColorGroupState;
import app.motion.touch.Timer;
import app.screen.Screens;
import app.settings.AircraftConfig;
import app.settings.SettingsStore;
import app.util.Easing;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import static app.drawing.ChartUtils.parseFloatOrNull;
import static app.drawing.ChartUtils.parseIntOrNull;
import static app.drawing.ChartUtils.parseIntOrZero;
import static app.util.Easing.getRoundedOrNull;
import static app.util.Easing.loadDefaultPair;

/**
 * The view takes extra constructor arguments beyond the standard View constructors, so the lint
 * check for view constructors is suppressed; it is built directly in code with a model, panel
 * model, purchase state, options and screens.
 */
@SuppressLint ("ViewConstructor")
public class PanelView extends GameView implements PacketListener, ConfigChangeListener {

    public static final int MODE_NONE = 0;

    //components
    public final PurchaseState settings;
    // Shared animation clock: tick advances it once per tick, and render passes it to the layout
    // and the help overlay so they can animate.
    public final Timer timer;
    public final Placeholder buffer;
    public final Paint paint;
    // The simulator model; the constructor registers this view as its packet listener, and update
    // drains its message queue.
    public final SimController model;
    public final Screens screens;
    public final PanelOptions options;

    //cockpit panel
    public PanelModel panelModel;
    public PanelGroup layout;
    // Dialog drawn when showOverlay is true; it also gets first chance at touches in that state.
    public final DemoExpiredDialog leftGauge;
    // Connection help dialog, updated in refreshState only while the packet is enabled and drawn
    // by render when showConnectHelp is true.
    public final ConnectHelpDialog connectHelp;

    //state
    public int warmupTicks;
    // Holds the Properties that loadAircraft fills from assets, together with the parsed config.
    public final SettingsStore configHolder;
    // Same object as configHolder.config, so what loadAircraft writes through the holder is
    // visible here and in applySettings.
    public final AircraftConfig config;
    // Read and written only while holding this view's monitor: onPacket sets it, and refreshState
    // reads and clears it.
    public boolean hasNewData;
    // Replaced as a whole by onPacket and read by tick, render and refreshState; volatile so each
    // read sees the most recently assigned packet.
    public volatile Packet data;
    // True for most of the constructor, so refreshState and render return early while fields such
    // as layout are still being set up.
    public volatile boolean initializing;
    // Recomputed on every refreshState; when true it takes precedence over showConnectHelp in both
    // render and touch handling.
    public boolean showOverlay;
    public boolean showConnectHelp;

    // Created lazily the first time help is drawn and set back to null whenever help is not shown,
    // so the next help display starts from a new instance.
    public HelpOverlay helpOverlay;
    public boolean showLabels;

    // Scale from the most recent render, read by onTouchEvent to turn screen coordinates into
    // panel coordinates; both axes always hold the same value, and both stay 1 until the first
    // render.
    public float scaleX = 1.f;
    public float scaleY = 1.f;

    //constructors
    public PanelView(Context context, int targetFps, final SimController model, final PanelModel panelModel, final PurchaseState settings, final PanelOptions options, final Screens screens) {

        super(context, targetFps);

        this.settings = settings;
        this.options = options;

        this.screens = screens;

        this.buffer = new Placeholder();
        // Starts with an empty packet so data is never null, even before the model delivers
        // anything.
        this.data = new Packet();

        this.model = model;
        // From here the model can call onPacket, while layout is still null; the null and
        // initializing checks in refreshState and render cover that window.
        this.model.setListener(this);

        this.paint = new Paint();

        // Must come after the paint is created, because setAntiAliasing only touches a non-null
        // paint.
        setAntiAliasing(options.debugMode);

        this.timer = new Timer();

        TimedValue delayTimer = this.timer.delayTimer;
        delayTimer.onTime = 300;
        delayTimer.offTime = 700;

        this.connectHelp = new ConnectHelpDialog(context, targetFps, model.simType, options);
        this.leftGauge = new DemoExpiredDialog(context, this.settings);

        // if connection is recent, we want to show instruments immediately
        long timeSinceLastUpdate = System.currentTimeMillis() - this.options.lastUpdate;

        // A last update 1000 to 5000 ms old, with dirtyFlag set, skips the warm-up. For example,
        // 3000 ms ago sets warmupTicks to 0, and the first tick then writes dirtyFlag true
        // straight away; 500 ms or 6000 ms ago takes the long countdown instead.
        if (timeSinceLastUpdate > 1000 && timeSinceLastUpdate < 5000 && this.options.dirtyFlag) {

            this.warmupTicks = 0; // means dirty
        }
        else {

            // Countdown length in ticks: at 30 fps this is 30 * 60 * 16 = 28800. tick decrements
            // it only while the packet is not enabled, so dirtyFlag stays false until that many
            // such ticks have passed.
            this.warmupTicks = targetFps * 60 * 16;
        }

        //settings storage (depends on context)
        this.configHolder = new SettingsStore(context);
        // loadAircraft runs after this and writes into this config; its applySettings call does
        // nothing yet, because layout is still null at that point.
        this.config = this.configHolder.config;

        //load aircraft settings
        loadAircraft(this.settings.aircraftName);

        // Set after loadAircraft and before the layout is built, so the refreshState call inside
        // the switch returns immediately and only the new-data flag takes effect.
        this.initializing = true;

        //panel
        switch (panelModel) {
            // GC1000 is the only panel model, so this branch always runs and layout is non-null
            // afterwards.
            case GC1000:
                layout = new CockpitPanel(getContext(), getFps(), model, this.settings, this.options, this.screens);
                setHayDatosNuevos(true);
                refreshState();
                break;
        }

        // Gives the status panel's wait widget a back-reference to this view.
        this.layout.statusPanel.waitWidget.simulation = this;

        //set local state
        this.panelModel = panelModel;

        //set orientation
        if (this.layout.isWide()) {

            ((Activity) getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else {

            ((Activity) getContext()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        //set initial state
        applySettings();

        // Marks the current packet as new again, so the first refreshState after construction
        // forwards it to the layout. initializing is cleared right after, which enables rendering
        // and refreshing.
        onPacket(this.data);

        this.initializing = false;
    }

    // Linear search over PanelModel by code, falling back to GC1000 when nothing matches; since
    // GC1000 has code -1, fromCode(-1) and fromCode(7) both return GC1000.
    public static PanelModel fromCode (int code) {

        for (PanelModel panelModel : PanelModel.values()) {

            if (panelModel.code == code) {

                return panelModel;
            }
        }

        return PanelModel.GC1000;
    }

    //GameView contract
    @Override
    public void update() {

        //process incoming messages
        if (model.connection != null && !model.messageQueue.isEmpty()) {

            // A new dispatcher is built and started on every update that finds a live connection
            // and queued messages; with no connection or an empty queue, update does nothing.
            QueueDispatcher queueDispatcher = new QueueDispatcher(model);

            //process
            queueDispatcher.start();
        }
    }

    @Override
    public void render(Canvas canvas) {

        // Nothing is drawn until a layout exists and construction has finished.
        if (this.layout == null || this.initializing) {

            return;
        }

        // The cast avoids integer division; for example, 1200 / 800 gives 1.5 rather than 1.
        float canvasRatio = (float) canvas.getWidth() / canvas.getHeight();

        // Paired with the restore below, so the panel scale does not apply to the dialogs, which
        // are sized in raw canvas pixels.
        canvas.save();

        //scale to fit
        float panelRatio = (float) this.layout.width / this.layout.height;

        // Scaling is uniform, chosen so the whole panel fits; layout.height serves as the panel
        // height. For example, a 1000x500 panel (ratio 2) on a 1200x800 canvas (ratio 1.5) scales
        // by 1200 / 1000 = 1.2. The panel then fills the width and is 600 tall.
        if (panelRatio > canvasRatio) {

            scaleX = (float) canvas.getWidth() / this.layout.width;
            scaleY = scaleX;
        }
        else {

            // Fit-to-height case: an 800x1000 panel (ratio 0.8) on a 1200x800 canvas scales by 800
            // / 1000 = 0.8, giving a panel 640 wide. The panel is drawn from the canvas origin,
            // with no centering offset.
            scaleX = (float) canvas.getHeight() / this.layout.height;
            scaleY = scaleX;
        }

        canvas.scale(scaleX, scaleY);

        this.layout.draw(canvas, this.paint, this.timer);

        // The help overlay is drawn on top of the scaled panel, so it uses panel coordinates.
        if (this.options.showHelp && this.panelModel == PanelModel.GC1000) {

            if (this.helpOverlay == null) {

                this.helpOverlay = new HelpOverlay(getContext());
            }

            this.helpOverlay.draw(canvas, this.paint, this.timer);
        }
        else {

            // Dropping the overlay lets the next help display start over with a new instance.
            this.helpOverlay = null;
        }


        canvas.restore();

        // Only one dialog is drawn at a time, and the disconnection overlay wins over the connection help.
        if (this.showOverlay) {

            float scale;

            if (this.layout.isWide()) {

                // Wide layouts fit the dialog to 80% of the canvas height, and narrow ones to 80%
                // of the width. For example, an 800 px tall canvas and a dialog 400 tall give a
                // scale of 640 / 400 = 1.6, used on both axes.
                scale = ((float) canvas.getHeight() * 0.8f) / this.leftGauge.height;

            }
            else {

                scale = ((float) canvas.getWidth() * 0.8f) / this.leftGauge.width;
            }

            this.leftGauge.drawDialog(canvas, this.paint, scale, scale);
        }
        else if (this.showConnectHelp) {

            float scale;

            if (this.layout.isWide()) {

                // Same idea at 70%: in portrait, a 1000 px wide canvas and an iconWidth of 350
                // give a scale of 700 / 350 = 2.0.
                scale = (canvas.getHeight() * 0.7f) / this.connectHelp.iconHeight;

            }
            else {

                scale = (canvas.getWidth() * 0.7f) / this.connectHelp.iconWidth;
            }

            ConnectHelpDialog dialog = this.connectHelp;

            // Stores the dialog's on-screen size in pixels; the drawing below uses icon units
            // under canvas.scale instead.
            dialog.setWidth((int) (dialog.iconWidth * scale));
            dialog.setHeight((int) (dialog.iconHeight * scale));

            canvas.save();

            //centered on the canvas
            dialog.setCenterX(canvas.getWidth() / 2);
            dialog.setCenterY(canvas.getHeight() / 2);

            canvas.translate(dialog.centerX, dialog.centerY);
            canvas.scale(scale, scale);

            dialog.connectIcon.drawAt(canvas, this.paint, 0.f, 0.f);

            //title
            dialog.textPaint.setTextSize(36.f);
            dialog.textPaint.setColor(Color.WHITE);

            // The title is placed at the icon offset plus (25, 42) icon units.
            canvas.drawText(dialog.titleText, dialog.connectIcon.offsetX + 25.f, dialog.connectIcon.offsetY + 42.f, dialog.textPaint);

            //status mark
            dialog.textPaint.setTextSize(55.f);

            // The mark's color follows whether the blinker is running.
            if (dialog.blinker.running) {

                dialog.textPaint.setColor(-2956822);
            }
            else {

                dialog.textPaint.setColor(-11113349);
            }

            canvas.drawText("!", dialog.connectIcon.offsetX + 158.f, dialog.connectIcon.offsetY + 163.f - 30.f, dialog.textPaint);

            //level bars, filled from the right when reversed
            dialog.textPaint.setColor(-2956822);

            // blinkOn flips the fill direction of the bars.
            boolean reversed = dialog.blinkOn;

            // Draws dialog.frame bars, each 13 wide and 5 tall, spaced 15 apart from x = 132. With
            // frame 2 the bars sit at 132 and 147, or at 192 and 177 when reversed (positions 4
            // and 3); for frame up to 5, the reversed positions run from 4 down to 0.
            for (int bar = 0; bar < dialog.frame; bar++) {

                int position = reversed ? 4 - bar : bar;
                int left = position * 15 + 132 + (int) dialog.connectIcon.offsetX;
                float top = dialog.connectIcon.offsetY;

                canvas.drawRect(left, top + 163.f, left + 13, top + 168.f, dialog.textPaint);
            }

            // Moves the origin to where the help text layout starts: 10 units right of the icon
            // offset and 35 units up.
            canvas.translate(dialog.connectIcon.offsetX + 10.f, -35.f);

            // the help text is drawn with the paint it was laid out with
            dialog.textPaint.setTextSize(24.f);
            // Text size and color are set on the same paint the help layout draws with.
            dialog.textPaint.setColor(0xffbebebe);

            StaticLayout message = dialog.helpText;

            // The help text layout may be absent; if so, only the icon, title, mark and bars are
            // drawn.
            if (message != null) {

                message.draw(canvas);
            }

            // Matches the save made before the translate, leaving the canvas as it was after the
            // panel restore.
            canvas.restore();
        }
    }

    @Override
    public void tick() {

        // The countdown never goes below 0 and pauses whenever the packet is enabled.
        if (this.warmupTicks > 0) {

            if (!this.data.enabled) {

                this.warmupTicks--;
            }
        }

        // Written on every tick, so the shared options flag is true exactly when the countdown has
        // reached 0, whatever value it held before.
        this.options.dirtyFlag = (this.warmupTicks == 0);

        //timeline
        this.timer.update();

        //cockpit
        refreshState();
    }

    // Reads the named aircraft file from the app assets into the holder's shared Properties and
    // copies the values into the config. If the file cannot be opened, the error is logged and the
    // config keeps its previous values. If reading fails partway, the properties may already be
    // cleared or partly filled, but the config is still not touched.
    public void loadAircraft(String filename) {

        //asset path
        String path = Easing.resolvePath("aircraft/", filename);

        //false if the file can't be loaded
        boolean hasSettings;

        SettingsStore localStorage = this.configHolder;
        Context context = localStorage.context;
        Properties settings = localStorage.properties;

        AssetManager manager = context.getAssets();

        // try-with-resources closes the asset stream whether or not loading succeeds.
        try (InputStream inStream = manager.open(path)) {

            //clear previous settings
            settings.clear();

            // clear runs only after the file opened, so a missing file leaves the previous
            // aircraft's properties in place.
            settings.load(inStream);

            hasSettings = true;
        }
        catch (IOException ioe) {

            Log.e("loadFileFromAssets", ioe.toString());

            hasSettings = false;
        }

        if (hasSettings) {

            // Same Properties object that was just filled; it is fetched again from the holder.
            Properties properties = localStorage.properties;
            AircraftConfig config = localStorage.config;

            // Missing keys pass an empty-string default to the parse helpers, so optional limits
            // need no special case here.
            config.altLoadCautionAbove = parseFloatOrNull(properties.getProperty("altLoadCautionAbove", ""));
            config.altLoadGaugeMax = parseFloatOrNull(properties.getProperty("altLoadGaugeMax", ""));
            config.autopilotMaxOperationSpeed = parseIntOrNull(properties.getProperty("autopilotMaxOperationSpeed", ""));
            parseIntOrNull(properties.getProperty("autopilotVsMaxUp", ""));
            parseIntOrNull(properties.getProperty("autopilotVsMaxDn", ""));
            parseFloatOrNull(properties.getProperty("battMainAmpsCautionBelow", ""));
            parseFloatOrNull(properties.getProperty("battStbyAmpsCautionBelow", ""));
            config.cabinDiffPressPsiWarningAbove = parseFloatOrNull(properties.getProperty("cabinDiffPressPsiWarningAbove", ""));
            config.cabinDiffPressPsiGaugeMax = parseFloatOrNull(properties.getProperty("cabinDiffPressPsiGaugeMax", ""));
            config.chtFGaugeMax = parseFloatOrNull(properties.getProperty("chtFGaugeMax", ""));
            config.chtFGaugeMin = parseFloatOrNull(properties.getProperty("chtFGaugeMin", ""));
            config.chtFNormalMax = parseFloatOrNull(properties.getProperty("chtFNormalMax", ""));
            config.chtFNormalMin = parseFloatOrNull(properties.getProperty("chtFNormalMin", ""));

            config.egtFGaugeMax = parseFloatOrNull(properties.getProperty("egtFGaugeMax", ""));
            config.egtFGaugeMin = parseFloatOrNull(properties.getProperty("egtFGaugeMin", ""));
            config.egtFNormalMax = parseFloatOrNull(properties.getProperty("egtFNormalMax", ""));
            config.egtFGaugeMinAlt = parseFloatOrNull(properties.getProperty("egtFGaugeMin", ""));
            // A missing eisType falls back to "0" through parseIntOrZero.
            config.eisType = parseIntOrZero(properties.getProperty("eisType", String.valueOf(0)));

            // Flap labels are kept as raw strings, with an empty string when a key is absent.
            config.flap0 = properties.getProperty("flap0", "");
            config.flap1 = properties.getProperty("flap1", "");
            config.flap2 = properties.getProperty("flap2", "");
            config.flap3 = properties.getProperty("flap3", "");
            config.flap4 = properties.getProperty("flap4", "");
            config.flap5 = properties.getProperty("flap5", "");
            config.flap6 = properties.getProperty("flap6", "");
            config.flap7 = properties.getProperty("flap7", "");
            config.flap8 = properties.getProperty("flap8", "");
            config.flap9 = properties.getProperty("flap9", "");

            // Flap detent values, one per label slot 0 to 9.
            config.flap0det = parseFloatOrNull(properties.getProperty("flap0det", ""));
            config.flap1det = parseFloatOrNull(properties.getProperty("flap1det", ""));
            config.flap2det = parseFloatOrNull(properties.getProperty("flap2det", ""));
            config.flap3det = parseFloatOrNull(properties.getProperty("flap3det", ""));
            config.flap4det = parseFloatOrNull(properties.getProperty("flap4det", ""));
            config.flap5det = parseFloatOrNull(properties.getProperty("flap5det", ""));
            config.flap6det = parseFloatOrNull(properties.getProperty("flap6det", ""));
            config.flap7det = parseFloatOrNull(properties.getProperty("flap7det", ""));
            config.flap8det = parseFloatOrNull(properties.getProperty("flap8det", ""));
            config.flap9det = parseFloatOrNull(properties.getProperty("flap9det", ""));

            config.fuelFlowGPHGaugeMax = parseFloatOrNull(properties.getProperty("fuelFlowGPHGaugeMax", ""));
            config.fuelFlowGPHGaugeMin = parseFloatOrNull(properties.getProperty("fuelFlowGPHGaugeMin", ""));
            config.fuelFlowGPHNormalMax = parseFloatOrNull(properties.getProperty("fuelFlowGPHNormalMax", ""));
            config.fuelFlowGPHNormalMin = parseFloatOrNull(properties.getProperty("fuelFlowGPHNormalMin", ""));
            Boolean.parseBoolean(properties.getProperty("fuelFlowGPHShowWarningAbove", "false"));
            config.fuelFlowGPHTakeOffMax = parseFloatOrNull(properties.getProperty("fuelFlowGPHTakeOffMax", ""));
            config.fuelFlowGPHTick = parseFloatOrNull(properties.getProperty("fuelFlowGPHTick", ""));
            // Boolean.parseBoolean returns true only for "true", ignoring case, so any other text,
            // including a typo, counts as false.
            config.fuelFlowUnitsPPH = Boolean.parseBoolean(properties.getProperty("fuelFlowUnitsPPH", "false"));

            parseFloatOrNull(properties.getProperty("fuelPressPsiGaugeMin", ""));
            parseFloatOrNull(properties.getProperty("fuelPressPsiGaugeMax", ""));
            parseFloatOrNull(properties.getProperty("fuelPressPsiNormalMin", ""));
            parseFloatOrNull(properties.getProperty("fuelPressPsiNormalMax", ""));
            parseFloatOrNull(properties.getProperty("fuelGalRemFull", ""));
            parseFloatOrNull(properties.getProperty("fuelGalRemTab", ""));

            config.fuelQtyGCaution = parseFloatOrNull(properties.getProperty("fuelQtyGCaution", ""));
            config.fuelQtyGGaugeMax = parseFloatOrNull(properties.getProperty("fuelQtyGGaugeMax", ""));
            config.fuelQtyGCenterMax = parseFloatOrNull(properties.getProperty("fuelQtyGCenterMax", ""));
            config.fuelQtyGNormal = parseFloatOrNull(properties.getProperty("fuelQtyGNormal", ""));
            config.fuelQtyGWarning = parseFloatOrNull(properties.getProperty("fuelQtyGWarning", ""));
            config.fuelQtyGImbalanceWarning = parseFloatOrNull(properties.getProperty("fuelQtyGImbalanceWarning", ""));
            // Fuel units default to "G" when the file does not name them.
            config.fuelUnits = properties.getProperty("fuelUnits", "G");

            config.fuelCtrOnly = Boolean.parseBoolean(properties.getProperty("fuelCtrOnly", "false"));
            properties.getProperty("gduType", "GDU1044B");

            config.manifoldGaugeMax = parseFloatOrNull(properties.getProperty("manifoldGaugeMax", ""));
            config.manifoldGaugeMin = parseFloatOrNull(properties.getProperty("manifoldGaugeMin", ""));
            config.manifoldNormalMax = parseFloatOrNull(properties.getProperty("manifoldNormalMax", ""));
            config.manifoldNormalMin = parseFloatOrNull(properties.getProperty("manifoldNormalMin", ""));
            config.manifoldWarnAbove = parseFloatOrNull(properties.getProperty("manifoldWarnAbove", ""));
            config.manifoldTick = parseFloatOrNull(properties.getProperty("manifoldTick", ""));

            config.N1GaugeMax = parseFloatOrNull(properties.getProperty("N1GaugeMax", ""));
            config.N1WarnAbove = parseFloatOrNull(properties.getProperty("N1WarnAbove", ""));
            config.N1NormalMin = parseFloatOrNull(properties.getProperty("N1NormalMin", ""));
            config.N1NormalMax = parseFloatOrNull(properties.getProperty("N1NormalMax", ""));

            config.N2GaugeMax = parseFloatOrNull(properties.getProperty("N2GaugeMax", ""));
            config.N2WarnAbove = parseFloatOrNull(properties.getProperty("N2WarnAbove", ""));
            config.N2NormalMin = parseFloatOrNull(properties.getProperty("N2NormalMin", ""));
            config.N2NormalMax = parseFloatOrNull(properties.getProperty("N2NormalMax", ""));

            // The long name falls back to the file name, so a file without nameLong still gets a
            // readable aircraft name.
            config.aircraftName = properties.getProperty("nameLong", filename);
            config.nameShort = properties.getProperty("nameShort", "");

            // This helper takes the Properties object, a key and a default, unlike the string
            // parsers above.
            config.numCylinders = getRoundedOrNull(properties, "numCylinders", "");
            config.numEngines = getRoundedOrNull(properties, "numEngines", "");

            config.oilPressPsiGaugeMax = parseFloatOrNull(properties.getProperty("oilPressPsiGaugeMax", ""));
            config.oilPressPsiGaugeMin = parseFloatOrNull(properties.getProperty("oilPressPsiGaugeMin", ""));
            config.oilPressPsiNormalMax = parseFloatOrNull(properties.getProperty("oilPressPsiNormalMax", ""));
            config.oilPressPsiNormalMin = parseFloatOrNull(properties.getProperty("oilPressPsiNormalMin", ""));
            config.oilPressPsiShowCautionBelow = Boolean.parseBoolean(properties.getProperty("oilPressPsiShowCautionBelow", "false"));
            config.oilPressPsiShowCautionAbove = Boolean.parseBoolean(properties.getProperty("oilPressPsiShowCautionAbove", "false"));
            config.oilPressPsiWarnAbove = parseFloatOrNull(properties.getProperty("oilPressPsiWarnAbove", ""));
            config.oilPressPsiWarnBelow = parseFloatOrNull(properties.getProperty("oilPressPsiWarnBelow", ""));

            config.oilTempFGaugeMax = parseFloatOrNull(properties.getProperty("oilTempFGaugeMax", ""));
            config.oilTempFGaugeMin = parseFloatOrNull(properties.getProperty("oilTempFGaugeMin", ""));
            config.oilTempFNormalMax = parseFloatOrNull(properties.getProperty("oilTempFNormalMax", ""));
            config.oilTempFNormalMin = parseFloatOrNull(properties.getProperty("oilTempFNormalMin", ""));
            config.oilTempFShowCautionBelow = Boolean.parseBoolean(properties.getProperty("oilTempFShowCautionBelow", "false"));
            config.oilTempFWarnAbove = parseFloatOrNull(properties.getProperty("oilTempFWarnAbove", ""));

            Boolean.parseBoolean(properties.getProperty("retractableLndGear", "false"));

            config.rpmGaugeMax = parseIntOrNull(properties.getProperty("rpmGaugeMax", ""));
            config.rpmGaugeMin = parseIntOrNull(properties.getProperty("rpmGaugeMin", ""));
            config.rpmNormalMax = parseIntOrNull(properties.getProperty("rpmNormalMax", ""));
            config.rpmNormalMin = parseIntOrNull(properties.getProperty("rpmNormalMin", ""));
            // Defaults to "1", so a file without a reduction ratio sets a gain of 1 when
            // applySettings passes this value on.
            config.rpmShaftGearReductionRatio = parseFloatOrNull(properties.getProperty("rpmShaftGearReductionRatio", "1"));

            config.speedUnits = properties.getProperty("speedUnits", "KTS");

            // Each call handles two speed default keys, each with a default of "0".
            loadDefaultPair(properties, "speedDefaultVfe", "0", "speedDefaultVg", "0");
            loadDefaultPair(properties, "speedDefaultVne", "0", "speedDefaultVno", "0");
            loadDefaultPair(properties, "speedDefaultVr", "0", "speedDefaultVs0", "0");
            loadDefaultPair(properties, "speedDefaultVs1", "0", "speedDefaultVx", "0");
            loadDefaultPair(properties, "speedDefaultVy", "0", "speedDefaultVyse", "0");
            loadDefaultPair(properties, "speedDefaultVmca", "0", "speedDefaultVle", "0");
            loadDefaultPair(properties, "speedDefaultV1", "0", "speedDefaultV2", "0");

            config.titFGaugeMax = parseFloatOrNull(properties.getProperty("titFGaugeMax", ""));
            config.titFGaugeMin = parseFloatOrNull(properties.getProperty("titFGaugeMin", ""));
            config.titFNormalMax = parseFloatOrNull(properties.getProperty("titFNormalMax", ""));
            config.titFWarnAbove = parseFloatOrNull(properties.getProperty("titFWarnAbove", ""));
            config.titFNormalMin = parseFloatOrNull(properties.getProperty("titFNormalMin", ""));
            config.titFStartLimit = parseFloatOrNull(properties.getProperty("titFStartLimit", ""));

            config.torquePctGaugeMax = parseFloatOrNull(properties.getProperty("torquePctGaugeMax", ""));
            config.torquePctWarnAbove = parseFloatOrNull(properties.getProperty("torquePctWarnAbove", ""));
            config.torqueFtLbGaugeMax = parseFloatOrNull(properties.getProperty("torqueFtLbGaugeMax", ""));
            config.torqueFtLbWarnAbove = parseFloatOrNull(properties.getProperty("torqueFtLbWarnAbove", ""));
            config.torqueUnits = properties.getProperty("torqueUnits", "");

            config.trimElevTOPosition = parseFloatOrNull(properties.getProperty("trimElevTOPosition", ""));
            config.trimAileronAvail = Boolean.parseBoolean(properties.getProperty("trimAileronAvail", "false"));
            config.trimRudderAvail = Boolean.parseBoolean(properties.getProperty("trimRudderAvail", "false"));

            config.vacuumAlertBelow = parseFloatOrNull(properties.getProperty("vacuumAlertBelow", ""));
            config.vacuumGaugeMax = parseFloatOrNull(properties.getProperty("vacuumGaugeMax", ""));
            config.vacuumGaugeMin = parseFloatOrNull(properties.getProperty("vacuumGaugeMin", ""));
            config.vacuumNormalMax = parseFloatOrNull(properties.getProperty("vacuumNormalMax", ""));
            config.vacuumNormalMin = parseFloatOrNull(properties.getProperty("vacuumNormalMin", ""));

            config.altVoltsWarnBelow = parseFloatOrNull(properties.getProperty("altVoltsWarnBelow", ""));
            config.altVoltsWarnAbove = parseFloatOrNull(properties.getProperty("altVoltsWarnAbove", ""));

            config.vsiGaugeMax = getRoundedOrNull(properties, "vsiGaugeMax", "");

            config.chtUnitsC = Boolean.parseBoolean(properties.getProperty("chtUnitsC", "false"));
            config.egtUnitsC = Boolean.parseBoolean(properties.getProperty("egtUnitsC", "false"));
            config.oilTempUnitsC = Boolean.parseBoolean(properties.getProperty("oilTempUnitsC", "false"));
            config.titUnitsC = Boolean.parseBoolean(properties.getProperty("titUnitsC", "false"));

            Boolean.parseBoolean(properties.getProperty("showGS", "true"));
            Boolean.parseBoolean(properties.getProperty("showISA", "false"));
            config.showVG = Boolean.parseBoolean(properties.getProperty("showVG", "true"));

            config.showVR = Boolean.parseBoolean(properties.getProperty("showVR", "true"));
            config.showVX = Boolean.parseBoolean(properties.getProperty("showVX", "true"));
            config.showVY = Boolean.parseBoolean(properties.getProperty("showVY", "true"));
            config.showVLE = Boolean.parseBoolean(properties.getProperty("showVLE", "true"));
            config.showV1 = Boolean.parseBoolean(properties.getProperty("showV1", "false"));
            config.showV2 = Boolean.parseBoolean(properties.getProperty("showV2", "false"));

            // User speed markers default to "0" when absent.
            config.speedUserVfe = getRoundedOrNull(properties, "speedUserVfe", "0");
            config.speedUserVg = getRoundedOrNull(properties, "speedUserVg", "0");
            config.speedUserVne = getRoundedOrNull(properties, "speedUserVne", "0");
            config.speedUserVno = getRoundedOrNull(properties, "speedUserVno", "0");
            config.speedUserVr = getRoundedOrNull(properties, "speedUserVr", "0");
            config.speedUserVs0 = getRoundedOrNull(properties, "speedUserVs0", "0");
            config.speedUserVs1 = getRoundedOrNull(properties, "speedUserVs1", "0");
            config.speedUserVx = getRoundedOrNull(properties, "speedUserVx", "0");
            config.speedUserVy = getRoundedOrNull(properties, "speedUserVy", "0");
            config.speedUserV1 = getRoundedOrNull(properties, "speedUserV1", "0");
            config.speedUserV2 = getRoundedOrNull(properties, "speedUserV2", "0");
            config.speedUserVyse = getRoundedOrNull(properties, "speedUserVyse", "0");
            config.speedUserVmca = getRoundedOrNull(properties, "speedUserVmca", "0");
            config.speedUserVle = getRoundedOrNull(properties, "speedUserVle", "0");
        }

        // The config is applied only after a successful load. During construction this call does
        // nothing, because layout is still null, which is why the constructor calls applySettings
        // again once the layout exists.
        if (hasSettings) {

            applySettings();
        }
    }

    // Pushes the loaded config into the simulator state and then into the layout. It does nothing
    // unless both simState and layout exist, so it is safe to call before the layout is built.
    public void applySettings() {

        AvionicsState simState = this.model.simState;

        if (simState != null) {

            if (this.layout != null) {

                if (this.model.isFsxP3D()) {

                    // When isFsxP3D is true, the gain is the shaft gear reduction ratio from the
                    // file; otherwise the gain is fixed at 1 and the short name is sent as the
                    // aircraft type.
                    simState.setGain(this.config.rpmShaftGearReductionRatio);
                }
                else {

                    simState.setGain(1.f);
                    simState.setAircraftType(this.config.nameShort);
                }

                //text labels
                simState.flaps.labels = this.config.getStringFields().clone();

                //trim
                boolean allowAileron = this.config.trimAileronAvail;
                boolean allowRudder = this.config.trimRudderAvail;

                // The trim state that holds the aileron and rudder trims.
                ColorGroupState colorState = simState.trims;

                // The aileron and rudder trims follow their availability.
                colorState.aileronTrim.locked = allowAileron;
                colorState.rudderTrim.locked = allowRudder;

                // Runs last, so the layout receives the config after the simulator state has been
                // updated.
                this.layout.forwardConfig(this.config);
            }
        }
    }

    //cockpit
    public final void refreshState() {

        // Called from tick and from the constructor; it does nothing before a layout exists or
        // while construction is running.
        if (this.layout == null || this.initializing) {

            return;
        }

        boolean hayDatosNuevos;

        // Reads the flag under the same monitor that setHayDatosNuevos and onPacket use.
        synchronized (this) {

            hayDatosNuevos = this.hasNewData;
        }

        //update layout
        if (hayDatosNuevos) {

            // The flag is cleared before data is read, so a packet arriving between the check and
            // the read still reaches the layout: onPacket writes data and then sets the flag, so
            // the newest data is read here and the raised flag causes one more forward on the next
            // call.
            setHayDatosNuevos(false);

            this.layout.onPacket(this.data);
        }

        //timeline
        this.layout.update();

        // The connection help is ticked only while the packet is enabled.
        if (this.data.enabled) {

            //connection help
            this.connectHelp.setMode(this.model.simType);
            // Advances the connection help animation using the current simulator type.
            this.connectHelp.update();
        }

        //detect disconnection, and setup
        this.showOverlay = !this.options.connected && this.options.dirtyFlag;

        // Connection help shows only when the packet is enabled, auto-connect is on, help is off
        // and the overlay is hidden. Because it needs showOverlay to be false, the two dialogs can
        // never both be active.
        this.showConnectHelp = this.data.enabled &&
                this.options.autoConnect &&
                !this.options.showHelp &&
                !this.showOverlay;
    }

    // Synchronized on this view, the same monitor as the read in refreshState.
    private synchronized void setHayDatosNuevos(boolean value) {

        this.hasNewData = value;
    }

    //packet processor
    @Override
    public void onPacket(Packet packet) {

        //copy reference
        this.data = packet;

        //signal new data
        setHayDatosNuevos(true);

        boolean visible = this.settings.visible;
    }

    public PanelModel getPanelModel() {

        return this.panelModel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The raw coordinates are kept so the event can be restored after it is rewritten for the
        // layout.
        float rawX = event.getX();
        float rawY = event.getY();

        // Without a layout the touch is reported as unhandled.
        if (this.layout == null) {

            return false;
        }

        // Undoes the render scale, with no offset needed because the panel is drawn from the
        // origin. For example, at scale 1.2 a touch at (600, 300) becomes (500, 250) in panel
        // coordinates.
        float x = event.getX() / this.scaleX;
        float y = event.getY() / this.scaleY;

        boolean propagate;

        if (!this.options.showHelp) {

            //overlay first, keep gestures local
            if (this.showOverlay) {

                // The overlay dialog gets the event in screen coordinates, before the panel sees
                // it.
                propagate = this.leftGauge.onTouchEvent(event);
            }
            else {

                // Connection help gets the touch only while it is shown; otherwise this evaluates
                // to false and the touch goes to the panel.
                propagate = (this.showConnectHelp && this.connectHelp.onTouchEvent(event));
            }

            // A touch that no dialog consumed is rewritten into panel coordinates for the layout,
            // then set back so callers see the original location.
            if (!propagate) {

                //touch event, translate to original context
                event.setLocation(x, y);
                propagate = this.layout.dispatchTouch(event);
                event.setLocation(rawX, rawY);
            }
        }
        else {
            // While showHelp is set, a touch only clears it and is reported as unhandled.
            this.options.showHelp = false;
            propagate = false;

        }

        // Handled touches also trigger performClick, which runs the view's click handling and
        // accessibility events.
        if (propagate) {

            performClick();
        }

        //handled
        return propagate;
    }

    // Turns anti-aliasing and bitmap filtering on or off together, while holding the paint's
    // monitor.
    public void setAntiAliasing(boolean on) {

        if (this.paint != null) {

            synchronized (this.paint) {

                this.paint.setAntiAlias(on);
                this.paint.setFilterBitmap(on);
            }
        }
    }

    // Panel models available to the view. fromCode matches on the code, and the label passed to
    // the constructor is not stored.
    public enum PanelModel {

        /**
         * The only model, with code -1, which is also fromCode's fallback.
         */
        GC1000("GlassCockpit PFD", -1);
        public final int code;

        /**
         * Only the code is kept in a field.
         */
        PanelModel(String label, int code) {

            this.code = code;
        }
    }
}
