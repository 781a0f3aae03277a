/*
 * Robolectric tests that start MainActivity through Statics, feed it simulator records and check
 * the engine display and the alert window. statics.send pushes records written as an index
 * followed by values, and the statically imported helpers (child, first, panel, softkey, frames)
 * find widgets in the running panel or keep drawing frames until a condition holds. Each test gets
 * a fresh activity in @Before, and @After restores the static state that Statics kept.
 */
package app.cockpit.engine;

import static app.ui.panel.PanelOptionsTest.*;
import static org.junit.Assert.*;

import app.alerts.AlertManager;
import app.alerts.ColorStrip;
import app.alerts.IndicatorStyle;
import app.alerts.xpdr.MainPanel;
import app.cockpit.widget.OilTempGauge;
import app.ui.panel.CockpitPanel;
import app.ui.panel.PanelOptionsTest.Statics;
import avionics.alerts.Alert.Level;
import com.peixsoft.glasscockpittosim.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineAndAlertsTest {

    /**
     * Keeps the static state that start() changes, so that restore() can put it back after each
     * test.
     */
    Statics statics;
    MainActivity a;

    @Before
    public void keep() throws Exception {
        statics = new Statics();
        // start().get() yields the running activity, whose default aircraft uses the piston
        // fixed-pitch layout checked in the temperature test.
        a = statics.start().get();
    }

    @After
    public void restore() throws Exception {
        statics.restore();
    }

    @Test
    public void eachAircraftGetsItsLayoutAndItsOilPressureBands() throws Exception {
        EngineView eis = child(a, EngineView.class);
        // Rows are read in the order of levels below, e.g. the Learjet 45 expects 42 to be normal,
        // 30 caution and 58 warning on a gauge that ends at 60.
        Object[][] cases = {
                // file, layout, gauge max, oil pressure values: normal, caution, warning
                {"Cessna C172R", EngineView.EngineType.SINGLE_PISTON_FIXED_PITCH, eis.pistonFixed, 120f, new float[]{60, 30, 118}},
                {"Cessna C208B Grand Caravan", EngineView.EngineType.SINGLE_TURBOPROP, eis.singleTurboprop, 120f, new float[]{95, 60, 110}},
                {"Learjet 45", EngineView.EngineType.MULTI_TURBINE, eis.multiTurbine, 60f, new float[]{42, 30, 58}}};
        IndicatorStyle[] levels = {IndicatorStyle.NORMAL, IndicatorStyle.CAUTION, IndicatorStyle.WARNING};
        for (Object[] c : cases) {
            a.selectAircraft((String) c[0]);
            assertEquals(c[1], eis.engineType);
            RangedSlider gauge = first(((GaugeGroup) c[2]).firstBox, "OilPressureGauge");
            assertEquals(c[0] + " range", (Float) c[3], gauge.maxValue, 0f);
            float[] values = (float[]) c[4];
            for (int i = 0; i < 3; i++) {
                float v = values[i];
                // The battery record {57, 1} goes with every reading, and record 49 carries v
                // twice. The band is checked only after frames sees the gauge's lower value within
                // 0.5 of v.
                statics.send(a, new float[]{57, 1}, new float[]{49, v, v});
                assertTrue(c[0] + " shows " + v, frames(a, () -> Math.abs(gauge.getLowerValue() - v) < 0.5f));
                assertEquals(c[0] + " at " + v, levels[i], gauge.normalLevel);
            }
        }
        RangedSlider oil = first(eis.multiTurbine.firstBox, "OilPressureGauge"); // left in warning
        oil.reset(); // bands cleared, shown again before new ones come
        oil.setHidden(false);
        oil.update();
        // With the bands cleared by reset, the Learjet gauge's level falls back to NORMAL even
        // though its last reading was in warning.
        assertEquals(IndicatorStyle.NORMAL, oil.normalLevel);
        new app.gauge.base.NeedleView(0, 0, 10, 20, 4).draw(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(50, 50, android.graphics.Bitmap.Config.ARGB_8888)), new android.graphics.Paint(), null);
    }

    @Test
    public void bandsFollowTheFileUnitsAndLimits() throws Exception {
        EngineView eis = child(a, EngineView.class);
        OilTempGauge f = (OilTempGauge) first(eis.pistonFixed.firstBox, "OilTempGauge");
        assertEquals(50f, f.minValue, 0.01f); // C172: degrees F as written
        assertEquals(260f, f.maxValue, 0.01f);
        assertEquals(IndicatorStyle.CAUTION, f.series.stateAt(80f)); // shows caution below normal
        assertEquals(IndicatorStyle.WARNING, f.series.stateAt(250f));

        a.selectAircraft("Cessna C208B Grand Caravan"); // oilTempUnitsC=true: F limits and readings shown in C
        OilTempGauge c = (OilTempGauge) first(eis.singleTurboprop.firstBox, "OilTempGauge");
        assertEquals(-40f, c.minValue, 0.01f);
        assertEquals(110f, c.maxValue, 0.01f);
        // Each pair is {degrees C shown, index into IndicatorStyle.values()}: 90 C is 194 F and
        // gives index 0, while 105 C is 221 F and gives index 2.
        float[][] shown = {{90, 0}, {105, 2}}; // 194 F normal, 221 F past 219 F
        for (float[] s : shown) {
            // Record 50 carries the oil temperature, which is sent already in the unit the C208B
            // gauge shows.
            statics.send(a, new float[]{57, 1}, new float[]{50, s[0]});
            assertTrue(frames(a, () -> Math.abs(c.getLowerValue() - s[0]) < 0.5f));
            assertEquals(IndicatorStyle.values()[(int) s[1]], c.normalLevel);
        }
        // A FuelQtyGauge made outside the panel receives the config event once per aircraft, first
        // for the C208B loaded above and then for the C172R.
        app.cockpit.widget.FuelQtyGauge fuel = new app.cockpit.widget.FuelQtyGauge(a, 8, 0, 200, 0);
        fuel.onEvent(a.panelView.config); // pounds
        a.selectAircraft("Cessna C172R"); // back to gallons
        fuel.onEvent(a.panelView.config);
        // After the switch back to the C172R the text scale is 1.
        assertEquals(1f, fuel.textScale, 0f);
        assertEquals(491.67f, app.drawing.ChartUtils.fahrenheitToRankine(32f), 0.01f);
    }

    /**
     * Returns alert names in activeAlerts order. The checks below read that order as warnings
     * first, then cautions, then the rest.
     */
    static List<String> names(AlertManager m) {
        List<String> n = new ArrayList<>();
        for (app.alerts.Alert x : m.activeAlerts) n.add(x.name);
        return n;
    }

    @Test
    public void simStatePastLimitsShowsAlertsAndTheAlertsKeyPagesThem() throws Exception {
        CockpitPanel p = panel(a);
        AlertManager window = p.alertManager;
        // Between the first send and the second, only record 54 changes (28 to 20) and record 7's
        // fourth value changes (5 to 2); that is what brings in BUS VOLT LO and LOW VACUUM.
        float[] airborne = {20, 0, 0, 0, 4200}, battery = {57, 1};
        statics.send(a, airborne, battery, new float[]{54, 28}, new float[]{7, 29.92f, 0, 5});
        assertTrue(frames(a, () -> window.activeAlerts.size() > 0));
        assertFalse(names(window).toString(), names(window).contains("BUS VOLT LO"));
        assertFalse(names(window).contains("LOW VACUUM"));

        statics.send(a, airborne, battery, new float[]{54, 20}, new float[]{7, 29.92f, 0, 2});
        assertTrue(frames(a, () -> names(window).contains("BUS VOLT LO") && names(window).contains("LOW VACUUM")));
        // Warnings occupy indices below warningCount, and cautions fill the next cautionCount
        // places.
        assertTrue(names(window).indexOf("BUS VOLT LO") < window.warningCount);
        int vacuum = names(window).indexOf("LOW VACUUM");
        assertTrue(vacuum >= window.warningCount && vacuum < window.warningCount + window.cautionCount);
        assertTrue(child(a, ColorStrip.class).visible);
        avionics.alerts.Alert key = p.pageManager.alertsKey;
        assertEquals(Level.WARNING, key.level);

        // gear up, engine fire, parking brake, fuel pump, speed brake: more than one page of ten
        statics.send(a, airborne, battery, new float[]{54, 20}, new float[]{7, 29.92f, 0, 2}, new float[]{67, 0, 0, 0},
                new float[]{115, 0, 0, 0, 0, 0, 0, 1}, new float[]{14, 0, 1}, new float[]{55, 1},
                new float[]{13, 0, 0, 0, 0, 0, 0, 0, 1});
        // Once more than ten alerts are active, the list spans two pages of ten.
        assertTrue(names(window).toString(), frames(a, () -> window.activeAlerts.size() > 10));
        assertTrue(names(window).indexOf("GEAR UP") >= window.warningCount);
        // Slot 11 of the default softkey panel is the same Alert object as pageManager.alertsKey.
        assertSame(((MainPanel) p.pageManager.defaultPanel).slots.get(11), key);
        softkey(a, 11); // ALERTS
        // The first press shows the second page starting at index 10 and lights the key at ALERTS
        // level; the second press wraps back to 0.
        assertEquals(10, window.firstShown);
        assertEquals(Level.ALERTS, key.level);
        assertTrue(key.lit);
        softkey(a, 11);
        assertEquals(0, window.firstShown);
    }

    @Test
    public void stripCountsAdvisoriesAndTheListTakesNoPanel() {
        // An AlertManager built with no panel. Its list and counts are filled by hand here instead
        // of through alert evaluation.
        AlertManager m = new AlertManager(null);
        m.activeAlerts.add(new app.alerts.Alert(app.alerts.Alert.AlertLevel.ADVISORY, "ADVISORY", ""));
        m.advisoryCount = 1;
        m.changed = true;
        ColorStrip strip = new ColorStrip(0, 0, m);
        strip.onPacket(null);
        assertTrue(strip.visible);
        // A single advisory gives a strip bitmap 24 pixels high.
        assertEquals(24, strip.layer.bitmap.getHeight());

        // This block uses the avionics.alerts classes, which are separate from app.alerts above: a
        // list bound to a key manager that is shown with a null panel.
        avionics.alerts.AlertManager keys = new avionics.alerts.AlertManager(10, null);
        avionics.alerts.AlertList list = new avionics.alerts.AlertList(640, 768, 1024, 64, keys);
        list.update();
        keys.showPanel(null);
        keys.update();
        list.update();
        // After showPanel(null) and the updates, the list shows no rows.
        assertEquals(0, list.visibleCount);
    }
}
