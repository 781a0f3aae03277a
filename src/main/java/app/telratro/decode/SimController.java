/*
 * Owns the shared AvionicsState and the current simulator connection, choosing the connection's
 * class and endpoint from a SimType. Panel setters put key and value messages into a concurrent
 * queue, which QueueDispatcher later drains into connection.accept. Several setters also update
 * simState, some only while the link is idle. Idle means there is no connection, or a timeout has
 * raised status.enabled. While idle, they push the status to the listener. running records whether
 * the last createConnection restarted its connection, and setSimType uses it to decide whether to
 * rebuild.
 */
package app.telratro.decode;

import android.content.Context;
import android.util.Log;

import app.avionics.AircraftSettings;
import app.avionics.AvionicsState;
import app.avionics.Panel;
import app.drawing.ChartUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class SimController implements Handler {
    public final ConcurrentLinkedQueue<PendingMessage<Integer, Object>> messageQueue;
    public final Context context;
    public final AvionicsState simState;
    public SimConnection connection;
    public PacketListener listener;
    public boolean ipReceived;
    public boolean broadcastEnabled;
    public SimType simType;
    public boolean running;

    public SimController(Context context, SimType simType, PacketListener listener, boolean broadcast) {
        // Runs while connection is still null, so only the field is set.
        setListener(listener);
        simState = new AvionicsState();
        this.context = context;
        broadcastEnabled = broadcast;
        // With running still false, this call cannot stop or create a connection, so nothing
        // touches messageQueue before it is assigned below.
        setSimType(simType, false);
        messageQueue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public final void flushStatus() {
        if (listener != null && connection != null) {
            listener.onPacket(connection.status);
        }
    }

    public final boolean isIdle() {
        // enabled is raised by the connections' onTimeout and cleared by each decoded data packet.
        return connection == null || connection.status.enabled;
    }

    public void setApAltitude(float altitude) {
        enqueue(2004, altitude);
        AircraftSettings settings = simState.settings;
        // These are written whether or not the link is idle, unlike the flight director and baro
        // values.
        settings.skipCount = 10;
        settings.selectedAltitude = altitude;
        if (isIdle()) {
            flushStatus();
        }
    }

    public void setFlightDirector(boolean on) {
        enqueue(12000, on);
        if (isIdle()) {
            simState.settings.flightDirector.setPumpOn(on);
            flushStatus();
        }
    }

    /**
     * Swaps standby into active for the selected COM radio. Channel 2 selects the second radio,
     * any other value the first. For example, active 11030 and standby 11370 become active 11370
     * and standby 11030. The whole swap runs under the panel lock.
     */
    public void swapComFrequencies() {
        synchronized (simState.panel) {
            Panel panel = simState.panel;
            int channelType = panel.selectedCom;
            int activeFreq = (channelType != 2 ? panel.comOne : panel.comTwo).activeValue;
            int standbyFreq = (channelType != 2 ? panel.comOne : panel.comTwo).standbyValue;

            // Standby becomes active, the old active value becomes standby
            int fieldType;
            if (channelType != 2) {
                panel.comOne.setActiveValue(standbyFreq, true);
                fieldType = 846;
            } else {
                panel.comTwo.setActiveValue(standbyFreq, true);
                fieldType = 12568;
            }
            // The active change is queued before the standby change that setComStandby queues
            // below.
            enqueue(fieldType, standbyFreq);

            if (isIdle()) {
                flushStatus();
            }

            // Still inside the panel lock, this writes the old active value to standby, queues it
            // and may flush a second time.
            setComStandby(channelType, activeFreq);
        }
    }

    public void setBaro(float baro) {
        enqueue(816, baro);
        if (isIdle()) {
            simState.pressure.baroSetting = baro;
            flushStatus();
        }
    }

    public void setListener(PacketListener packetListener) {
        listener = packetListener;
        if (connection != null) {
            // The connection's listener is replaced while holding the connection's lock.
            synchronized (connection) {
                connection.listener = packetListener;
            }
        }
    }

    public void setSimType(SimType simType, boolean force) {
        boolean wasRunning = running;
        if (this.simType != null) {
            // For example, while running on XPLANE10, setSimType(XPLANE11, false) stops, sets
            // force and recreates the connection. setSimType(XPLANE10, false) keeps the connection
            // and only maps the simulator type.
            if (simType != this.simType || force) {
                if (wasRunning) {
                    stopConnection();
                }
                force = true;
            }
        } else if (wasRunning) {
            // With no previous type, a running connection is stopped here and is rebuilt only if
            // force was passed as true.
            stopConnection();
        }
        this.simType = simType;
        if (force && wasRunning) {
            createConnection();
        }

        // Both X-Plane types map to the same simulator type.
        switch (this.simType) {
            case FSXP3D:
                simState.simulator = AvionicsState.SimulatorType.FSX;
                break;
            case XPLANE10:
            case XPLANE11:
                simState.simulator = AvionicsState.SimulatorType.XPLANE;
                break;
        }
    }

    public void createConnection() {
        SimType fsxP3D = SimType.FSXP3D;
        if (simType != null) {
            switch (simType) {
                case FSXP3D:
                    // Broadcast discovery applies only until an address reply sets ipReceived. The
                    // address fetched with true is logged as the broadcast target.
                    if (broadcastEnabled && !ipReceived) {
                        String broadcastAddress = ChartUtils.getWifiIpAddress(context, true);
                        Log.d("GA Panel", "IP Broadcast: " + broadcastAddress);
                        // Without that address, the configured FSXP3D host is used instead.
                        if (broadcastAddress == null) {
                            connection = new TelratroSession(fsxP3D.localPort, fsxP3D.host, fsxP3D.remotePort, simState, listener, this);
                        } else {
                            connection = new TelratroSession(fsxP3D.localPort, broadcastAddress, fsxP3D.remotePort, simState, listener, this);
                            connection.status.active = false;
                        }
                    } else {
                        connection = new TelratroSession(fsxP3D.localPort, fsxP3D.host, fsxP3D.remotePort, simState, listener, this);
                        connection.status.active = false;
                    }
                    break;
                case XPLANE10:
                    connection = new XPlane10Connection(SimType.XPLANE10.localPort, SimType.XPLANE10.host, SimType.XPLANE10.remotePort, simState, listener);
                    // The X-Plane host is configured, never discovered.
                    ipReceived = true;
                    connection.status.active = false;
                    break;
                case XPLANE11:
                    connection = new XPlane11Connection(SimType.XPLANE11.localPort, SimType.XPLANE11.host, SimType.XPLANE11.remotePort, simState, listener);
                    ipReceived = true;
                    connection.status.active = false;
                    break;
            }
        }

        if (connection != null) {
            try {
                // A failed restart leaves running false, and the status is flushed in either case.
                connection.restart();
                // The label holds the address fetched with false, and count holds the local port.
                connection.status.label = ChartUtils.getWifiIpAddress(context, false);
                connection.status.count = connection.transport.port;
                running = true;
            } catch (Exception exception) {
                exception.printStackTrace();
                running = false;
            }
            flushStatus();
        }
    }

    public boolean isFsxP3D() {
        return this.simType == SimType.FSXP3D;
    }

    public void setAdfStandby(int channel, int frequency) {
        int fieldType;
        // Channel 2 picks the second ADF and any other value the first. The standby value is
        // written locally even when the link is not idle.
        if (channel != 2) {
            simState.panel.adfOne.setStandbyValue(frequency, true);
            fieldType = 26360;
        } else {
            simState.panel.adfTwo.setStandbyValue(frequency, true);
            fieldType = 26356;
        }
        enqueue(fieldType, frequency);
        if (isIdle()) {
            flushStatus();
        }
    }

    public void setApVerticalSpeed(int value) {
        enqueue(2034, value);
    }

    public void setComStandby(int channel, int frequency) {
        int fieldType;
        if (channel != 2) {
            simState.panel.comOne.setStandbyValue(frequency, true);
            fieldType = 12570;
        } else {
            simState.panel.comTwo.setStandbyValue(frequency, true);
            fieldType = 12572;
        }
        enqueue(fieldType, frequency);
        if (isIdle()) {
            flushStatus();
        }
    }

    public void setObs(int slot, int value) {
        int fieldType;
        if (slot != 2) {
            simState.navOne.setCourse(value, true);
            fieldType = 3150;
        } else {
            simState.navTwo.setCourse(value, true);
            fieldType = 3166;
        }
        enqueue(fieldType, value);
        if (isIdle()) {
            flushStatus();
        }
    }

    public void setNavGpsSwitch(boolean value) {
        enqueue(4908, value);
    }

    /**
     * Transponder code as its four digits, e.g. "1200" (852: BCD on FSX, index 104 on X-Plane).
     */
    public void setXpdrCode(String code) {
        enqueue(852, code);
        if (isIdle()) {
            // The code is queued before Integer.valueOf parses it, which throws
            // NumberFormatException on non-digits. For example, "0451" becomes 451, losing the
            // leading zero.
            simState.transponder.setCode(Integer.valueOf(code));
            flushStatus();
        }
    }

    /**
     * Transponder mode: 1 STBY, 2 ON, 3 ALT, 4 GND (26304: index 104 slot 0 on X-Plane).
     */
    public void setXpdrMode(int mode) {
        enqueue(26304, mode);
        if (isIdle()) {
            simState.transponder.setMode(mode);
            flushStatus();
        }
    }

    /**
     * Transponder IDENT (31635, 0x7B93: ident flag byte).
     */
    public void setXpdrIdent() {
        enqueue(31635, true);
    }

    public void setNavStandby(int channel, int frequency) {
        int fieldType;
        if (channel != 2) {
            simState.panel.navOne.setStandbyValue(frequency, true);
            fieldType = 12574;
        } else {
            simState.panel.navTwo.setStandbyValue(frequency, true);
            fieldType = 12576;
        }
        enqueue(fieldType, frequency);
        if (isIdle()) {
            flushStatus();
        }
    }

    public void setEndpoint(SimType simType, int localPort, String host, int remotePort) {
        // This changes the enum constant, so every controller and every later createConnection see
        // the new endpoint.
        simType.host = host;
        simType.remotePort = remotePort;
        simType.localPort = localPort;
    }

    public void stopConnection() {
        if (connection != null) {
            connection.stop();
        }
        // running is cleared even when there was no connection.
        running = false;
    }

    /**
     * Non-blocking and unbounded. Values arrive boxed as Float, Boolean, Integer or String, so the
     * consumer must handle each of these.
     */
    public final void enqueue(Integer key, Object value) {
        messageQueue.add(new PendingMessage<Integer, Object>(key, value));
    }

    /**
     * Default endpoints for each simulator. The fields are mutable and are changed through
     * setEndpoint. Both X-Plane entries use port 49000 locally and remotely.
     */
    public enum SimType {
        FSXP3D(21212, "192.168.1.2", 43000),
        XPLANE10(49000, "192.168.1.2", 49000),
        XPLANE11(49000, "192.168.1.2", 49000);

        public String host;
        public int localPort;
        public int remotePort;

        SimType(int localPort, String ip, int remotePort) {
            this.localPort = localPort;
            this.host = ip;
            this.remotePort = remotePort;
        }
    }
}
