/*
 * Base for simulator links. It adds the packet listener, the shared avionics state and one status
 * packet, which subclasses update and pass to the listener.
 */
package app.telratro.decode;

import app.avionics.AvionicsState;

public abstract class SimConnection extends UdpEndpoint {
    public PacketListener listener;
    public AvionicsState simState;
    public final Packet status;

    public SimConnection(int port, String ip, int remotePort, AvionicsState simState, PacketListener listener) {
        super(port, ip, remotePort);
        this.listener = listener;
        this.simState = simState;
        status = new Packet();
    }
}
