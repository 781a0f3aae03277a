/*
 * Encodes outgoing values as 41-byte frames (a five-byte header, an int index and eight floats)
 * and sends them through the transport. Subclasses decode each incoming datagram in parseFrame. A
 * datagram longer than five bytes is trimmed to its own length and parsed into the shared
 * AvionicsState. It then clears status.enabled and is reported to the listener. The first datagram
 * after start or after a timeout also sends the subclass-built sendBuffer once. A timeout resends
 * that frame, clears the handshake and raises status.enabled. readFloat and isSet index 36-byte
 * records in readBuffer.
 */
package app.telratro.decode;

import app.avionics.AvionicsState;

import java.net.DatagramPacket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Sends fixed-size frames of one index and eight floats, and reads incoming records through
 * readBuffer.
 */
public abstract class DataConnection extends SimConnection {
    // "DATA" followed by a zero byte
    public final byte[] dataHeader = {0x44, 0x41, 0x54, 0x41, 0x00};
    // "DSEL" followed by 0xff
    public final byte[] selectHeader = {0x44, 0x53, 0x45, 0x4c, (byte) 0xff};
    public final ByteBuffer packetBuffer;
    public boolean handshaken;
    public ByteBuffer readBuffer;
    public ByteBuffer sendBuffer;

    public DataConnection(int port, String host, int remotePort, AvionicsState simState, PacketListener listener) {
        super(port, host, remotePort, simState, listener);
        // 41 bytes is exactly what sendValues writes: 5 header bytes, a 4-byte index and 8 floats
        // of 4 bytes each. Native order gives the index and the floats the device's byte order.
        packetBuffer = ByteBuffer.allocate(41);
        packetBuffer.order(ByteOrder.nativeOrder());
    }

    public abstract void parseFrame(byte[] values, AvionicsState simState);

    @Override
    public void onPacket(DatagramPacket packet, byte[] bytes) {
        // Datagrams of five bytes or fewer, no longer than a header, are dropped silently.
        if (bytes == null || packet.getLength() <= 5) {
            return;
        }
        try {
            if (simState != null) {
                // The receive buffer is reused, so only the datagram's own bytes are parsed.
                parseFrame(java.util.Arrays.copyOf(bytes, packet.getLength()), simState);
                status.enabled = false;
                if (listener != null) {
                    listener.onPacket(status);
                }
            }
            // handshaken stays true until onTimeout clears it, so later datagrams do not resend
            // the frame.
            if (!handshaken) {
                sendFrame();
                handshaken = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeout() {
        sendFrame();
        // With handshaken cleared, the next datagram to arrive sends the frame again.
        handshaken = false;
        if (listener != null) {
            status.enabled = true;
            listener.onPacket(status);
        }
    }

    /**
     * Sends the whole backing array of sendBuffer, which a subclass must assign first. Any
     * exception, including one from an unset buffer, is printed and swallowed.
     */
    public void sendFrame() {
        try {
            transport.send(sendBuffer.array());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float booleanToFloat(Object value) {
        return (Boolean) value ? 1.0f : 0.0f;
    }

    public float toFloat(Object value) {
        return (float)((Integer)value);
    }

    /**
     * Divides by the first ADF's scale, or by 1000 without state. For example, 1500 with a scale
     * of 1000 gives 1.5. The cast requires an Integer.
     */
    public float toFraction(Object value) {
        int v = (Integer)value;
        return v / (simState != null ? simState.panel.adfOne.scale : 1000.0f);
    }

    /**
     * v * 100 is computed in int arithmetic before the float division. For example, 250 with a
     * scale of 1000 gives 25000 / 1000 = 25.0.
     */
    public float toPercent(Object value) {
        int v = (Integer)value;
        return v * 100 / (simState != null ? simState.panel.comOne.scale : 1000.0f);
    }

    /**
     * Takes the fractional part times 60, truncated toward zero. For example, 12.5 gives 30, and a
     * negative input gives negative minutes.
     */
    public int toMinutes(float fraction) {
        return (int)((fraction - (int)fraction) * 60.0f);
    }

    /**
     * For example, 12.515625 gives 30.9375 minutes. Taking away 30 leaves 0.9375, and times 60
     * that is 56.25, so the result is 56.
     */
    public int toSeconds(float fraction) {
        return (int)(((fraction - (int)fraction) * 60.0f - toMinutes(fraction)) * 60.0f);
    }

    // Each record is 36 bytes wide after a 9-byte header
    public boolean isSet(int record, int slot) {
        // For example, record 1 and slot 2 read the float at 2×4 + 36 + 9 = 53. Only a
        // strictly positive value counts as set.
        return readBuffer.getFloat(slot * 4 + (record * 36 + 9)) > 0.0f;
    }

    public float readFloat(int record, int slot) {
        return readBuffer.getFloat(slot * 4 + (record * 36 + 9));
    }

    /**
     * clear resets the position to 0, so each frame overwrites the last one in place. array() then
     * sends all 41 bytes.
     */
    public void sendValues(int index, float v0, float v1, float v2, float v3, float v4, float v5, float v6, float v7) {
        ((Buffer) packetBuffer).clear();
        packetBuffer.put(dataHeader);
        packetBuffer.putInt(index);
        packetBuffer.putFloat(v0);
        packetBuffer.putFloat(v1);
        packetBuffer.putFloat(v2);
        packetBuffer.putFloat(v3);
        packetBuffer.putFloat(v4);
        packetBuffer.putFloat(v5);
        packetBuffer.putFloat(v6);
        packetBuffer.putFloat(v7);
        try {
            transport.send(packetBuffer.array());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the eight helpers puts the value in one slot and -999.0 in the other seven. For
     * example, sendThirdValue(7, 2.5f) sends index 7 with slot 2 set to 2.5.
     */
    public void sendFirstValue(int index, float value) {
        sendValues(index, value, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f);
    }

    public void sendSecondValue(int index, float value) {
        sendValues(index, -999.0f, value, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f);
    }

    public void sendThirdValue(int index, float value) {
        sendValues(index, -999.0f, -999.0f, value, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f);
    }

    public void sendFourthValue(int index, float value) {
        sendValues(index, -999.0f, -999.0f, -999.0f, value, -999.0f, -999.0f, -999.0f, -999.0f);
    }

    public void sendFifthValue(int index, float value) {
        sendValues(index, -999.0f, -999.0f, -999.0f, -999.0f, value, -999.0f, -999.0f, -999.0f);
    }

    public void sendSixthValue(int index, float value) {
        sendValues(index, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f, value, -999.0f, -999.0f);
    }

    public void sendSeventhValue(int index, float value) {
        sendValues(index, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f, value, -999.0f);
    }

    public void sendEighthValue(int index, float value) {
        sendValues(index, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f, -999.0f, value);
    }
}
