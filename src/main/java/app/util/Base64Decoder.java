/*
 * Wraps Android's Base64 decoding behind a checked failure.
 */
package app.util;

import android.util.Base64;

/**
 * Standard Base64 decoding (the billing public key and purchase signatures) over android.util.Base64.
 */
public final class Base64Decoder {

    private Base64Decoder() {
    }

    public static byte[] decode(String text) throws Base64DecodeException {
        try {
            // android.util.Base64 reports bad input with IllegalArgumentException, which is
            // rewrapped below with that exception as its cause.
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecodeException("bad Base64 text", e);
        }
    }
}
