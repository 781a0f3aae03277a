/*
 * Immutable key and value pair, queued by SimController.enqueue.
 */
package app.telratro.decode;

public class PendingMessage<Offset, Value> {
    public final Offset key;
    public final Value value;

    public PendingMessage(Offset k, Value v) {
        key = k;
        value = v;
    }
}
