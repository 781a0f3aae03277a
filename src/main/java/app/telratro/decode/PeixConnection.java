/*
 * Exchanges one-byte-opcode datagrams with the simulator. Incoming packets starting 0x11 carry the
 * simulator's IPv4 address, and those starting 0x12 carry data that TelratroProcessor decodes into
 * the shared AvionicsState. Outgoing commands reach accept, which hands them to PacketWriter. Its
 * send methods build small frames tagged with the local port and flush them through the transport.
 * While not stopped, a timeout sends helloBuffer, and stop sends goodbyeBuffer before the socket
 * closes. The controller passed in is cast to SimController wherever it is used.
 */
package app.telratro.decode;

import android.util.Log;

import app.avionics.AvionicsState;
import app.network.HostResolver;
import app.network.UdpSession;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Objects;

public abstract class PeixConnection extends SimConnection {

    public boolean stopped;
    public final PacketWriter packetWriter;
    public final TelratroProcessor decoder;
    public final Handler controller;
    public ByteBuffer helloBuffer;
    public ByteBuffer goodbyeBuffer;

    public PeixConnection(int port, String ip, int remotePort, AvionicsState simState, PacketListener packetListener, Handler simController) {
        super(port, ip, remotePort, simState, packetListener);
        controller = simController;
        decoder = new TelratroProcessor();
        packetWriter = new PacketWriter();

        // Sent on stop: opcode 6 followed by the local port
        goodbyeBuffer = ByteBuffer.allocate(3);
        goodbyeBuffer.put((byte) 6);
        // putShort writes the low byte first, so port 21212 (0x52DC) goes out as 0xDC, 0x52. With
        // the opcode, these fill the three-byte buffer exactly.
        putShort(goodbyeBuffer, this.transport.port);
    }

    public void putShort(ByteBuffer buffer, int value) {
        buffer.put((byte)value);
        buffer.put((byte)(value >> 8));
    }

    /**
     * Writes two low-byte-first shorts, four bytes in all, so the buffer needs room for both.
     */
    public void putShortPair(ByteBuffer buffer, int value1, int value2) {
        buffer.put((byte)value1);
        buffer.put((byte)(value1 >> 8));
        buffer.put((byte)value2);
        buffer.put((byte)(value2 >> 8));
    }

    @Override
    public void accept(int offset, Object value) {
        packetWriter.accept(offset, value);
    }

    @Override
    public void onPacket(DatagramPacket packet, byte[] data) {
        int length = packet.getLength();
        // Packets of three bytes or fewer are dropped. The first byte picks the handler, and any
        // other opcode is ignored.
        if (data == null || length <= 3) {
            return;
        }
        switch (data[0]) {
            case 0x11:
                // Reply carrying the simulator's IPv4 address
                if (controller != null && length > 4) {
                    // The length check guarantees that bytes 1 to 4, the address, were received.
                    byte[] bytes = new byte[4];
                    System.arraycopy(data, 1, bytes, 0, 4);
                    InetAddress address;
                    String ip;
                    try {
                        address = InetAddress.getByAddress(bytes);
                        ip = address.getHostAddress();
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        // A four-byte array always forms a valid address, so this branch only
                        // reuses the literal that SimType also holds as its default host.
                        ip = "192.168.1.2";
                    }
                    Log.d("PeixConn", "IP Received: " + ip);
                    SimController simController = (SimController)controller;
                    // Only in broadcast mode is the address stored. It goes into the FSXP3D enum
                    // constant, which every controller shares, and into the current connection's
                    // session. That session's endpoint is then re-resolved on a new HostResolver
                    // thread.
                    if (simController.broadcastEnabled) {
                        simController.ipReceived = true;
                        SimController.SimType fsxP3D = SimController.SimType.FSXP3D;
                        simController.setEndpoint(fsxP3D, fsxP3D.localPort, ip, fsxP3D.remotePort);
                        UdpSession session = simController.connection.transport;
                        session.host = ip;
                        app.network.UdpEndpoint sender = session.endpoint;
                        Objects.requireNonNull(sender);
                        new HostResolver(sender, ip).start();
                    }
                    // Runs whether or not broadcast is on, so the listener always gets the status
                    // after an address reply.
                    simController.connection.status.active = false;
                    simController.flushStatus();
                }
                break;
            case 0x12:
                // Data packet decoded into the simulator state
                if (controller != null) {
                    ((SimController)controller).ipReceived = true;
                }
                try {
                    if (simState != null) {
                        // The lock keeps concurrent processPacket calls on the one decoder from
                        // interleaving.
                        synchronized (decoder) {
                            decoder.processPacket(data, length, 3, simState);
                        }
                        status.enabled = false;
                        if (listener != null) {
                            listener.onPacket(status);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onTimeout() {
        if (!stopped) {
            // flush drops the writer's reference after a successful send, while helloBuffer keeps
            // its own for the next timeout.
            packetWriter.buffer = helloBuffer;
            packetWriter.flush();
            if (controller != null) {
                SimController simController = (SimController)controller;
            }
            if (listener != null) {
                status.enabled = true;
                listener.onPacket(status);
            }
        }
    }

    @Override
    public void restart() throws SocketException {
        // Cleared before the receiver restarts so that its timeouts send hello again.
        stopped = false;
        super.restart();
    }

    @Override
    public void stop() {
        // Set first so that a timeout during shutdown sends no hello.
        stopped = true;
        Thread thread = new Thread() {
            @Override
            public void run() {
                packetWriter.buffer = goodbyeBuffer;
                packetWriter.flush();
            }
        };
        thread.start();
        try {
            // Waits at most 300 ms for the goodbye send. super.stop then closes the receiver and
            // socket whether or not the send has finished.
            thread.join(300);
        } catch (InterruptedException ignored) {}
        super.stop();
    }

    public class PacketWriter extends CommandEncoder implements Connection.Sender {

        /**
         * The frame is nine bytes: opcode 2, two port bytes, the offset low byte first, then the
         * four-byte value. For example, offset 816 (0x330) is written as 0x30, 0x03. A null value
         * sends nothing.
         */
        @Override
        public void sendInt32(int offset, Integer value) {
            if (value != null) {
                allocateBuffer(9);
                writeByte(2);
                writeShort(transport.port);
                buffer.put((byte)offset);
                buffer.put((byte)(offset >> 8));
                writeInt(value);
                flush();
            }
        }

        /**
         * Same layout with a two-byte value, seven bytes in all. The Integer is narrowed to a
         * short first.
         */
        @Override
        public void sendInt16(int offset, Integer value) {
            if (value != null) {
                allocateBuffer(7);
                writeByte(2);
                writeShort(transport.port);
                buffer.put((byte)offset);
                buffer.put((byte)(offset >> 8));
                writeShort(value.shortValue());
                flush();
            }
        }

        @Override
        public int connectionId() {
            return transport.port;
        }

        /**
         * Sends the whole backing array and then drops it. If send throws, the buffer is kept and
         * the error is ignored.
         */
        @Override
        public void flush() {
            try {
                transport.send(buffer.array());
                buffer = null;
            } catch (Exception ignored) {}
        }
    }
}
