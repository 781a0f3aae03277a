/*
 * Lets one interface serve both receiving links and write encoders: only accept has to be
 * implemented, and the receive hooks default to doing nothing.
 */
package app.telratro.decode;

import java.net.DatagramPacket;

/**
 * What a link offers: the UdpReceiver hands it each datagram (onPacket) and each receive timeout
 * (onTimeout), and QueueDispatcher hands it each queued write (accept, an offset and its value).
 * A CommandEncoder only encodes writes, so the receive side defaults to nothing for it.
 */
public interface Callback {

    default void onPacket(DatagramPacket packet, byte[] data) {
    }

    default void onTimeout() {
    }

    /**
     * As the only abstract method, accept lets a lambda implement the interface.
     */
    void accept(int offset, Object value);
}
