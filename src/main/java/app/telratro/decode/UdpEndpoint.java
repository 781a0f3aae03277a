/*
 * Base that owns one UdpSession, built with this object as the callback for the abstract onPacket
 * and onTimeout, plus the local port, remote address and a 2000 value. restart replaces the
 * receiver thread and the send endpoint using the session's current port, host and remote port.
 * stop shuts down the same two without replacing them.
 */
package app.telratro.decode;

import app.network.UdpReceiver;
import app.network.UdpSession;

import java.net.DatagramPacket;
import java.net.SocketException;

public abstract class UdpEndpoint implements Callback {
    public final UdpSession transport;

    public abstract void onPacket(DatagramPacket packet, byte[] data);

    public abstract void onTimeout();

    public UdpEndpoint(int port, String ip, int remotePort) {
        transport = new UdpSession(port, ip, remotePort, this, 2000);
    }

    public void restart() throws SocketException {
        UdpSession session = transport;
        // The old receiver is interrupted and given its timeout plus 250 ms before a new one
        // starts on the same port.
        if (session.receiver != null) {
            session.receiver.interrupt();
            try {
                session.receiver.join(session.receiver.timeout + 250);
            } catch (InterruptedException ignored) {}
        }

        session.receiver = new UdpReceiver(session.port, session.listener, 2000);
        session.receiver.start();

        if (session.endpoint != null && session.endpoint.socket != null) {
            session.endpoint.socket.close();
        }

        // Built from session.host, so a host changed since the last restart takes effect here.
        session.endpoint = new app.network.UdpEndpoint(session.host, session.remotePort);
    }

    public void stop() {
        UdpSession session = transport;
        if (session.receiver != null) {
            session.receiver.interrupt();
            try {
                session.receiver.join(session.receiver.timeout + 250);
            } catch (InterruptedException ignored) {}
        }

        if (session.endpoint != null && session.endpoint.socket != null) {
            session.endpoint.socket.close();
        }
    }
}
