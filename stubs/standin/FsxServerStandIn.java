/*
 * run alternates between sending a DATA packet of the whole table every 100 ms to the address the
 * last HELLO gave and waiting up to 100 ms for a packet that onPacket handles. Nothing is sent
 * before a HELLO or after a GOODBYE. Table writes and packet building both lock the instance. stop
 * closes the socket, and the SocketException this causes ends the loop.
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the PC-side FSX/P3D server, which this machine does not have (not a defect).
 * It speaks the protocol written down at the top of app.telratro.decode.TelratroSession: answers
 * each HELLO (0x01) with DISCOVERY (0x11 and its IPv4 address), then streams DATA packets
 * (0x12, port, 6-byte records of offset and int32 value, little-endian) ten times a second to the
 * app, built from a scenario file of offset values ("OFFSET VALUE" per line, the value already in
 * the record's encoding, '#' starts a comment). Each WRITE (0x02) is applied to its table, so
 * the next DATA packet carries it, and printed; the GOODBYE (0x06) is printed and ends the stream.
 *
 * Usage: java standin.FsxServerStandIn SCENARIO SERVER_PORT [SECONDS]
 */
public class FsxServerStandIn implements Runnable {

    /** Offset 2034, the autopilot vertical speed, is the one signed 16-bit value that is written. */
    public static final int SIGNED_SHORT_OFFSET = 2034;

    public final Map<Integer, Integer> table = new TreeMap<>();
    public final DatagramSocket socket;
    public volatile InetSocketAddress app;
    public volatile boolean running = true;

    public FsxServerStandIn(String scenario, int serverPort) throws IOException {
        for (String line : Files.readAllLines(Paths.get(scenario))) {
            String text = line.replaceAll("#.*", "").trim();
            if (!text.isEmpty()) {
                String[] parts = text.split("\\s+");
                table.put(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            }
        }
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), serverPort));
        socket.setSoTimeout(100);
    }

    public synchronized byte[] dataPacket(int port) {
        ByteBuffer packet = ByteBuffer.allocate(3 + 6 * table.size()).order(ByteOrder.LITTLE_ENDIAN);
        packet.put((byte) 0x12).putShort((short) port);
        for (Map.Entry<Integer, Integer> record : table.entrySet()) {
            packet.putShort((short) (int) record.getKey()).putInt(record.getValue());
        }
        return packet.array();
    }

    public void onPacket(DatagramPacket packet) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength()).order(ByteOrder.LITTLE_ENDIAN);
        int opcode = in.get();
        int port = in.remaining() >= 2 ? in.getShort() & 0xffff : -1;
        switch (opcode) {
            case 0x01:
                if (app == null) {
                    System.out.println("[fsx] HELLO from " + packet.getAddress().getHostAddress() + " port " + port);
                }
                app = new InetSocketAddress(packet.getAddress(), port);
                byte[] reply = new byte[5];
                reply[0] = 0x11;
                System.arraycopy(socket.getLocalAddress().getAddress(), 0, reply, 1, 4);
                socket.send(new DatagramPacket(reply, reply.length, app));
                break;
            case 0x02:
                int offset = in.getShort() & 0xffff;
                int value;
                if (in.remaining() >= 4) {
                    value = in.getInt();
                } else if (in.remaining() >= 2) {
                    short raw = in.getShort();
                    value = offset == SIGNED_SHORT_OFFSET ? raw : raw & 0xffff;
                } else {
                    value = in.get() & 0xff;
                }
                synchronized (this) {
                    table.put(offset, value);
                }
                System.out.println("[fsx] WRITE offset " + offset + " value " + value + " (0x" + Integer.toHexString(value) + ")");
                break;
            case 0x06:
                System.out.println("[fsx] GOODBYE port " + port);
                app = null;
                break;
            default:
                System.out.println("[fsx] unknown opcode " + opcode);
        }
    }

    @Override
    public void run() {
        byte[] buffer = new byte[2048];
        long nextSend = 0;
        while (running) {
            try {
                InetSocketAddress target = app;
                if (target != null && System.currentTimeMillis() >= nextSend) {
                    byte[] data = dataPacket(target.getPort());
                    socket.send(new DatagramPacket(data, data.length, target));
                    nextSend = System.currentTimeMillis() + 100;
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                onPacket(packet);
            } catch (SocketTimeoutException e) {
                // nothing received: send the next packet
            } catch (SocketException e) {
                break;
            } catch (IOException e) {
                System.out.println("[fsx] " + e);
            }
        }
    }

    public void stop() {
        running = false;
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        FsxServerStandIn server = new FsxServerStandIn(args[0], Integer.parseInt(args[1]));
        new Thread(server, "fsx-stand-in").start();
        if (args.length > 2) {
            Thread.sleep(Long.parseLong(args[2]) * 1000);
            server.stop();
        }
    }
}
