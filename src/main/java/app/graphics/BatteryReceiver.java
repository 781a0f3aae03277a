/*
 * Listens for battery broadcasts and copies health, level, scale, temperature, voltage and cycle
 * count from each intent into a BatteryStatus. The status comes from the listener, which must be a
 * CockpitPanel. On each broadcast, the panel's receiver status is pointed at its controller's
 * sim-state deviceBattery before any field is written. When status is still null after that step,
 * the broadcast is ignored. Each integer extra reported as -1 (absent) is stored as null, except
 * the cycle count.
 */
package app.graphics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.avionics.BatteryStatus;
import app.telratro.decode.SimController;
import app.ui.panel.CockpitPanel;

public class BatteryReceiver extends BroadcastReceiver {
    public final Callback listener;
    public BatteryStatus status;
    public final Context context;

    public BatteryReceiver(Context context, Callback listener) {
        this.listener = listener;
        this.context = context;
        // The receiver is live once this returns, and ACTION_BATTERY_CHANGED is sticky, so the
        // current battery intent is also delivered to it.
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            // Any non-null listener that is not a CockpitPanel throws ClassCastException here.
            CockpitPanel cockpitPanel = (CockpitPanel) listener;
            // This writes the status of the panel's batteryReceiver field, which only affects this
            // receiver when that field refers to it.
            cockpitPanel.batteryReceiver.status = cockpitPanel.controller.simState.deviceBattery;
        }

        if (status != null) {
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            // -1 (extra absent) becomes null.
            Integer batteryHealth = health != -1 ? Integer.valueOf(health) : null;

            // A health code without a matching case leaves status.health at its previous value.
            if (batteryHealth != null) {
                switch (batteryHealth) {
                    case BatteryManager.BATTERY_HEALTH_COLD:
                        status.health = BatteryStatus.BatteryHealth.COLD;
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        status.health = BatteryStatus.BatteryHealth.DEAD;
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        status.health = BatteryStatus.BatteryHealth.GOOD;
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        status.health = BatteryStatus.BatteryHealth.OVER_VOLTAGE;
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        status.health = BatteryStatus.BatteryHealth.OVERHEAT;
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        status.health = BatteryStatus.BatteryHealth.UNKNOWN;
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        status.health = BatteryStatus.BatteryHealth.UNSPECIFIED_FAILURE;
                        break;
                }
            }

            int smallIcon = intent.getIntExtra("icon-small", -1);

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // Level and scale are stored raw. For example, level 45 with scale 100 is 45 percent.
            status.remainingCapacity = level != -1 ? Integer.valueOf(level) : null;

            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

            boolean present;
            try {
                present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
            } catch (Exception e) {
                present = true;
            }

            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            status.designCapacity = scale != -1 ? Integer.valueOf(scale) : null;

            String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);

            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            // BatteryManager reports temperature in tenths of a degree Celsius and voltage in
            // millivolts; both are stored unconverted.
            status.temperature = temperature != -1 ? Integer.valueOf(temperature) : null;

            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            status.voltage = voltage != -1 ? Integer.valueOf(voltage) : null;

            // -1 when the extra is absent.
            status.cycleCount = intent.getIntExtra(BatteryManager.EXTRA_CYCLE_COUNT, -1);

            if (listener != null) {
                SimController simController = ((CockpitPanel) listener).controller;
                if (simController != null) {
                    // The timestamp is written only when both the listener and its controller are
                    // set.
                    simController.simState.deviceBattery.updatedTime = System.currentTimeMillis();
                }
            }
        }
    }
}
