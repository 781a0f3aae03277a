/*
 * The same X-Plane receiver, given XPlane11Profile, which reports version 11.
 */
package app.telratro.decode;

import app.avionics.AvionicsState;

public class XPlane11Connection extends XPlaneDataReceiver {

    public XPlane11Connection(int port, String host, int remotePort, AvionicsState simState, PacketListener listener) {
        super(port, host, remotePort, simState, listener, new XPlane11Profile());
    }
}
