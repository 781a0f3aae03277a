/*
 * Robolectric tests of the FSX/P3D link, with a local DatagramSocket acting as the simulator. The
 * first test drives the panel's own SimController through the whole exchange: HELLO with the local
 * port, a discovery reply, data records, writes queued by the setters and sent by a
 * QueueDispatcher, and the goodbye on stop. The second test feeds packets straight into a
 * TelratroSession to check short packets, discovery with broadcast off and record decoding. await
 * and freePort come from XPlaneLinkTest, and tearDown restores the FSXP3D enum endpoint and other
 * static flags the tests change.
 */
package app.telratro.decode;

import static app.telratro.decode.XPlaneLinkTest.await;
import static app.telratro.decode.XPlaneLinkTest.freePort;
import static org.junit.Assert.*;

import aircraft.panel.PanelView;
import android.graphics.*;
import app.avionics.AvionicsState;
import app.config.ModeSelector;
import app.drawing.ChartUtils;
import app.instrument.transponder.TransponderPanel;
import app.instrument.widget.FailTestWidget;
import app.telratro.decode.SimController.SimType;
import app.ui.panel.CockpitPanel;
import com.peixsoft.glasscockpittosim.main.MainActivity;
import java.net.*;
import java.nio.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** FSX/P3D link, protocol of TelratroSession: HELLO, discovery, data, writes, goodbye. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FsxLinkTest {
    /**
     * The enum defaults are captured when the test object is built, so tearDown can restore the
     * shared FSXP3D constant after a test has retargeted it.
     */
    private final String host = SimType.FSXP3D.host;
    private final int local = SimType.FSXP3D.localPort, remote = SimType.FSXP3D.remotePort;
    private SimController c;
    private DatagramSocket sim;
    private MainActivity app;

    @Before
    public void setUp() throws Exception {
        sim = new DatagramSocket();
        // A 5 second timeout makes a missing datagram fail the test instead of blocking it.
        sim.setSoTimeout(5000);
        c = new SimController(RuntimeEnvironment.getApplication(), SimType.FSXP3D, null, true);
    }

    @After
    public void tearDown() {
        c.stopConnection();
        if (app != null) app.panelView.renderThread.interrupt();
        ModeSelector.paused = false;
        sim.close();
        SimType t = SimType.FSXP3D;
        t.host = host; t.localPort = local; t.remotePort = remote;
        // Resets a static value on ChartUtils so that nothing from one test carries into the next.
        ChartUtils.lastCode = 0;
    }

    /** 0x12, port, records (u16 offset, int32 value); write: 2, port, offset, value */
    static byte[] data(int... records) {
        // records holds offset/value pairs, and each pair takes 6 bytes (u16 plus int32), which is
        // why the size is 3 + 3 × length; two pairs give 15 bytes. The port field is always 0, and
        // callers pass an even count.
        ByteBuffer b = ByteBuffer.allocate(3 + 3 * records.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0x12).putShort((short) 0);
        for (int i = 0; i < records.length; i += 2) b.putShort((short) records[i]).putInt(records[i + 1]);
        return b.array();
    }

    /**
     * size picks the value width: 9 writes an int32, 7 an int16 and anything else one byte, after
     * the opcode 2, the port and the offset. For example, write(port, 816, 7, 16212) gives a
     * 7-byte frame.
     */
    static byte[] write(int port, int offset, int size, int value) {
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 2).putShort((short) port).putShort((short) offset);
        if (size == 9) b.putInt(value); else if (size == 7) b.putShort((short) value); else b.put((byte) value);
        return b.array();
    }

    /**
     * Skips datagrams with any other first byte, so a repeated HELLO does not disturb a wait for a
     * write. Each sim.receive still fails after the 5 second timeout.
     */
    private byte[] receive(int opcode) throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[64], 64);
        do sim.receive(p); while (p.getData()[0] != opcode);
        return Arrays.copyOf(p.getData(), p.getLength());
    }

    @Test
    public void linkHelloDiscoveryDataWritesAndGoodbye() throws Exception {
        int port = freePort();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        List<Boolean> idle = new CopyOnWriteArrayList<>();
        app = Robolectric.buildActivity(MainActivity.class).create().get();
        PanelView v = app.panelView;
        // c now points at the activity's controller, so tearDown stops this link and not the one
        // made in setUp.
        c = app.controller; // the panel's own link
        c.setSimType(SimType.FSXP3D, false);
        c.setListener(p -> { idle.add(p.enabled); v.onPacket(p); });
        c.setEndpoint(SimType.FSXP3D, port, "localhost", sim.getLocalPort());
        c.createConnection();

        // HELLO (opcode 1, local port) on the receive timeout, idle status pushed
        assertArrayEquals(new byte[]{1, (byte) port, (byte) (port >> 8)}, receive(1));
        await(() -> idle.contains(true));

        // discovery reply with broadcast on retargets the link to the server's IPv4
        sim.send(new DatagramPacket(new byte[]{0x11, 127, 0, 0, 1}, 5, loopback, port));
        await(() -> "127.0.0.1".equals(c.connection.transport.host));
        // The retarget is written into the SimType constant as well as into the live transport.
        assertEquals("127.0.0.1", SimType.FSXP3D.host);
        assertEquals("127.0.0.1", c.connection.transport.host);

        // data records (x 100) land in the members the instruments read
        byte[] d = data(10268, 1, 700, 12050, 1404, 1000, 1408, 27000, 13092, 450000, 2216 + 152, 230000);
        sim.send(new DatagramPacket(d, d.length, loopback, port));
        AvionicsState s = c.simState;
        await(() -> s.engineTwo.rpm.getValue() == 2300f);
        assertEquals(120.5f, s.airData.value, 0.001f);
        assertEquals(-10f, s.attitude.roll, 0.001f);
        assertEquals(270f, s.heading.getValue(), 0.001f);
        assertEquals(4500f, s.pressure.altitude, 0.001f);
        // The latest status after data is not idle.
        await(() -> !idle.get(idle.size() - 1));

        // a data packet ends the pause: the transponder (made with dragging set) is drawn and the
        // FAIL widget, which shows only while paused, is hidden
        CockpitPanel panel = (CockpitPanel) v.layout;
        Bitmap screen = Bitmap.createBitmap(1280, 768, Bitmap.Config.ARGB_8888);
        v.onPacket(v.data);
        v.update();
        v.tick();
        panel.draw(new Canvas(screen), v.paint, v.timer);
        TransponderPanel xpdr = panel.xpdrPanel;
        Bitmap box = xpdr.activeBackground.bitmap;
        // The pixel 2 columns into the transponder's background must match the same spot on the
        // drawn screen.
        assertEquals("transponder drawn", box.getPixel(2, box.getHeight() / 2),
                screen.getPixel(xpdr.centerX - box.getWidth() / 2 + 2, xpdr.centerY));
        // Child 4 of the right panel is the FAIL widget.
        assertFalse(((FailTestWidget) panel.rightPanel.children.get(4)).visible);

        // writes of each size and encoding, in the order queued; nothing for 846 below the band,
        // the ignored 26304 or an unknown offset
        c.setApAltitude(5000f);              // int32: AP altitude ft / 5.006e-05
        c.setBaro(1013.25f);            // int16: baro hPa x 16
        c.setXpdrIdent();                    // one byte
        c.setComStandby(1, 118500);            // COM standby BCD of kHz/10 - 10000
        c.setXpdrCode("4521");               // transponder BCD
        c.enqueue(1996, 90f);                // heading bug (HeadingKnob): deg x 65536/360
        c.enqueue(846, 107000);
        c.setXpdrMode(3);
        c.enqueue(9999, 1);
        c.setObs(1, 370);         // OBS degrees 1..360
        new QueueDispatcher(c).start();
        // The setters only queue their writes; the dispatcher sends them in queue order. That is
        // why each receive(2) below is matched against the next expected frame.
        byte[] alt = receive(2);
        int ft = ByteBuffer.wrap(alt, 5, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        // The raw int32 is checked by converting it back to feet with the same factor, not against
        // a fixed number.
        assertEquals(5000.0, ft * 5.006164428777993e-05, 0.01);
        assertArrayEquals(write(port, 2004, 9, ft), alt);
        // 1013.25 hPa × 16 = 16212.
        assertArrayEquals(write(port, 816, 7, 16212), receive(2));
        assertArrayEquals(write(port, 31635, 6, 1), receive(2));
        // 118500 / 10 = 11850, minus 10000 is 1850, sent as BCD 0x1850.
        assertArrayEquals(write(port, 12570, 7, 0x1850), receive(2));
        assertArrayEquals(write(port, 852, 7, 0x4521), receive(2));
        // 90° × 65536 / 360 = 16384.
        assertArrayEquals(write(port, 1996, 7, 16384), receive(2));
        // An OBS of 370 is sent as 10, the same heading within the 1..360 range.
        assertArrayEquals(write(port, 3150, 7, 10), receive(2));

        c.stopConnection();
        // Stopping sends the goodbye, opcode 6 followed by the local port.
        assertArrayEquals(new byte[]{6, (byte) port, (byte) (port >> 8)}, receive(6));
    }

    @Test
    public void packetRulesAndRecordLayout() {
        AvionicsState s = c.simState;
        List<Boolean> calls = new ArrayList<>();
        // Built by hand and installed as c.connection so that the session and the controller see
        // each other, with the listener only collecting enabled flags.
        TelratroSession link = new TelratroSession(4321, "127.0.0.1", 1, s, p -> calls.add(p.enabled), c);
        c.connection = link;
        c.broadcastEnabled = false;

        // three bytes or fewer: ignored
        byte[] empty = data();
        // data() with no records is exactly 3 bytes, which falls in the ignored range.
        link.onPacket(new DatagramPacket(empty, 3), empty);
        assertTrue(calls.isEmpty());
        assertFalse(s.settings.busReady);

        // discovery with broadcast off: searching ends, the link is not retargeted
        link.status.active = true;
        // Reply for address 10.0.0.9. With broadcast off, it must neither change the host nor set
        // ipReceived.
        byte[] reply = {0x11, 10, 0, 0, 9};
        link.onPacket(new DatagramPacket(reply, 5), reply);
        assertFalse(link.status.active);
        assertFalse(c.ipReceived);
        assertEquals(host, SimType.FSXP3D.host);

        // written offsets decode with the writes' encodings; engine 2 block at +152;
        // a trailing partial record is dropped
        byte[] d = data(846, 0x1850, 852, 0x4521, 816, 16212, 1996, 16384, 12772, 150, 10268, 1,
                4908, 1, 2232 + 152, 18000, 700, 9000);
        // The packet length is one byte short, so the last record (700 with 9000) is cut and
        // airspeed stays 0. The other offsets decode in reverse of the writes: 0x1850 gives
        // 118500, 16212 gives 1013.25, 16384 gives 90, and 18000 at 2232 + 152 gives engine two's
        // oil at 180.
        link.onPacket(new DatagramPacket(d, d.length - 1), d);
        assertEquals(118500, s.panel.comOne.activeValue);
        assertEquals(4521, s.transponder.code);
        assertEquals(1013.25f, s.pressure.baroSetting, 0.001f);
        assertEquals(90f, s.heading.offset, 0.001f);
        assertTrue(s.onGround && s.isConnected());
        assertTrue(s.panel.gpsSelected);
        assertEquals(180f, s.engineTwo.oil.temperature.getValue(), 0.001f);
        assertEquals(0f, s.airData.value, 0f);
        // Only the data packet pushed a status, and it was not idle; the short packet and the
        // discovery reply pushed nothing.
        assertEquals(List.of(false), calls);
    }
}
