/*
 * Turns a command number and a loosely typed value into a wire value, chosen by a switch on the
 * command. The result is sent through the abstract sendInt16 or sendInt32 hooks, or through this
 * class's own frame builders. The frame builders fill the shared buffer in little-endian order and
 * need the subclass to also be a Connection.Sender, which supplies the connection id and the
 * flush. A failed cast or conversion is caught and printed, so a bad value drops only that
 * command. Commands 724 and 844 each produce two sends.
 */
package app.telratro.decode;

import app.graphics.NumberUtils;
import app.drawing.ChartUtils;

import java.nio.ByteBuffer;

public abstract class CommandEncoder implements Callback {

    /**
     * Display options read by the X-Plane link; while debugMode is on, it drops offset 12000.
     */
    public static final PanelOptions panelOptions = new PanelOptions();

    /**
     * Shared frame state: each builder swaps in a freshly sized buffer before writing, and unknown
     * commands leave it empty.
     */
    public ByteBuffer buffer;

    /**
     * Used directly by commands 2004 and 2024, whose scaled values skip the shared 16-bit send at
     * the end of accept.
     */
    public abstract void sendInt32(int command, Integer value);

    public abstract void sendInt16(int command, Integer value);

    @Override
    public void accept(int command, Object value) {
        // Any cast or unboxing failure, such as a non-Float for 816, is printed at the outer
        // catch, and nothing more is sent for that call.
        try {
            Integer result = null;
            switch (command) {
                case 724:
                    // high part goes to this command, low part to the paired one
                    sendInt16(724, ChartUtils.frequencyBcdHigh(value));
                    command = 726;
                    result = ChartUtils.frequencyBcdLow(value);
                    break;
                case 816:
                case 818:
                    if (value != null) {
                        // Example: 2.5f / 0.0625 gives 40; the cast truncates, so 2.53f gives
                        // 40.48 and then 40. A null value leaves result null.
                        result = (int) (((Float) value).floatValue() / 0.0625);
                    }
                    break;
                case 844:
                    // high part goes to this command, low part to the paired one
                    sendInt16(844, ChartUtils.frequencyBcdHigh(value));
                    command = 854;
                    result = ChartUtils.frequencyBcdLow(value);
                    break;
                case 846:
                case 848:
                case 850:
                case 12568:
                case 12570:
                case 12572:
                case 12574:
                case 12576:
                    // A null or non-Integer value is caught here, leaving result null.
                    try {
                        int code = (Integer) value;
                        // lastCode is updated even when the code is below the threshold and no
                        // result is computed.
                        ChartUtils.lastCode = code;
                        // the decimal digits of (code / 10 - 10000) are read as hexadecimal
                        if (code >= 108000) {
                            // Example: 108100 / 10 = 10810, minus 10000 gives 810, and parsing
                            // "810" as hexadecimal gives 0x810, which is 2064.
                            result = Integer.valueOf(Integer.toString(code / 10 - 10000), 16);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 852:
                    if (value != null) {
                        // Example: "1A" gives 26; a non-hexadecimal string throws
                        // NumberFormatException, which the outer catch handles.
                        result = Integer.valueOf((String) value, 16);
                    }
                    break;
                case 884:
                    // The value 2 maps to 512, and every other integer maps to 256.
                    result = (Integer) value == 2 ? 512 : 256;
                    break;
                case 888:
                    if (value != null) {
                        // The raw value is stored in lastCode before the comparison; 2 sends 2,
                        // and any other value sends 1.
                        result = (ChartUtils.lastCode = (Integer) value) == 2 ? 2 : 1;
                    }
                    break;
                case 1980:
                case 1984:
                case 1988:
                case 1992:
                case 2000:
                case 2008:
                case 2012:
                case 2020:
                case 2028:
                case 2036:
                case 2044:
                case 2048:
                case 2052:
                case 2056:
                case 2060:
                case 2064:
                case 4908:
                case 12000:
                case 13712:
                case 13716:
                case 13720:
                case 13724:
                    // Boolean commands become 9-byte frames with a 4-byte flag and return without
                    // the final 16-bit send.
                    sendBoolean(command, (Boolean) value);
                    return;
                case 1996:
                    // The scaled result still goes through the shared 16-bit send at the end.
                    result = ChartUtils.divideToInteger(value, 0.0054931640625);
                    break;
                case 2004:
                    sendInt32(command, ChartUtils.divideToInteger(value, 5.006164428777993e-05));
                    return;
                case 2018:
                case 2034:
                    // Passed through unchanged as a 16-bit value.
                    result = (Integer) value;
                    break;
                case 2024:
                    sendInt32(command, ChartUtils.divideToInteger(value, 1.52587890625e-05));
                    return;
                case 2040:
                    result = ChartUtils.divideToInteger(value, 0.006103515625);
                    break;
                case 2194:
                case 2346:
                case 2498:
                case 2650:
                    result = (Integer) value;
                    break;
                case 3150:
                case 3166:
                case 3180:
                    // Normalized by NumberUtils before the 16-bit send.
                    result = NumberUtils.normalizeDegrees((Integer) value);
                    break;
                case 10268:
                case 12545:
                case 12546:
                case 12547:
                case 12548:
                case 12549:
                case 12550:
                case 12551:
                case 31635:
                    // These flags use the 6-byte frame with a one-byte flag instead of four bytes.
                    sendBooleanByte(command, (Boolean) value);
                    return;
                case 12578:
                    // The value must be a Byte; an Integer throws ClassCastException, which the
                    // outer catch handles.
                    sendByte(command, (Byte) value);
                    return;
                case 26304:
                    // Accepted and ignored, and the buffer is left as it was.
                    return;
                default:
                    // Unknown commands replace the buffer with an empty one and send nothing.
                    buffer = ByteBuffer.allocate(0);
                    return;
            }
            // result can be null here, so sendInt16 must accept null.
            sendInt16(command, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 9-byte frame: type 2, connection id, command, 32-bit flag
    private void sendBoolean(int command, Boolean value) {
        // A subclass that is not a Connection.Sender throws ClassCastException here, which accept
        // catches.
        Connection.Sender sender = (Connection.Sender) this;
        // A null value sends nothing and leaves the buffer untouched.
        if (value != null) {
            // 9 bytes = 1 type + 2 id + 2 command + 4 flag, which fills the buffer exactly.
            allocateBuffer(9);
            writeByte(2);
            writeShort(sender.connectionId());
            writeShort(command);
            writeInt(value ? 1 : 0);
            sender.flush();
        }
    }

    // 6-byte frame: type 2, connection id, command, one byte
    private void sendByte(int command, Byte value) {
        Connection.Sender sender = (Connection.Sender) this;
        if (value != null) {
            allocateBuffer(6);
            writeByte(2);
            writeShort(sender.connectionId());
            writeShort(command);
            writeByte(value.byteValue());
            sender.flush();
        }
    }

    // 6-byte frame: type 2, connection id, command, flag as one byte
    private void sendBooleanByte(int command, Boolean value) {
        Connection.Sender sender = (Connection.Sender) this;
        if (value != null) {
            allocateBuffer(6);
            writeByte(2);
            writeShort(sender.connectionId());
            writeShort(command);
            writeByte((byte) (value ? 1 : 0));
            sender.flush();
        }
    }

    /**
     * Only the low 8 bits of the int are kept.
     */
    public void writeByte(int b) {
        buffer.put((byte) b);
    }

    /**
     * Little-endian order: 1980 (0x07BC) is written as 0xBC then 0x07, and bits above 16 are
     * dropped.
     */
    public void writeShort(int d) {
        buffer.put((byte) (d));
        buffer.put((byte) (d >> 8));
    }

    /**
     * The same low-byte-first order across 32 bits: 1 is written as 01 00 00 00.
     */
    public void writeInt(int d) {
        buffer.put((byte) (d));
        buffer.put((byte) (d >> 8));
        buffer.put((byte) (d >> 16));
        buffer.put((byte) (d >> 24));
    }

    public void allocateBuffer(int capacity) {
        // A new buffer starts at position 0, so the previous frame's bytes are discarded.
        buffer = ByteBuffer.allocate(capacity);
    }

}
