/*
 * Hosts the whole panel in one activity. onCreate restores each simulator's endpoint and the
 * chosen simulator from SharedPreferences, then builds a SimController and a PanelView around it
 * and starts the view's render thread. onResume and onPause pair the controller's connection with
 * the render thread's paused flag, and onDestroy interrupts that thread. Panel commands reach
 * handleMenuCommand, which opens the simulator dialog or the aircraft list, or toggles the failure
 * test; the simulator dialog ends in setSimulator, which writes the preferences and retargets the
 * live controller. Purchases go out through BillingStandIn and come back on onPurchaseResult,
 * which updates the shared PurchaseState.
 */
package com.peixsoft.glasscockpittosim.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import aircraft.panel.CockpitHost;
import aircraft.panel.PanelView;
import aircraft.panel.PurchaseState;
import app.avionics.AvionicsState;
import app.avionics.BaseModel;
import app.drawing.ChartUtils;
import app.eula.EulaAcceptListener;
import app.eula.EulaChecker;
import app.eula.FinishOnClickListener;
import app.graphics.Preferences;
import app.screen.Screens;
import app.telratro.decode.PanelOptions;
import app.telratro.decode.SimController;
import app.telratro.decode.SimController.SimType;
import billing.BillingStandIn;

import com.peixsoft.glasscockpittosim.R;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Opens the panel: EULA on first start, then one full-screen PanelView fed by the SimController.
 * The simulator type and its endpoints are kept in the preferences and changed from the MENU
 * button.
 */
public class MainActivity extends Activity implements Screens, CockpitHost, BillingStandIn.Listener {

    /**
     * Frame rate handed to PanelView when it is built in onCreate.
     */
    public static final int FPS = 30;
    /**
     * Product id sent to BillingStandIn.purchase by startPurchase.
     */
    public static final String SKU = "full_version";
    /**
     * No licence key is held here, so ChartUtils.verifyPurchase rejects every answer.
     */
    public static final String PUBLIC_KEY = "";

    public static final String KEY_SIM_TYPE = "simType";
    /**
     * KEY_HOST, KEY_LOCAL_PORT and KEY_REMOTE_PORT are prefixes with the SimType name appended,
     * e.g. simHost_XPLANE11, so every simulator keeps its own endpoint. KEY_SIM_TYPE and
     * KEY_BROADCAST are single keys for the whole app.
     */
    public static final String KEY_HOST = "simHost_";
    public static final String KEY_LOCAL_PORT = "simLocalPort_";
    public static final String KEY_REMOTE_PORT = "simRemotePort_";
    public static final String KEY_BROADCAST = "simBroadcast";

    public Preferences preferences;
    /**
     * Shared with PanelView. startPurchase, onPurchaseResult and selectAircraft write to it, and
     * the view sees those writes without further calls.
     */
    public PurchaseState purchaseState;
    /**
     * The same object is given to PanelView, so onPurchaseResult's write to its connected flag
     * reaches the panel directly.
     */
    public PanelOptions options;
    public SimController controller;
    public PanelView panelView;
    /**
     * Failure test: while set, every model of the sim state reports a fault.
     */
    public boolean failTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // first start: the EULA must be accepted, declining closes the app
        EulaChecker eula = new EulaChecker(this);
        // show() does not block, so the rest of onCreate runs at once and the panel is built
        // behind the dialog. Because the dialog is not cancellable, only its two buttons close it.
        if (!eula.accepted) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.eula_title)
                    .setMessage(R.string.eula_text)
                    .setCancelable(false)
                    .setPositiveButton(R.string.eula_accept, new EulaAcceptListener(eula))
                    .setNegativeButton(R.string.eula_decline, new FinishOnClickListener(eula))
                    .show();
        }

        // simulator type and endpoints kept from the last setup
        preferences = new Preferences(this);
        SharedPreferences prefs = preferences.sharedPreferences;
        // This loop runs while controller is still null, so applyEndpoint writes straight into
        // each SimType constant. Each value falls back to the constant's own host or port when no
        // key was saved for that simulator.
        for (SimType type : SimType.values()) {
            applyEndpoint(type, prefs.getString(KEY_HOST + type.name(), type.host),
                    prefs.getInt(KEY_LOCAL_PORT + type.name(), type.localPort),
                    prefs.getInt(KEY_REMOTE_PORT + type.name(), type.remotePort));
        }
        // With nothing stored the default is XPLANE11. Enum valueOf throws
        // IllegalArgumentException if the stored name matches no SimType.
        SimType simType = SimType.valueOf(prefs.getString(KEY_SIM_TYPE, SimType.XPLANE11.name()));
        boolean broadcast = prefs.getBoolean(KEY_BROADCAST, true);

        purchaseState = new PurchaseState(this);
        options = new PanelOptions();
        // Created after the endpoint loop, so the SimType constants already hold the restored
        // endpoints. From here on, applyEndpoint goes through controller.setEndpoint instead.
        controller = new SimController(this, simType, null, broadcast);
        panelView = new PanelView(this, FPS, controller, PanelView.PanelModel.GC1000, purchaseState, options, this);

        setContentView(panelView);
        // The thread is started only here. onPause and onResume just toggle its paused flag and
        // onDestroy interrupts it, so it is never started a second time.
        panelView.renderThread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the render thread is paused only after a previous onPause
        if (panelView.renderThread.paused) {
            // The layout is told it is shown before the flag is cleared. Clearing the flag and
            // calling notifyAll inside the pauseLock monitor wakes any thread waiting on that
            // lock.
            panelView.layout.onShown();
            synchronized (panelView.renderThread.pauseLock) {
                panelView.renderThread.paused = false;
                panelView.renderThread.pauseLock.notifyAll();
            }
        }
        // Runs on every resume, including the first one after onCreate. onPause stops the
        // connection again.
        controller.createConnection();
    }

    @Override
    protected void onPause() {
        // The connection is stopped first. Setting paused here is what lets onResume later know it
        // must wake the thread and call onShown.
        controller.stopConnection();
        panelView.renderThread.paused = true;
        panelView.layout.onHidden();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The thread is interrupted but not joined.
        panelView.renderThread.interrupt();
        super.onDestroy();
    }

    /**
     * Dispatches the panel's Screen commands. Any value other than MENU, ACFT_MENU and FAIL falls
     * to default and is ignored.
     */
    public void handleMenuCommand(Screen command) {
        switch (command) {
            case MENU:
                showSimulatorSetup();
                break;
            case ACFT_MENU:
                showAircraftMenu();
                break;
            case FAIL:
                // Toggles the flag, so the first FAIL sets the fault on every model and the next
                // one clears it.
                failTest = !failTest;
                setFailed(controller.simState, failTest);
                // the widgets take the state on the next packet, which may not come without a sim
                panelView.onPacket(panelView.data);
                break;
            default:
                break;
        }
    }

    /**
     * Simulator, host and ports, built in code. OK keeps them and reconnects.
     */
    public void showSimulatorSetup() {
        // labels[i] names types[i]. Each radio button's id is its index plus 1, check() preselects
        // the current simulator with ordinal() + 1, and both listeners subtract 1 to get back to
        // the array index.
        final SimType[] types = SimType.values();
        final String[] labels = {"FSX / P3D", "X-Plane 10", "X-Plane 11"};

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final RadioGroup group = new RadioGroup(this);
        for (int i = 0; i < types.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i + 1);
            button.setText(labels[i]);
            group.addView(button);
        }
        group.check(controller.simType.ordinal() + 1);
        // The three fields start from the current simulator's host and ports as held in its
        // SimType constant.
        final EditText host = field("Simulator host", controller.simType.host, InputType.TYPE_CLASS_TEXT);
        final EditText localPort = field("Receive port (this device)", String.valueOf(controller.simType.localPort), InputType.TYPE_CLASS_NUMBER);
        final EditText remotePort = field("Send port (simulator)", String.valueOf(controller.simType.remotePort), InputType.TYPE_CLASS_NUMBER);
        final CheckBox broadcast = new CheckBox(this);
        broadcast.setText("Find the FSX/P3D server by broadcast");
        broadcast.setChecked(controller.broadcastEnabled);
        layout.addView(group);
        layout.addView(host);
        layout.addView(localPort);
        layout.addView(remotePort);
        layout.addView(broadcast);

        // picking another simulator shows its stored endpoint
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Switching the radio button overwrites the fields with the new simulator's stored
                // endpoint, so anything typed for the previous one is not kept.
                SimType type = types[checkedId - 1];
                host.setText(type.host);
                localPort.setText(String.valueOf(type.localPort));
                remotePort.setText(String.valueOf(type.remotePort));
            }
        });

        new AlertDialog.Builder(this)
                .setTitle("Simulator")
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Everything is read when OK is pressed. A blank host keeps type.host, and
                        // a port text that ChartUtils.parseIntOrNull turns into null keeps that
                        // type's current port; for example, an empty receive port keeps
                        // type.localPort.
                        SimType type = types[group.getCheckedRadioButtonId() - 1];
                        String address = host.getText().toString().trim();
                        setSimulator(type, address.isEmpty() ? type.host : address,
                                parsePort(localPort.getText().toString(), type.localPort),
                                parsePort(remotePort.getText().toString(), type.remotePort),
                                broadcast.isChecked());
                    }
                })
                .show();
    }

    /**
     * Stores the simulator setup and applies it: a running link is rebuilt for the new endpoint.
     */
    public void setSimulator(SimType type, String host, int localPort, int remotePort, boolean broadcast) {
        // The preferences are written with apply(), which commits in the background, and then the
        // same values go to the live controller. ipReceived is cleared and setSimType runs last,
        // with true, once the endpoint and the broadcast flag are already in place.
        preferences.sharedPreferences.edit()
                .putString(KEY_SIM_TYPE, type.name())
                .putString(KEY_HOST + type.name(), host)
                .putInt(KEY_LOCAL_PORT + type.name(), localPort)
                .putInt(KEY_REMOTE_PORT + type.name(), remotePort)
                .putBoolean(KEY_BROADCAST, broadcast)
                .apply();
        applyEndpoint(type, host, localPort, remotePort);
        controller.broadcastEnabled = broadcast;
        controller.ipReceived = false;
        controller.setSimType(type, true);
    }

    /**
     * Before the controller exists, which is only during onCreate's loop, the values go straight
     * into the enum constant. SimType constants are shared by every SimController, so this is
     * process-wide state. Afterwards controller.setEndpoint takes them; note that its argument
     * order puts localPort before host.
     */
    public void applyEndpoint(SimType type, String host, int localPort, int remotePort) {
        if (controller != null) {
            controller.setEndpoint(type, localPort, host, remotePort);
        } else {
            type.host = host;
            type.localPort = localPort;
            type.remotePort = remotePort;
        }
    }

    /**
     * Lists the files under assets/aircraft; the picked one is loaded into the panel.
     */
    public void showAircraftMenu() {
        final String[] names;
        // AssetManager.list can throw IOException. In that case, or when the folder is missing or
        // empty, no dialog is shown.
        try {
            names = getAssets().list("aircraft");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (names == null || names.length == 0) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Aircraft")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked asset name is passed on unchanged as the aircraft name.
                        selectAircraft(names[which]);
                    }
                })
                .show();
    }

    /**
     * Stores the name on purchaseState and then has the panel load the aircraft of the same name.
     * The aircraft dialog calls this, and so do the tests, directly.
     */
    public void selectAircraft(String name) {
        purchaseState.aircraftName = name;
        panelView.loadAircraft(name);
    }

    /**
     * Starts a purchase through the billing service; the answer comes back on onPurchaseResult.
     */
    @Override
    public void startPurchase() {
        // The in-progress status is set before the billing call, so it is already in place when
        // the listener answers.
        purchaseState.status = PurchaseState.PurchaseStatus.COMPRANDO;
        purchaseState.purchaseInProgress = true;
        BillingStandIn.purchase(SKU, this);
    }

    /**
     * A paid answer counts only when its signature verifies. The demo countdown stays in force
     * otherwise.
     */
    @Override
    public void onPurchaseResult(boolean paid, String signedData, String signature) {
        // paid is tested first, so verifyPurchase runs only for paid answers.
        boolean verified = paid && ChartUtils.verifyPurchase(PUBLIC_KEY, signedData, signature);
        purchaseState.purchaseInProgress = false;
        purchaseState.purchased = verified;
        // the panel's demo overlay reads the purchase through the panel options
        options.connected = verified;
        // Outcomes: verified gives purchased true and NONE; paid but unverified gives
        // RES_AUTH_FAIL; unpaid gives RES_ERROR. In every case purchaseInProgress is cleared.
        if (verified) {
            purchaseState.status = PurchaseState.PurchaseStatus.NONE;
        } else {
            purchaseState.status = paid ? PurchaseState.PurchaseStatus.RES_AUTH_FAIL : PurchaseState.PurchaseStatus.RES_ERROR;
        }
    }

    /**
     * Failure test: the models held by the sim state (and the ones they hold, such as the radios)
     * report a fault, so every instrument shows its fail placeholder until the next FAIL.
     */
    public static void setFailed(AvionicsState state, boolean failed) {
        // Holds the state's monitor for the whole walk. Only public fields are visited through
        // getFields, one level deep: a top-level BaseModel gets the flag, and the public BaseModel
        // fields of any object whose class lives in AvionicsState's package get it too. Anything
        // nested deeper is not reached.
        synchronized (state) {
            for (Field field : AvionicsState.class.getFields()) {
                try {
                    Object model = field.get(state);
                    if (model instanceof BaseModel) {
                        ((BaseModel) model).secondaryFault = failed;
                    }
                    // Compares Package objects by identity to find holder objects such as the
                    // radio panel. Null fields are skipped so getClass is never called on null.
                    if (model != null && model.getClass().getPackage() == AvionicsState.class.getPackage()) {
                        for (Field inner : model.getClass().getFields()) {
                            Object part = inner.get(model);
                            if (part instanceof BaseModel) {
                                ((BaseModel) part).secondaryFault = failed;
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    // An inaccessible field is logged, and the walk goes on with the next field.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds one single-line input with the given hint, starting text and input type, for the
     * simulator dialog.
     */
    public EditText field(String hint, String text, int inputType) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setText(text);
        edit.setInputType(inputType);
        edit.setSingleLine(true);
        return edit;
    }

    /**
     * Trims the text before parsing, so " 49000 " still yields 49000. Whenever the parser gives
     * null, the caller's current port is returned unchanged.
     */
    public static int parsePort(String text, int current) {
        Integer port = ChartUtils.parseIntOrNull(text.trim());
        return port != null ? port : current;
    }
}
