/*
 * One-method callback: the connection calls flushStatus so that its owner republishes the link
 * status.
 */
package app.telratro.decode;

/**
 * The owner a PeixConnection reports to (SimController): it pushes the link status to the panel.
 */
public interface Handler {
    void flushStatus();
}
