package app.network;

import app.sim.client.decode.UdpListener;

import java.io.IOException;
import java.net.DatagramPacket;

public class UdpSession {
    public final int port;
    public final UdpListener listener;
    public final int timeout;
    public UdpEndpoint endpoint;
    public UdpReceiver receiver;
    public String name;

    /**
     * The last argument is ignored.
     */
    public UdpSession(int port, String name, int timeout, UdpListener listener, int ignored) {
        this.port = port;
        this.name = name;
        this.timeout = timeout;
        this.listener = listener;
    }

    public void send(byte[] buffer) throws IOException {
        // Nothing is sent without an endpoint or for an empty buffer.
        if (endpoint != null && buffer.length > 0) {
            // endpoint.address may be null until the host lookup succeeds.
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, endpoint.address, endpoint.port);
            if (endpoint.socket.isBound()) endpoint.socket.send(packet);
        }
    }
}
