/*
 * Only a namespace for Sender: encoders stamp connectionId into each frame, then call flush to
 * send it.
 */
package app.telratro.decode;

/**
 * Names the sending side a CommandEncoder's frame writers need.
 */
public interface Connection {

    /**
     * connectionId goes into every write frame after the opcode (the local UDP port); flush sends
     * the frame just built in the encoder's buffer.
     */
    interface Sender {
        int connectionId();

        void flush();
    }
}
