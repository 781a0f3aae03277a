/*
 * run sends a DATA frame of all records to the fixed app address every 100 ms from the start,
 * without waiting for a request, and between sends waits up to 100 ms for a packet that receive
 * logs and, for DATA, merges into records. Scenario lines with fewer than eight values leave the
 * rest 0. stop closes the socket, and the SocketException this causes ends the loop.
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the X-Plane 10/11 simulator, which this machine does not have (not a defect).
 * It plays the sim's UDP data link: reads a scenario file of DATA index values (one line per
 * index: the index and eight floats, '#' starts a comment), sends them as DATA frames ("DATA",
 * one byte, then 36-byte records of an int index and eight floats, little-endian) to the app's
 * port ten times a second, and prints the DSEL it receives (the indices the app asks for) and
 * every DATA write (index and slot values) that the app sends back. As X-Plane does, it applies
 * each written record to its own: every slot that is not -999 is stored (an index it did not have
 * is added), so the next frames carry it.
 *
 * Usage: java standin.XPlaneStandIn SCENARIO SIM_PORT APP_HOST APP_PORT [SECONDS]
 */
public class XPlaneStandIn implements Runnable {

    public final Map<Integer, float[]> records = new TreeMap<>();
    public final DatagramSocket socket;
    public final InetSocketAddress app;
    public volatile boolean running = true;

    public XPlaneStandIn(String scenario, int simPort, String appHost, int appPort) throws IOException {
        for (String line : Files.readAllLines(Paths.get(scenario))) {
            String text = line.replaceAll("#.*", "").trim();
            if (text.isEmpty()) {
                continue;
            }
            String[] parts = text.split("\\s+");
            float[] values = new float[8];
            for (int i = 0; i < 8 && i + 1 < parts.length; i++) {
                values[i] = Float.parseFloat(parts[i + 1]);
            }
            records.put(Integer.parseInt(parts[0]), values);
        }
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), simPort));
        socket.setSoTimeout(100);
        app = new InetSocketAddress(appHost, appPort);
    }

    public byte[] dataFrame() {
        ByteBuffer frame = ByteBuffer.allocate(5 + 36 * records.size()).order(ByteOrder.LITTLE_ENDIAN);
        frame.put("DATA".getBytes(StandardCharsets.US_ASCII)).put((byte) 0);
        for (Map.Entry<Integer, float[]> record : records.entrySet()) {
            frame.putInt(record.getKey());
            for (float value : record.getValue()) {
                frame.putFloat(value);
            }
        }
        return frame.array();
    }

    public void receive(byte[] data, int length) {
        String header = new String(data, 0, Math.min(4, length), StandardCharsets.US_ASCII);
        ByteBuffer in = ByteBuffer.wrap(data, 0, length).order(ByteOrder.LITTLE_ENDIAN);
        in.position(5);
        StringBuilder text = new StringBuilder("[xplane] ").append(header);
        if (header.equals("DSEL")) {
            text.append(" indices:");
            while (in.remaining() >= 4) {
                text.append(' ').append(in.getInt());
            }
        } else if (header.equals("DATA")) {
            while (in.remaining() >= 36) {
                int index = in.getInt();
                float[] record = records.computeIfAbsent(index, key -> new float[8]);
                text.append(" write index ").append(index).append(" slots");
                for (int i = 0; i < 8; i++) {
                    float value = in.getFloat();
                    text.append(' ').append(value);
                    if (value != -999f) {
                        record[i] = value;
                    }
                }
            }
        } else {
            text.append(" (").append(length).append(" bytes)");
        }
        System.out.println(text);
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        long nextSend = 0;
        while (running) {
            try {
                if (System.currentTimeMillis() >= nextSend) {
                    byte[] frame = dataFrame();
                    socket.send(new DatagramPacket(frame, frame.length, app));
                    nextSend = System.currentTimeMillis() + 100;
                }
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                receive(packet.getData(), packet.getLength());
            } catch (SocketTimeoutException e) {
                // nothing received: send the next frame
            } catch (SocketException e) {
                break;
            } catch (IOException e) {
                System.out.println("[xplane] " + e);
            }
        }
    }

    public void stop() {
        running = false;
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        XPlaneStandIn sim = new XPlaneStandIn(args[0], Integer.parseInt(args[1]), args[2], Integer.parseInt(args[3]));
        Thread thread = new Thread(sim, "xplane-stand-in");
        thread.start();
        if (args.length > 4) {
            Thread.sleep(Long.parseLong(args[4]) * 1000);
            sim.stop();
        }
    }
}
