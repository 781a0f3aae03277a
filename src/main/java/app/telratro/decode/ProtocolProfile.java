/*
 * Holds a protocol version number, 10 unless a subclass changes it.
 */
package app.telratro.decode;

public class ProtocolProfile {
    public int version = 10;

    public int getVersion() {
        return version;
    }
}
