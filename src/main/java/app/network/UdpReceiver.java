/*
 * Listens on a local UDP port on its own thread and hands each received datagram to a Callback,
 * calling onTimeout whenever a receive waits longer than the configured timeout. The loop runs
 * only if the constructor fully set up the socket and was given a listener. Interrupting the
 * thread ends the loop and closes the socket.
 */
package app.network;

import app.telratro.decode.Callback;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class UdpReceiver extends Thread {

    public final int timeout;
    public final DatagramPacket packet;
    public final Callback listener;
    /**
     * One 4096-byte buffer backs the single reused packet, so each receive overwrites the data
     * handed to the listener on the previous call.
     */
    public final byte[] buffer;
    public DatagramSocket socket;

    public boolean enabled;

    public UdpReceiver(int port, Callback listener, int timeout) {

        this.listener = listener;
        this.timeout = timeout;
        this.buffer = new byte[4096];
        setName("UDPServer");
        setPriority(Thread.NORM_PRIORITY);
        packet = new DatagramPacket(buffer, buffer.length);
        try {
            // The socket is created unbound so reuse-address can be set before bind; if any
            // SocketException occurs, enabled stays false and run exits at once.
            socket = new DatagramSocket(null);
            socket.setSoTimeout(timeout);
            socket.setReuseAddress(true);
            socket.setBroadcast(true);
            socket.bind(new InetSocketAddress(port));
            System.out.println("UDP Server Socket listening at port " + port);
            enabled = listener != null;
        } catch (SocketException e) {
            e.printStackTrace();
            System.err.println(e.getLocalizedMessage());
        }
    }

    @Override
    public void run() {
        if (!enabled) return;
        while (!isInterrupted()) {
            if (!socket.isClosed()) {
                try {
                    socket.receive(packet);
                    if (!isInterrupted()) listener.onPacket(packet, buffer);
                } catch (SocketTimeoutException e) {
                    // no packet arrived within the timeout
                    if (!isInterrupted()) listener.onTimeout();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (socket != null) socket.close();
    }

}
