/*
 * Shows the engine display by picking one of six prebuilt layouts and forwarding to it. onConfig
 * reads the config's eisType, sets engineType and passes the config only to the matching layout.
 * draw, onPacket, update and onAlert then go only to the layout matching engineType. The layouts
 * that are not selected get no packets or updates. Drawing also requires ModeSelector.showEIS or
 * ModeSelector.engineLatched, while packets and updates flow regardless.
 */
package app.cockpit.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.config.ModeSelector;
import app.telratro.decode.Packet;
import app.telratro.decode.SimController;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.settings.AircraftConfig;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;
import app.flap.layouta.FlapLayoutA;
import b.c.b.c.b.n.layoutB.ComposedLayoutB;
import b.c.b.c.b.n.layoutC.ComposedLayoutC;
import app.flap.layoutb.FlapLayoutB;
import b.c.b.c.b.n.layoutA.ComposedLayoutA;
import app.cockpit.panel.FlightPanel;

public class EngineView extends TouchHandler implements AlertSink {

    public final FlightPanel singleTurboprop;
    public final FlapLayoutA multiPiston;
    public final FlapLayoutB pistonFixed;
    public final ComposedLayoutA pistonVar;
    public final ComposedLayoutB multiTurbine;
    public final ComposedLayoutC multiTurboprop;
    /**
     * Chooses which layout receives every forwarded call; written by onConfig.
     */
    public EngineType engineType;

    /**
     * All six layouts are built up front with the same position, size, listener and display rate,
     * so switching type needs no construction.
     */
    public EngineView(Context context, int sx, int sy, int width, int height, SimController listener, int displayRate) {
        super(sx, sy, width, height, listener);
        moved = true;
        pistonFixed = new FlapLayoutB(context, sx, sy, width, height, listener, displayRate);
        pistonVar = new ComposedLayoutA(context, sx, sy, width, height, listener, displayRate);
        multiPiston = new FlapLayoutA(context, sx, sy, width, height, listener, displayRate);
        singleTurboprop = new FlightPanel(context, sx, sy, width, height, listener, displayRate);
        multiTurboprop = new ComposedLayoutC(context, sx, sy, width, height, listener, displayRate);
        multiTurbine = new ComposedLayoutB(context, sx, sy, width, height, listener, displayRate);

        // Until onConfig runs, the pistonFixed layout is the one used.
        engineType = EngineType.SINGLE_PISTON_FIXED_PITCH;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {

        // When neither flag is set nothing is drawn, although packets and updates still reach the
        // selected layout.
        boolean enabled = ModeSelector.showEIS || ModeSelector.engineLatched;
        if (enabled) {
            switch (engineType) {
                case SINGLE_TURBOPROP:
                    singleTurboprop.draw(canvas, paint, timer);
                    break;
                case MULTI_PISTON:
                    multiPiston.draw(canvas, paint, timer);
                    break;
                case MULTI_TURBOPROP:
                    multiTurboprop.draw(canvas, paint, timer);
                    break;
                case MULTI_TURBINE:
                    multiTurbine.draw(canvas, paint, timer);
                    break;
                case SINGLE_PISTON_VAR_PITCH:
                    pistonVar.draw(canvas, paint, timer);
                    break;
                case SINGLE_PISTON_FIXED_PITCH:
                    pistonFixed.draw(canvas, paint, timer);
                    break;
            }
        }
    }

    @Override
    public void onPacket(Packet packet) {
        // Only the selected layout consumes the packet; a layout switched to later starts from
        // whatever state it last had.
        switch (engineType) {
            case SINGLE_TURBOPROP:
                singleTurboprop.onPacket(packet);
                break;
            case MULTI_PISTON:
                multiPiston.onPacket(packet);
                break;
            case MULTI_TURBOPROP:
                multiTurboprop.onPacket(packet);
                break;
            case MULTI_TURBINE:
                multiTurbine.onPacket(packet);
                break;
            case SINGLE_PISTON_VAR_PITCH:
                pistonVar.onPacket(packet);
                break;
            case SINGLE_PISTON_FIXED_PITCH:
                pistonFixed.onPacket(packet);
                break;
        }
    }

    @Override
    public void update() {
        // The view's own update runs before the selected layout's update.
        super.update();
        switch (engineType) {
            case SINGLE_TURBOPROP:
                singleTurboprop.update();
                break;
            case MULTI_PISTON:
                multiPiston.update();
                break;
            case MULTI_TURBOPROP:
                multiTurboprop.update();
                break;
            case MULTI_TURBINE:
                multiTurbine.update();
                break;
            case SINGLE_PISTON_VAR_PITCH:
                pistonVar.update();
                break;
            case SINGLE_PISTON_FIXED_PITCH:
                pistonFixed.update();
                break;
        }
    }

    @Override
    public void onAlert(Alert alert) {
        switch (engineType) {
            case SINGLE_TURBOPROP:
                singleTurboprop.onAlert(alert);
                break;
            case MULTI_PISTON:
                multiPiston.onAlert(alert);
                break;
            case MULTI_TURBOPROP:
                multiTurboprop.onAlert(alert);
                break;
            case MULTI_TURBINE:
                multiTurbine.onAlert(alert);
                break;
            case SINGLE_PISTON_VAR_PITCH:
                pistonVar.onAlert(alert);
                break;
            case SINGLE_PISTON_FIXED_PITCH:
                pistonFixed.onAlert(alert);
                break;
        }

    }

    /**
     * Maps eisType codes to a type. For example, 12 selects MULTI_TURBOPROP and configures
     * multiTurboprop, and 22 selects MULTI_TURBINE and configures multiTurbine.
     */
    @Override
    public void onConfig(AircraftConfig simData) {
        switch (simData.eisType) {
            case 1:
                engineType = EngineType.SINGLE_PISTON_VAR_PITCH;
                pistonVar.onConfig(simData);
                break;
            case 2:
                engineType = EngineType.MULTI_PISTON;
                multiPiston.onConfig(simData);
                break;
            case 11:
                engineType = EngineType.SINGLE_TURBOPROP;
                singleTurboprop.onConfig(simData);
                break;
            case 12:
                engineType = EngineType.MULTI_TURBOPROP;
                multiTurboprop.onConfig(simData);
                break;
            case 21:
                engineType = EngineType.SINGLE_TURBINE;
                break;
            case 22:
                engineType = EngineType.MULTI_TURBINE;
                multiTurbine.onConfig(simData);
                break;
            // Any unlisted code, 0 included, falls back to the fixed-pitch piston layout.
            default:
                engineType = EngineType.SINGLE_PISTON_FIXED_PITCH;
                pistonFixed.onConfig(simData);
                break;
        }
    }

    public enum EngineType {
        SINGLE_PISTON_FIXED_PITCH, SINGLE_PISTON_VAR_PITCH,
        MULTI_PISTON,
        SINGLE_TURBOPROP, MULTI_TURBOPROP,
        SINGLE_TURBINE, MULTI_TURBINE
    }
}
