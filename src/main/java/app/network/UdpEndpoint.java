/*
 * Pairs a remote port with an address resolved on a separate HostResolver thread, and opens a
 * sending socket bound to any free local port.
 */
package app.network;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UdpEndpoint {
    public int port;
    public volatile InetAddress address;
    public final DatagramSocket socket;

    public UdpEndpoint(String host, int port) throws SocketException {
        this.port = port;
        new HostResolver(this, host).start();
        socket = new DatagramSocket();
    }
}
