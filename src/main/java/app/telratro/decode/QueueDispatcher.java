/*
 * Thread that passes each message polled from SimController's queue to the controller's current
 * connection. It ends at the first empty poll, and a Java thread cannot be started twice, so
 * draining again needs a new instance.
 */
package app.telratro.decode;

public class QueueDispatcher extends Thread {

    public final SimController controller;
    public PendingMessage<Integer, Object> current;

    public QueueDispatcher(SimController simController) {
        controller = simController;
    }

    @Override
    public void run() {
        // Drains the queue until it is empty
        do {
            current = controller.messageQueue.poll();
            if (current != null) {
                controller.connection.accept(current.key, current.value);
            }
        } while (current != null);
    }
}
