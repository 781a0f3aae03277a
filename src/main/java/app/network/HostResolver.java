package app.network;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves the host name in the background and stores the address on the endpoint.
 */
public class HostResolver extends Thread {
    public final UdpEndpoint owner;
    public final String host;

    public HostResolver(UdpEndpoint owner, String host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void run() {
            try {
                // Blocks this thread only; owner.address stays null until the lookup returns, and
                // stays null if it fails.
                owner.address = InetAddress.getByName(host);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
    }

}
