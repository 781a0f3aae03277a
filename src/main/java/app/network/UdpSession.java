/*
 * Keeps the local and remote ports, host and listener for a UDP exchange, and sends byte arrays
 * through an endpoint assigned from outside the constructor.
 */
package app.network;

import app.telratro.decode.Callback;

import java.io.IOException;
import java.net.DatagramPacket;

public class UdpSession {
    public final int port;
    public final Callback listener;
    public final int remotePort;
    public UdpEndpoint endpoint;
    public UdpReceiver receiver;
    public String host;

    public UdpSession(int port, String host, int remotePort, Callback listener, int ignored) {
        this.port = port;
        this.host = host;
        this.remotePort = remotePort;
        this.listener = listener;
    }

    public void send(byte[] buffer) throws IOException {
        // Nothing is sent while no endpoint is assigned or the array is empty; the packet goes to
        // the endpoint's own port, not to remotePort.
        if (endpoint != null && buffer.length > 0) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, endpoint.address, endpoint.port);
            if (endpoint.socket.isBound()) endpoint.socket.send(packet);
        }
    }
}
