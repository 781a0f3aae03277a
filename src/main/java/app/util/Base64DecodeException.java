/*
 * A checked exception, so callers must handle bad Base64; it keeps both the message and the
 * original cause.
 */
package app.util;

/**
 * Thrown by Base64Decoder when the text is not valid Base64.
 */
public class Base64DecodeException extends Exception {

    public Base64DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
