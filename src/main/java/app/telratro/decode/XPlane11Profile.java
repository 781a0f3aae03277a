/*
 * Profile whose constructor raises the version from 10 to 11.
 */
package app.telratro.decode;

public class XPlane11Profile extends ProtocolProfile {

    public XPlane11Profile() {
        version = 11;
    }
}
