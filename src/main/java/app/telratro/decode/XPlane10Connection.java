/*
 * X-Plane link using XPlaneDataReceiver with the base profile, version 10.
 */
package app.telratro.decode;

import app.avionics.AvionicsState;

public class XPlane10Connection extends XPlaneDataReceiver {

    public XPlane10Connection(int port, String host, int remotePort, AvionicsState simState, PacketListener listener) {
        super(port, host, remotePort, simState, listener, new ProtocolProfile());
    }
}
