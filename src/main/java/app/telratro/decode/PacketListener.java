/*
 * Single-method callback interface that is handed one Packet per call.
 */
package app.telratro.decode;

public interface PacketListener {
    void onPacket(Packet packet);
}
