/*
 * Robolectric tests of the X-Plane 11 link over loopback UDP. The first test runs a SimController
 * against a DatagramSocket acting as X-Plane: with no data, the receive timeout sends a DSEL
 * naming the data indices; DATA frames sent from the socket are decoded into the AvionicsState;
 * and queued setters go out as DATA frames through a QueueDispatcher. The second test feeds
 * packets straight into an XPlane11Connection to check short, foreign and truncated packets, slot
 * conversions and a setter used with no connection. data, await and freePort are shared with
 * FsxLinkTest, and tearDown restores the XPLANE11 endpoint the test overwrites.
 */
package app.telratro.decode;

import static org.junit.Assert.*;

import app.avionics.AvionicsState;
import app.telratro.decode.SimController.SimType;
import java.net.*;
import java.nio.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** X-Plane link over UDP on 127.0.0.1: DSEL, DATA decoding, timeouts, DATA writes. */
@RunWith(RobolectricTestRunner.class)
public class XPlaneLinkTest {
    /**
     * Enum defaults captured so tearDown can put the shared XPLANE11 constant back.
     */
    private final String host = SimType.XPLANE11.host;
    private final int local = SimType.XPLANE11.localPort, remote = SimType.XPLANE11.remotePort;
    private SimController controller;
    private DatagramSocket sim;

    @After
    public void tearDown() {
        if (controller != null) controller.stopConnection();
        if (sim != null) sim.close();
        SimType t = SimType.XPLANE11;
        t.host = host; t.localPort = local; t.remotePort = remote;
    }

    /** "DATA\0", then per record an int index and eight floats, little endian. */
    static byte[] data(float[]... records) {
        // A record is 36 bytes: a 4-byte index plus 8 floats. Slots not given are 0, so {3, 120}
        // is index 3 with 120 in slot 1 and zeros after it.
        ByteBuffer b = ByteBuffer.allocate(5 + 36 * records.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("DATA".getBytes()).put((byte) 0);
        for (float[] r : records) {
            b.putInt((int) r[0]);
            for (int i = 1; i <= 8; i++) b.putFloat(i < r.length ? r[i] : 0f);
        }
        return b.array();
    }

    /**
     * Polls every 20 ms for up to 5 s, then asserts once more, so a condition still false at the
     * deadline fails the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Lets the system pick a free port, reads it and closes the socket again. The port is free at
     * that moment, not reserved.
     */
    static int freePort() throws SocketException {
        try (DatagramSocket s = new DatagramSocket(0)) { return s.getLocalPort(); }
    }

    /**
     * Skips datagrams until the first four bytes match head. The returned buffer covers only the
     * datagram's own length, in little endian, with offsets counted from the packet start.
     */
    private ByteBuffer receive(String head) throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[512], 512);
        do sim.receive(p); while (!new String(p.getData(), 0, 4).equals(head));
        return ByteBuffer.wrap(p.getData(), 0, p.getLength()).slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    @Test
    public void linkSelectsDecodesTimesOutAndWrites() throws Exception {
        sim = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        sim.setSoTimeout(5000);
        int appPort = freePort();
        List<Boolean> idle = new CopyOnWriteArrayList<>();
        // Broadcast is off, and every status push is recorded by its enabled flag.
        controller = new SimController(RuntimeEnvironment.getApplication(), SimType.XPLANE11, p -> idle.add(p.enabled), false);
        // The app receives on appPort and sends to the socket's port on 127.0.0.1.
        controller.setEndpoint(SimType.XPLANE11, appPort, "127.0.0.1", sim.getLocalPort());
        controller.createConnection();

        // no data yet: the receive timeout sends the DSEL naming the indices and pushes idle status
        ByteBuffer dsel = receive("DSEL");
        assertEquals((byte) 0xff, dsel.get(4));
        // 5 header bytes plus 59 int indices of 4 bytes each.
        assertEquals(5 + 59 * 4, dsel.limit());
        List<Integer> indices = new ArrayList<>();
        for (int i = 5; i < dsel.limit(); i += 4) indices.add(dsel.getInt(i));
        assertTrue(indices.containsAll(List.of(3, 17, 20, 38, 104)));
        await(() -> idle.contains(true));

        // speeds, attitude, altitude, engine rpm land where the instruments read them
        byte[] frame = data(new float[]{3, 120}, new float[]{17, 5, 10, 270},
                new float[]{20, 0, 0, 0, 1500, 0, 4500}, new float[]{38, 2400, 2300});
        sim.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), appPort));
        AvionicsState s = controller.simState;
        await(() -> s.engineTwo.rpm.getValue() == 2300f);
        assertEquals(120f, s.airData.value, 0f);
        assertEquals(5f, s.attitude.pitch, 0f);
        assertEquals(-10f, s.attitude.roll, 0f);
        assertEquals(270f, s.heading.getValue(), 0f);
        assertEquals(4500f, s.pressure.altitude, 0f);
        assertFalse(s.onGround);
        assertEquals(2400f, s.engineOne.rpm.getValue(), 0f);
        assertFalse(idle.get(idle.size() - 1));

        // setters go out as one-slot DATA frames (others -999) through the queue dispatcher
        controller.setBaro(1013.25f);
        controller.setComStandby(1, 118500);
        controller.setXpdrCode("4521");
        new QueueDispatcher(controller).start();
        // Each row is {index, slot, value}: baro as 1013.25 × 0.029529983 ≈ 29.92 in slot 0, COM
        // standby 118500 sent as 11850 in slot 1, and the code 4521 in slot 1.
        float[][] expect = {{7, 0, 1013.25f * 0.029529983f}, {96, 1, 11850}, {104, 1, 4521}};
        for (float[] e : expect) {
            ByteBuffer b = receive("DATA");
            // 41 = 5 header bytes + 4 index bytes + 8 floats of 4 bytes.
            assertEquals(41, b.limit());
            assertEquals((int) e[0], b.getInt(5));
            for (int slot = 0; slot < 8; slot++)
                assertEquals(slot == e[1] ? e[2] : -999f, b.getFloat(9 + 4 * slot), 0.01f);
        }
    }

    @Test
    public void decoderRulesSlotsAndShortOrForeignPackets() {
        AvionicsState s = new AvionicsState();
        List<Boolean> calls = new ArrayList<>();
        XPlane11Connection link = new XPlane11Connection(0, "127.0.0.1", 0, s, p -> calls.add(p.enabled));

        // five bytes or fewer: ignored, nothing pushed; another prologue changes no state
        byte[] five = data();
        link.onPacket(new DatagramPacket(five, 5), five);
        assertTrue(calls.isEmpty());
        assertFalse(s.settings.busReady);
        byte[] foreign = data(new float[]{3, 99});
        // Changing only the first byte makes the prologue foreign, and its record must then leave
        // airspeed at 0.
        foreign[0] = 'X';
        link.onPacket(new DatagramPacket(foreign, foreign.length), foreign);
        assertEquals(0f, s.airData.value, 0f);

        // only the datagram's own bytes count, and a trailing partial record is dropped
        byte[] two = data(new float[]{3, 80}, new float[]{3, 999});
        // The length ends 20 bytes into the second record, so only the 80 is read and the 999 is
        // dropped.
        link.onPacket(new DatagramPacket(two, 5 + 36 + 20), two);
        assertEquals(80f, s.airData.value, 0f);

        // slot order and conversions of further indices
        byte[] more = data(new float[]{3, 0, 0, 130}, new float[]{7, 29.92f, 0, 4.8f},
                new float[]{16, 0, 0, (float) Math.PI / 2}, new float[]{20, 0, 0, 0, 1.5f},
                new float[]{96, 11850, 12170}, new float[]{104, 3, 4521});
        link.onPacket(new DatagramPacket(more, more.length), more);
        assertEquals(130f, s.airData.trueSpeed.value, 0f);
        assertEquals(29.92f / 0.029529983f, s.pressure.baroSetting, 0.01f);
        assertEquals(90f, s.turnRate.getValue(), 0.01f);
        assertTrue(s.onGround);
        assertEquals(118500, s.panel.comOne.activeValue);
        assertEquals(121700, s.panel.comOne.standbyValue);
        assertEquals(3, s.transponder.mode);
        assertEquals(4521, s.transponder.code);
        assertFalse(calls.get(calls.size() - 1));

        // before any connection a setter applies locally and pushes no status
        SimController unconnected = new SimController(RuntimeEnvironment.getApplication(), SimType.XPLANE11, p -> calls.add(p.enabled), false);
        // Records the count first, so the check can show that the setter with no connection pushed
        // no status.
        int pushed = calls.size();
        unconnected.setXpdrMode(2);
        assertEquals(2, unconnected.simState.transponder.mode);
        assertEquals(pushed, calls.size());
    }
}
