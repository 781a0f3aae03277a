/*
 * Keeps AvionicsState and a simulator's data stream in step in both directions. Construction fills
 * sendBuffer with a header and 59 requested indices, then sends it once. parseFrame then walks
 * each DATA packet record by record. It dispatches on each record's index to copy, scale or
 * convert the record's eight float slots into state fields. accept turns an offset and a typed
 * item into writes of single slots or whole records. Many offsets target exactly the slot that a
 * parseFrame branch reads back, sometimes with an inverse conversion, as for indices 7 and 102.
 * Some branches read values stored by earlier records, so record order matters.
 */
package app.telratro.decode;

import app.drawing.ChartUtils;
import app.graphics.NumberUtils;
import app.avionics.AvionicsState;
import app.avionics.FlagState;
import app.avionics.Transform;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

/**
 * Registers the data indices it wants when constructed. parseFrame maps incoming DATA records onto
 * AvionicsState, and accept turns queued offset writes into outgoing slot writes.
 */
public abstract class XPlaneDataReceiver extends DataConnection {
    /**
     * Assigned from the protocolProfile argument. accept and parseFrame check it for null before each
     * use, and its getVersion picks the slot layout for index 124.
     */
    public final ProtocolProfile profile;
    /**
     * Eight-float scratch array, one float per slot of a record. Only the index 62 branch of
     * parseFrame writes it, filling all eight slots from the current record before it picks out
     * the fuel tank values. After a packet it therefore holds the last index 62 record seen. The
     * reference is final, but the array is public and mutable. It is reused by every call rather
     * than allocated per record, so its length must stay at least 8 for the slot loop in that
     * branch.
     */
    public final float[] valueBuffer;

    /**
     * Passes the connection arguments to DataConnection unchanged, then builds and sends the index
     * request at once, so constructing a receiver already performs one sendFrame. port, host and
     * remotePort are only forwarded to the superclass. The constructor body never dereferences
     * protocolProfile, so a null profile only shows up later: as a printed exception in accept, or
     * as a NullPointerException thrown from parseFrame.
     */
    public XPlaneDataReceiver(int port, String host, int remotePort, AvionicsState simState, PacketListener listener, ProtocolProfile protocolProfile) {
        super(port, host, remotePort, simState, listener);
        profile = protocolProfile;
        // Java zero-fills the new array, so every slot holds 0.0f until the first index 62 record
        // arrives. It is assigned before sendFrame runs at the end of the constructor.
        valueBuffer = new float[8];
        // Header followed by the data indices to receive
        sendBuffer = ByteBuffer.allocate(selectHeader.length + 236);
        // Must be set before any putInt, because the byte order applies only to puts made after
        // it; without it the indices would be written big-endian, the ByteBuffer default.
        // parseFrame sets the same native order on readBuffer before reading, so the request and
        // the decoding agree on the order.
        sendBuffer.order(ByteOrder.nativeOrder());
        // The header comes first, so the indices start at offset selectHeader.length.
        sendBuffer.put(selectHeader);
        // The requested indices start here, each a 32-bit int. Their order in the request has no
        // effect on decoding, because parseFrame dispatches on the index stored in each incoming
        // record, not on the record's position in the packet.
        sendBuffer.putInt(1);
        sendBuffer.putInt(3);
        sendBuffer.putInt(4);
        sendBuffer.putInt(5);
        sendBuffer.putInt(6);
        sendBuffer.putInt(7);
        sendBuffer.putInt(13);
        sendBuffer.putInt(14);
        sendBuffer.putInt(16);
        sendBuffer.putInt(17);
        sendBuffer.putInt(18);
        sendBuffer.putInt(19);
        sendBuffer.putInt(20);
        sendBuffer.putInt(25);
        sendBuffer.putInt(30);
        sendBuffer.putInt(32);
        sendBuffer.putInt(35);
        sendBuffer.putInt(36);
        sendBuffer.putInt(37);
        sendBuffer.putInt(38);
        sendBuffer.putInt(41);
        sendBuffer.putInt(42);
        sendBuffer.putInt(43);
        sendBuffer.putInt(44);
        sendBuffer.putInt(45);
        sendBuffer.putInt(46);
        sendBuffer.putInt(47);
        sendBuffer.putInt(48);
        sendBuffer.putInt(49);
        sendBuffer.putInt(50);
        sendBuffer.putInt(51);
        sendBuffer.putInt(52);
        sendBuffer.putInt(53);
        sendBuffer.putInt(54);
        sendBuffer.putInt(57);
        sendBuffer.putInt(58);
        sendBuffer.putInt(62);
        sendBuffer.putInt(67);
        sendBuffer.putInt(96);
        sendBuffer.putInt(97);
        sendBuffer.putInt(98);
        sendBuffer.putInt(99);
        sendBuffer.putInt(100);
        sendBuffer.putInt(101);
        sendBuffer.putInt(102);
        sendBuffer.putInt(103);
        sendBuffer.putInt(104);
        sendBuffer.putInt(105);
        sendBuffer.putInt(106);
        sendBuffer.putInt(107);
        sendBuffer.putInt(108);
        sendBuffer.putInt(109);
        sendBuffer.putInt(110);
        sendBuffer.putInt(111);
        sendBuffer.putInt(115);
        sendBuffer.putInt(116);
        sendBuffer.putInt(117);
        sendBuffer.putInt(118);
        // The last request fills the buffer exactly: after this put the position equals the
        // capacity, selectHeader.length + 236. Index 124 is the one whose decoding in parseFrame
        // depends on profile.getVersion.
        sendBuffer.putInt(124);
        // Runs inside the constructor, after profile and the buffer are set. If a subclass
        // overrides sendFrame, that subclass's own fields are not yet initialized when it runs.
        sendFrame();
    }

    /**
     * Translates a write keyed by offset into slot writes on one or more data indices, through the
     * inherited single-slot send helpers or sendValues for a whole record. The item's runtime type
     * must match what its case casts to. Many targets mirror a parseFrame branch: for example, 846
     * writes slot 0 of index 96, which parseFrame reads back as the first COM active frequency.
     * Some cases send two slots in a row, and some ignore the item entirely.
     */
    @Override
    public void accept(int offset, Object item) {
        // Declared outside the try so that the single printStackTrace after the block can reach
        // it. Only the catch assigns it, and that is the only way control gets past the try.
        Exception exception;
        try {
            // Each offset writes one or more slots of one data index, and the slot order follows the
            // method name (first is slot 0, eighth is slot 7). Offsets without a case send nothing.
            switch (offset) {
                // Offset 724 feeds slot 4 of index 101, which parseFrame reads back as the second
                // ADF's active frequency after scaling by that receiver's getScale and truncating
                // to int. Offset 844 writes slot 0 and reaches the first ADF the same way, so the
                // two offsets differ only in the receiver they address. Both pass the item through
                // toFraction first.
                case 724:
                    // Throws before sending when profile is null; the catch below prints the
                    // exception.
                    Objects.requireNonNull(profile);
                    sendFifthValue(101, toFraction(item));
                    return;
                // Two offsets with one target: a write to either replaces the same slot, so the
                // later call wins. A non-Float item fails the cast, and a null item fails at
                // floatValue; either way the catch prints the exception and nothing is sent.
                case 816:
                case 818:
                    Objects.requireNonNull(profile);
                    // Both offsets scale the Float by 0.029529983 (hPa to inHg) into slot 0 of index 7. parseFrame
                    // divides slot 0 of index 7 by the same factor, so 1000 sent as 29.53 reads
                    // back as 1000.
                    sendFirstValue(7, ((Float) item).floatValue() * 0.029529983f);
                    return;
                case 844:
                    Objects.requireNonNull(profile);
                    sendFirstValue(101, toFraction(item));
                    return;
                // COM frequencies go to index 96 and NAV frequencies to index 97, each through
                // toPercent, using the slot layout parseFrame reads. For index 96, slots 0 and 1
                // are the first COM's active and standby and slots 3 and 4 the second COM's;
                // offsets 846, 12570, 12568 and 12572 write them. For index 97, slots 0, 1, 4 and
                // 5 are the two NAV pairs, written by 848, 12574, 850 and 12576. None of these
                // offsets writes the mode slots 2 and 6 of index 97.
                case 846:
                    Objects.requireNonNull(profile);
                    sendFirstValue(96, toPercent(item));
                    return;
                case 848:
                    Objects.requireNonNull(profile);
                    sendFirstValue(97, toPercent(item));
                    return;
                case 850:
                    Objects.requireNonNull(profile);
                    sendFifthValue(97, toPercent(item));
                    return;
                // parseFrame reads slot 1 of index 104 back with an int cast into
                // transponder.setCode, so "7000" is sent as 7000.0 and read back as 7000. Slot 0
                // of the same index, written by offset 26304, is the mode. A non-numeric string
                // makes parseFloat throw NumberFormatException and a null string a
                // NullPointerException; both land in the catch and nothing is sent.
                case 852:
                    Objects.requireNonNull(profile);
                    // The code comes as its digit string, e.g. "1200" (the FSX encoder reads it as BCD).
                    sendSecondValue(104, Float.parseFloat((String) item));
                    return;
                // Subtracts 1 before writing slot 3 of index 107, the slot parseFrame switches on
                // to pick the navigation source. An item of 2 is sent as 1 and read back as
                // navMode 2. An item of 5 is sent as 4 and selects GPS. Items such as 1 or 3, sent
                // as 0 or 2, land in the default branch there, which clears GPS and sets navMode
                // 1.
                case 884:
                    Objects.requireNonNull(profile);
                    sendFourthValue(107, toFloat(item) - 1.0f);
                    return;
                // Uses the same minus-one shift as offset 884. parseFrame's index 102 branch adds
                // the 1 back, then uses the result to decide which NAV receiver's DME values slots
                // 2 to 5 update.
                case 888:
                    Objects.requireNonNull(profile);
                    sendFirstValue(102, toFloat(item) - 1.0f);
                    return;
                case 1980:
                    // The casts fix the item type each offset accepts. Offsets 816, 818, 1996 and 2004
                    // need a Float; the throttle offsets need an Integer; 12581 needs a Byte; the
                    // branching offsets need a Boolean. Any other type fails the cast, and nothing
                    // is sent.
                    if (((Boolean) item).booleanValue()) {
                        Objects.requireNonNull(profile);
                        // In parseFrame, slot 1 of index 108 above 0 turns the flight director on and
                        // exactly 2 also engages the autopilot. So true sets both, and false
                        // sets only the flight director.
                        sendSecondValue(108, 2.0f);
                        return;
                    }
                    Objects.requireNonNull(profile);
                    sendSecondValue(108, 1.0f);
                    return;
                // Slot 0 of index 116 is read back as NAV hold. A false item writes 0, but NAV
                // hold can still read as on afterwards. That happens when a later index 117 record
                // has slot 1 equal to 2, because that branch ORs parkingBrake into NAV hold.
                case 1988:
                    Objects.requireNonNull(profile);
                    sendFirstValue(116, booleanToFloat(item));
                    return;
                case 1992:
                    // True writes 1, which parseFrame reads as heading hold on and parkingBrake
                    // off in one step.
                    if (((Boolean) item).booleanValue()) {
                        Objects.requireNonNull(profile);
                        sendSecondValue(117, 1.0f);
                        return;
                    }
                    Objects.requireNonNull(profile);
                    // parseFrame treats 1 in slot 1 of index 117 as heading hold on and 2 as parkingBrake.
                    // 15 matches neither, so false clears both.
                    sendSecondValue(117, 15.0f);
                    return;
                // parseFrame reads slots 1, 2 and 3 of index 118 as the heading bug, the selected
                // vertical speed and the selected altitude. Offsets 1996, 2034 and 2004 write them
                // in that order. 1996 and 2004 need a Float item, while 2034 passes its item
                // through toFloat.
                case 1996:
                    Objects.requireNonNull(profile);
                    sendSecondValue(118, ((Float) item).floatValue());
                    return;
                // Both branches also write slot 1 of index 116, which parseFrame passes to
                // applyVentSetting: true writes 1 and false writes 0. In both branches the index
                // 116 write goes out before the index 117 write.
                case 2000:
                    if (((Boolean) item).booleanValue()) {
                        Objects.requireNonNull(profile);
                        sendSecondValue(116, 1.0f);
                        Objects.requireNonNull(profile);
                        // 3 in slot 2 of index 117 turns only yawDamperOn on in parseFrame. The
                        // false branch's 6 turns only ignitionOn on.
                        sendThirdValue(117, 3.0f);
                        return;
                    }
                    Objects.requireNonNull(profile);
                    sendSecondValue(116, 0.0f);
                    Objects.requireNonNull(profile);
                    sendThirdValue(117, 6.0f);
                    return;
                case 2004:
                    Objects.requireNonNull(profile);
                    sendFourthValue(118, ((Float) item).floatValue());
                    return;
                // Writes 1 to slot 1 of index 116 first, whatever the item holds, and only then
                // picks the slot 2 code of index 117. The println calls run after the sends and
                // only log the chosen mode to standard output.
                case 2028:
                    Objects.requireNonNull(profile);
                    sendSecondValue(116, 1.0f);
                    if (((Boolean) item).booleanValue()) {
                        Objects.requireNonNull(profile);
                        // 4 in slot 2 of index 117 turns both ignitionOn and vertical speed hold on in
                        // parseFrame. 3 turns on only yawDamperOn.
                        sendThirdValue(117, 4.0f);
                        System.out.println("AP MODE VS");
                        return;
                    }
                    Objects.requireNonNull(profile);
                    sendThirdValue(117, 3.0f);
                    System.out.println("AP MODE PIT");
                    return;
                case 2034:
                    Objects.requireNonNull(profile);
                    sendThirdValue(118, toFloat(item));
                    return;
                case 2044:
                case 2048:
                    // Offsets 2044 and 2048 share this branch. True only sets slot 2 of index 116;
                    // false also zeroes slot 5 of index 117.
                    if (((Boolean) item).booleanValue()) {
                        Objects.requireNonNull(profile);
                        sendThirdValue(116, 1.0f);
                        return;
                    }
                    Objects.requireNonNull(profile);
                    sendThirdValue(116, 0.0f);
                    Objects.requireNonNull(profile);
                    sendSixthValue(117, 0.0f);
                    return;
                // Slot 4 of index 117 is read back in parseFrame as the back course flag.
                case 2052:
                    Objects.requireNonNull(profile);
                    sendFifthValue(117, booleanToFloat(item));
                    return;
                case 2056:
                    Objects.requireNonNull(profile);
                    sendSixthValue(111, booleanToFloat(item));
                    return;
                // Slot 0 of index 117 is read back in parseFrame as auto throttle.
                case 2064:
                    Objects.requireNonNull(profile);
                    sendFirstValue(117, booleanToFloat(item));
                    return;
                case 2194:
                    // Only the upper end is clamped: 5 becomes 3, while 0 and negative values pass
                    // through unchanged. The four throttle offsets differ by 152 and fill slots 1 to
                    // 4 of index 32 in order.
                    int throttle = ((Integer) item).intValue() > 3 ? 3 : ((Integer) item).intValue();
                    Objects.requireNonNull(profile);
                    sendFirstValue(32, throttle);
                    return;
                case 2346:
                    int throttle2 = ((Integer) item).intValue() > 3 ? 3 : ((Integer) item).intValue();
                    Objects.requireNonNull(profile);
                    sendSecondValue(32, throttle2);
                    return;
                case 2498:
                    int throttle3 = ((Integer) item).intValue() > 3 ? 3 : ((Integer) item).intValue();
                    Objects.requireNonNull(profile);
                    sendThirdValue(32, throttle3);
                    return;
                case 2650:
                    int throttle4 = ((Integer) item).intValue() > 3 ? 3 : ((Integer) item).intValue();
                    Objects.requireNonNull(profile);
                    sendFourthValue(32, throttle4);
                    return;
                case 3150:
                    Objects.requireNonNull(profile);
                    sendFirstValue(98, toFloat(item));
                    return;
                case 3166:
                    Objects.requireNonNull(profile);
                    sendFifthValue(98, toFloat(item));
                    return;
                case 3180:
                    Objects.requireNonNull(profile);
                    sendSecondValue(101, toFloat(item));
                    return;
                case 4908:
                    if (((Boolean) item).booleanValue()) {
                        Objects.requireNonNull(profile);
                        sendFourthValue(107, 4.0f);
                        return;
                    }
                    Objects.requireNonNull(profile);
                    // The false branch sends ChartUtils.lastCode - 1, and the true branch always sends
                    // 4. parseFrame treats 4 in slot 3 of index 107 as powered, so false only
                    // clears power when ChartUtils.lastCode (the last radio
                    // code or mode passed to CommandEncoder) is not 5.
                    sendFourthValue(107, ChartUtils.lastCode - 1.0f);
                    return;
                case 12000:
                    // Writes the same slot as offset 1980. While debugMode is on, this offset sends
                    // nothing.
                    if (!CommandEncoder.panelOptions.debugMode) {
                        Objects.requireNonNull(profile);
                        sendSecondValue(108, booleanToFloat(item));
                        return;
                    }
                    return;
                // Each of these three offsets writes slot 0 of one index, and parseFrame reads it
                // back through isSet. 12545 sets the first engine's alternator visibility through
                // index 58. 12546 sets the visibility of electrical.leftSide through index 57.
                // 12547 sets whether scaleState is active through index 106.
                case 12545:
                    Objects.requireNonNull(profile);
                    sendFirstValue(58, booleanToFloat(item));
                    return;
                case 12546:
                    Objects.requireNonNull(profile);
                    sendFirstValue(57, booleanToFloat(item));
                    return;
                case 12547:
                    Objects.requireNonNull(profile);
                    sendFirstValue(106, booleanToFloat(item));
                    return;
                // parseFrame reads only slots 0 and 1 of index 55, into the fuel pumps of engines
                // one and two. Of the eight equal slots sent here, only those two show up in
                // AvionicsState.
                case 12548:
                    Objects.requireNonNull(profile);
                    float flagValue = booleanToFloat(item);
                    // All eight slots of index 55 get the same 0 or 1, unlike offset 12581, which
                    // sets each slot from its own bit.
                    sendValues(55, flagValue, flagValue, flagValue, flagValue, flagValue, flagValue, flagValue, flagValue);
                    return;
                case 12568:
                    Objects.requireNonNull(profile);
                    sendFourthValue(96, toPercent(item));
                    return;
                case 12570:
                    Objects.requireNonNull(profile);
                    sendSecondValue(96, toPercent(item));
                    return;
                case 12572:
                    Objects.requireNonNull(profile);
                    sendFifthValue(96, toPercent(item));
                    return;
                case 12574:
                    Objects.requireNonNull(profile);
                    sendSecondValue(97, toPercent(item));
                    return;
                case 12576:
                    Objects.requireNonNull(profile);
                    sendSixthValue(97, toPercent(item));
                    return;
                // Slot n of index 55 gets 1 when bit n of the byte is set, from mask 1 for slot 0
                // up to mask 128 for slot 7. For a byte of 6, masks 2 and 4 match, so slots 1 and
                // 2 get 1 and the rest get 0. A negative byte such as -128 is sign-extended when
                // passed as an int. That only adds bits above the eighth, so slot 7 alone is 1.
                case 12581:
                    byte bits = ((Byte) item).byteValue();
                    Objects.requireNonNull(profile);
                    sendValues(55, bitFlag(bits, 1), bitFlag(bits, 2), bitFlag(bits, 4), bitFlag(bits, 8), bitFlag(bits, 16), bitFlag(bits, 32), bitFlag(bits, 64), bitFlag(bits, 128));
                    return;
                case 13712:
                    if (((Boolean) item).booleanValue()) {
                        Objects.requireNonNull(profile);
                        // parseFrame tests slots 6 and 7 of index 110 for a value above 0. The 4
                        // and 0 written by these two offsets map to highlighted and not highlighted.
                        sendSeventhValue(110, 4.0f);
                        return;
                    }
                    Objects.requireNonNull(profile);
                    sendSeventhValue(110, 0.0f);
                    return;
                case 13716:
                    if (((Boolean) item).booleanValue()) {
                        Objects.requireNonNull(profile);
                        sendEighthValue(110, 4.0f);
                        return;
                    }
                    Objects.requireNonNull(profile);
                    sendEighthValue(110, 0.0f);
                    return;
                // Slot 0 of index 104 is read back with an int cast as the transponder mode. Slot
                // 1 of the same index, written by offset 852, holds the code.
                case 26304:
                    Objects.requireNonNull(profile);
                    sendFirstValue(104, toFloat(item));
                    return;
                case 26364:
                    Objects.requireNonNull(profile);
                    sendSecondValue(116, 1.0f);
                    Objects.requireNonNull(profile);
                    // Sends the same pair as offset 2028 with a false item, whatever the item holds.
                    sendThirdValue(117, 3.0f);
                    System.out.println("AP MODE PIT");
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            exception = e;
        }
        // Reached only through the catch, because every normal path returns inside the try. A
        // wrong item type (ClassCastException) or a null profile (NullPointerException) is printed
        // here, nothing is sent for that offset, and accept itself never throws.
        exception.printStackTrace();
    }

    /**
     * Returns 1 only when every bit of flag is also set in data, so it is a single-bit test when
     * flag is a power of two, as in offset 12581. With a multi-bit flag such as 3, data 1 gives 0
     * and data 3 gives 1. A flag of 0 always gives 1, because any data ANDed with 0 equals 0.
     */
    public final float bitFlag(int data, int flag) {
        return (data & flag) == flag ? 1.0f : 0.0f;
    }

    // A DATA packet holds a 5-byte prologue, then 36-byte records of an index and eight floats
    @Override
    public void parseFrame(byte[] frame, AvionicsState state) {
        // Wraps the frame without copying, so readBuffer reads straight from the caller's array;
        // the caller must not change that array while parseFrame runs. readBuffer is replaced on
        // every call, so it always refers to the latest frame.
        readBuffer = ByteBuffer.wrap(frame);
        // Decodes the whole frame with the platform default charset and keeps the first four
        // characters. A frame too short to yield four characters makes substring throw
        // StringIndexOutOfBoundsException out of parseFrame before any state changes.
        String prologue = new String(readBuffer.array()).substring(0, 4);
        // Only frames whose first four characters are "DATA" are decoded. Any other prologue skips
        // the whole block and goes to the println at the end, leaving state untouched.
        if (prologue.equals("DATA")) {
            // Counts whole records only: 5 bytes of prologue, then 36 bytes per record. A 113-byte
            // frame holds (113 - 5) / 36 = 3 records. A 112-byte frame gives 107 / 36 = 2, so a
            // trailing partial record is ignored. A 5-byte frame yields 0, and Java's truncating
            // division also turns the -1 / 36 of a 4-byte frame into 0. Short DATA frames
            // therefore still run the resets below, with no records.
            int dataCount = (frame.length - 5) / 36;
            // Set before the first getInt or readFloat, since a freshly wrapped ByteBuffer reads
            // big-endian. It matches the native order the constructor uses for the request.
            readBuffer.order(ByteOrder.nativeOrder());
            // Set on every DATA packet before its records are read: the pause flag is cleared and
            // the autopilot bus is ready (isBusReady), since X-Plane always has its autopilot.
            // Frames with another prologue leave them unchanged.
            state.paused = false;
            state.settings.setBusReady(true);
            // The demo flag is cleared under the same DATA-only condition as the two resets above.
            state.demo = false;
            // Records are handled strictly in packet order. Several branches read values that
            // another branch stored, such as the heading used by index 5 and the rpm used by index
            // 58. Those results depend on whether the source record came earlier in this packet or
            // only in a previous one.
            for (int i = 0; i < dataCount; i++) {
                // The index is the first int of record i, at byte 5 + 36 × i, so records start at
                // bytes 5, 41, 77 and onward. An index with no branch below, or with an empty
                // branch such as 34 or 103, passes through the whole chain without changing state.
                int dataIndex = readBuffer.getInt((i * 36) + 5);
                // profile is checked before every record. A null profile makes parseFrame throw
                // NullPointerException out to its caller, after the resets above have already run.
                Objects.requireNonNull(profile);
                if (dataIndex == 1) {
                    // Slots 5 and 6 each feed the whole-number part, truncated toward zero,
                    // together with the minutes and seconds derived from the same float. Slot 7
                    // goes to hobbsHours unchanged.
                    float upperReading = readFloat(i, 5);
                    // A reading of 9.75 passes 9 as the hours argument. The minutes and seconds
                    // come from toMinutes and toSeconds of that same 9.75.
                    state.clocks.utcClock.setTime((int) upperReading, toMinutes(upperReading), toSeconds(upperReading));
                    float lowerReading = readFloat(i, 6);
                    state.clocks.localClock.setTime((int) lowerReading, toMinutes(lowerReading), toSeconds(lowerReading));
                    state.hobbsHours = readFloat(i, 7);
                } else {
                    Objects.requireNonNull(profile);
                    if (dataIndex == 3) {
                        // Index 3 fills three speeds: slot 0 goes into airData.value, slot 2 into
                        // the true airspeed and slot 3 into the ground speed through setValue.
                        // Slot 1 is not read.
                        state.airData.value = readFloat(i, 0);
                        state.airData.trueSpeed.value = readFloat(i, 2);
                        state.airData.groundSpeed.setValue(readFloat(i, 3));
                    } else {
                        Objects.requireNonNull(profile);
                        if (dataIndex == 4) {
                            // Index 4 uses only slot 2, stored as the vertical speed through
                            // setValue.
                            state.verticalSpeed.setValue(readFloat(i, 2));
                        } else {
                            Objects.requireNonNull(profile);
                            if (dataIndex == 5) {
                                // Index 5: slot 3 becomes the wind's length and slot 4 its angle.
                                state.wind.length = readFloat(i, 3);
                                state.wind.angle = readFloat(i, 4);
                                // Copies the heading already held in state. That is the
                                // value from the last index 17 record processed, not a value from
                                // this record.
                                state.wind.baseAngle = state.heading.getValue();
                            } else {
                                Objects.requireNonNull(profile);
                                if (dataIndex == 6) {
                                    // Index 6 stores slot 1 twice, as outsideAirTemp and as
                                    // airTemperature.originY.
                                    state.airTemperature.outsideAirTemp = readFloat(i, 1);
                                    readFloat(i, 2);
                                    Objects.requireNonNull(state.airTemperature);
                                    state.airTemperature.originY = readFloat(i, 1);
                                } else {
                                    Objects.requireNonNull(profile);
                                    if (dataIndex == 7) {
                                        // Inverse of the 0.029529983 factor used for offsets 816 and
                                        // 818. The two constants must change together or the value
                                        // drifts on each round trip.
                                        state.pressure.baroSetting = readFloat(i, 0) / 0.029529983f;
                                        // Slot 2 of index 7 goes to state.vacuum through setRange.
                                        // Only slots 0 and 2 of this record are read.
                                        state.vacuum.setRange(readFloat(i, 2));
                                    } else {
                                        Objects.requireNonNull(profile);
                                        if (dataIndex == 13) {
                                            // Index 13 covers trims and surfaces. Slots 0 to 2 are
                                            // the elevator, aileron and rudder trim, and slot 3 is
                                            // the flap width. Slot 4 feeds both setHeight and
                                            // setDepth of the flaps. Slot 7 is copied into the
                                            // gauge's minValue and maxValue and into both speed
                                            // brake fields, so after this record those four values
                                            // are equal. Slots 5 and 6 do not reach state.
                                            state.trims.elevatorTrim.value = readFloat(i, 0);
                                            state.trims.aileronTrim.value = readFloat(i, 1);
                                            state.trims.rudderTrim.value = readFloat(i, 2);
                                            state.flaps.width = readFloat(i, 3);
                                            state.flaps.setHeight(readFloat(i, 4));
                                            state.flaps.setDepth(readFloat(i, 4));
                                            readFloat(i, 6);
                                            Objects.requireNonNull(state.gauge);
                                            state.gauge.minValue = readFloat(i, 7);
                                            state.gauge.maxValue = readFloat(i, 7);
                                            state.speedBrakeLeft = state.speedBrakeRight = readFloat(i, 7);
                                        } else {
                                            Objects.requireNonNull(profile);
                                            if (dataIndex == 14) {
                                                readFloat(i, 0);
                                                Objects.requireNonNull(state.gear);
                                                // Index 14, slot 1, sets the state's own
                                                // parkingBrakeOn flag through isSet. This is a
                                                // separate field from settings.parkingBrake, which
                                                // the index 117 branch sets from its own slot 1, so
                                                // the two can differ at any moment.
                                                state.parkingBrakeOn = isSet(i, 1);
                                            } else {
                                                Objects.requireNonNull(profile);
                                                if (dataIndex == 16) {
                                                    // Index 16, slot 2, passes through Math.toDegrees
                                                    // before it is stored. For example, 0.1 becomes
                                                    // about 5.73, since one radian is about 57.3
                                                    // degrees. toDegrees works in double, so the result
                                                    // is cast back to float.
                                                    state.turnRate.setValue((float) Math.toDegrees(readFloat(i, 2)));
                                                } else {
                                                    Objects.requireNonNull(profile);
                                                    if (dataIndex == 17) {
                                                        // Index 17 updates attitude and heading. updateFlag
                                                        // runs after the pitch is set and again after the
                                                        // roll, so the first call sees the new pitch with
                                                        // the old roll. Roll is stored negated: 10 becomes
                                                        // -10. The heading stored here is what the index 5
                                                        // branch later copies into the wind's baseAngle.
                                                        state.attitude.pitch = readFloat(i, 0);
                                                        state.attitude.updateFlag();
                                                        state.attitude.roll = -readFloat(i, 1);
                                                        state.attitude.updateFlag();
                                                        state.heading.setValue(readFloat(i, 2));
                                                    } else {
                                                        Objects.requireNonNull(profile);
                                                        if (dataIndex == 18) {
                                                            // Index 18 uses only slot 7, negated and divided by
                                                            // 8. A slot of 4 gives a slip of -0.5, and -8 gives
                                                            // 1.
                                                            state.slip.setValue((-readFloat(i, 7)) / 8.0f);
                                                        } else {
                                                            Objects.requireNonNull(profile);
                                                            if (dataIndex == 19) {
                                                                readFloat(i, 0);
                                                                Objects.requireNonNull(state.heading);
                                                                // Index 19: heading.variation is slot 1 negated, so
                                                                // 3 is stored as -3.
                                                                state.heading.variation = -readFloat(i, 1);
                                                            } else {
                                                                Objects.requireNonNull(profile);
                                                                if (dataIndex == 20) {
                                                                    readFloat(i, 0);
                                                                    Objects.requireNonNull(state.gps.engineData);
                                                                    readFloat(i, 1);
                                                                    Objects.requireNonNull(state.gps.engineData);
                                                                    readFloat(i, 2);
                                                                    Objects.requireNonNull(state.gps.engineData);
                                                                    // Index 20: slot 3 goes into pressure.value, which
                                                                    // the test below then also uses to set onGround.
                                                                    // Slot 5 is the altitude passed to setAltitude.
                                                                    // parseFrame writes onGround only here, once for
                                                                    // each index 20 record.
                                                                    state.pressure.value = readFloat(i, 3);
                                                                    boolean onGround = true;
                                                                    // Written as a negation so that NaN, which fails
                                                                    // every comparison, also counts as not on ground.
                                                                    // Only values strictly below 2 leave onGround true,
                                                                    // so exactly 2 is not on ground.
                                                                    if (!(state.pressure.value < 2.0f)) {
                                                                        onGround = false;
                                                                    }
                                                                    state.onGround = onGround;
                                                                    state.setAltitude(readFloat(i, 5));
                                                                } else {
                                                                    Objects.requireNonNull(profile);
                                                                    if (dataIndex == 25) {
                                                                        // Index 25: slots 0 and 1 are the throttle lever
                                                                        // values of engines one and two.
                                                                        state.engineOne.throttleLever = readFloat(i, 0);
                                                                        state.engineTwo.throttleLever = readFloat(i, 1);
                                                                    } else {
                                                                        Objects.requireNonNull(profile);
                                                                        if (dataIndex == 30) {
                                                                            // Index 30 reads none of the record's slots and sets
                                                                            // positionD of all four engines to 20. Any index 30
                                                                            // record therefore gives the same result, whatever
                                                                            // it holds.
                                                                            state.engineOne.positionD.setValue(20.0f);
                                                                            state.engineTwo.positionD.setValue(20.0f);
                                                                            state.engineThree.positionD.setValue(20.0f);
                                                                            state.engineFour.positionD.setValue(20.0f);
                                                                        } else {
                                                                            Objects.requireNonNull(profile);
                                                                            if (dataIndex == 32) {
                                                                                readFloat(i, 0);
                                                                                Objects.requireNonNull(state.engineOne);
                                                                                // Index 32: slots 1 to 3 become the step counts of
                                                                                // engines two to four, each truncated toward zero by
                                                                                // the int cast, so 2.9 gives 2 and -0.5 gives 0.
                                                                                // These are the slots that accept's throttle offsets
                                                                                // 2346, 2498 and 2650 write, clamped there to at
                                                                                // most 3.
                                                                                state.engineTwo.setStepCount((int) readFloat(i, 1));
                                                                                state.engineThree.setStepCount((int) readFloat(i, 2));
                                                                                state.engineFour.setStepCount((int) readFloat(i, 3));
                                                                            } else {
                                                                                Objects.requireNonNull(profile);
                                                                                if (dataIndex == 34) {
                                                                                } else {
                                                                                    Objects.requireNonNull(profile);
                                                                                    if (dataIndex == 35) {
                                                                                        // Index 35: an engine counts as pressed when the
                                                                                        // absolute value of its slot is strictly greater
                                                                                        // than 1. So 1.0 and -1.0 give false, while 1.01 and
                                                                                        // -1.5 give true.
                                                                                        state.engineOne.setPressed(Math.abs(readFloat(i, 0)) > 1.0f);
                                                                                        state.engineTwo.setPressed(Math.abs(readFloat(i, 1)) > 1.0f);
                                                                                    } else {
                                                                                        Objects.requireNonNull(profile);
                                                                                        if (dataIndex == 36) {
                                                                                            // Index 36: slots 0 and 1 go to setTorqueFtLb for
                                                                                            // engines one and two.
                                                                                            state.engineOne.setTorqueFtLb(readFloat(i, 0));
                                                                                            state.engineTwo.setTorqueFtLb(readFloat(i, 1));
                                                                                        } else {
                                                                                            Objects.requireNonNull(profile);
                                                                                            if (dataIndex == 38) {
                                                                                                // Index 38: slots 0 and 1 set rpm for engines one
                                                                                                // and two. The index 58 branch reads these rpm
                                                                                                // values to decide the alternator lock. Within one
                                                                                                // packet, the index 38 record must come before the
                                                                                                // index 58 record for the lock to use the fresh rpm.
                                                                                                state.engineOne.rpm.setValue(readFloat(i, 0));
                                                                                                state.engineTwo.rpm.setValue(readFloat(i, 1));
                                                                                            } else {
                                                                                                Objects.requireNonNull(profile);
                                                                                                if (dataIndex == 41) {
                                                                                                    state.engineOne.setN1(readFloat(i, 0));
                                                                                                    state.engineTwo.setN1(readFloat(i, 1));
                                                                                                    // Must follow setN1, because ng is read
                                                                                                    // back from the n1 just stored.
                                                                                                    state.engineOne.setNg(state.engineOne.getN1());
                                                                                                    state.engineTwo.setNg(state.engineTwo.getN1());
                                                                                                } else {
                                                                                                    Objects.requireNonNull(profile);
                                                                                                    if (dataIndex == 42) {
                                                                                                        // Index 42: slots 0 and 1 set N2 for engines one and
                                                                                                        // two. Unlike index 41, nothing is derived from them
                                                                                                        // here.
                                                                                                        state.engineOne.setN2(readFloat(i, 0));
                                                                                                        state.engineTwo.setN2(readFloat(i, 1));
                                                                                                    } else {
                                                                                                        Objects.requireNonNull(profile);
                                                                                                        if (dataIndex == 43) {
                                                                                                            // Index 43: slots 0 and 1 set the manifold pressure
                                                                                                            // of engines one and two.
                                                                                                            state.engineOne.manifoldPressure.setValue(readFloat(i, 0));
                                                                                                            state.engineTwo.manifoldPressure.setValue(readFloat(i, 1));
                                                                                                        } else {
                                                                                                            Objects.requireNonNull(profile);
                                                                                                            if (dataIndex == 45) {
                                                                                                                // Index 45: slots 0 and 1 are the fuel flow of
                                                                                                                // engines one and two. When the selected aircraft
                                                                                                                // type has hasFlaps set, both values pass through
                                                                                                                // ChartUtils.convertUnitG first; otherwise they are
                                                                                                                // stored as read. getAircraftType is dereferenced
                                                                                                                // directly, so it must return a type here.
                                                                                                                float leftGlow = readFloat(i, 0);
                                                                                                                float rightGlow = readFloat(i, 1);
                                                                                                                if (state.aircraftSelector.getAircraftType().hasFlaps) {
                                                                                                                    leftGlow = ChartUtils.convertUnitG(leftGlow);
                                                                                                                    rightGlow = ChartUtils.convertUnitG(rightGlow);
                                                                                                                }
                                                                                                                state.engineOne.fuelSystem.flowRate.setValue(leftGlow);
                                                                                                                state.engineTwo.fuelSystem.flowRate.setValue(rightGlow);
                                                                                                            } else {
                                                                                                                Objects.requireNonNull(profile);
                                                                                                                if (dataIndex == 46) {
                                                                                                                    // ITT arrives in degrees C; itt stores it in degrees F
                                                                                                                    // (the ITT gauges read itt; torquePercent is torque %).
                                                                                                                    state.engineOne.setItt(ChartUtils.celsiusToFahrenheit(readFloat(i, 0)));
                                                                                                                    state.engineTwo.setItt(ChartUtils.celsiusToFahrenheit(readFloat(i, 1)));
                                                                                                                } else {
                                                                                                                    Objects.requireNonNull(profile);
                                                                                                                    if (dataIndex == 47) {
                                                                                                                        // Index 47: slots 0 and 1 are the EGT of engines one
                                                                                                                        // and two. When hasFixedGear is set they are stored
                                                                                                                        // as read; when it is clear, celsiusToFahrenheit of
                                                                                                                        // them is stored. Index 48 follows the same pattern
                                                                                                                        // with hasVariablePitch.
                                                                                                                        float leftValue = readFloat(i, 0);
                                                                                                                        float rightValue = readFloat(i, 1);
                                                                                                                        if (state.aircraftSelector.getAircraftType().hasFixedGear) {
                                                                                                                            state.engineOne.egt.setValue(leftValue);
                                                                                                                            state.engineTwo.egt.setValue(rightValue);
                                                                                                                        } else {
                                                                                                                            state.engineOne.egt.setValue(ChartUtils.celsiusToFahrenheit(leftValue));
                                                                                                                            state.engineTwo.egt.setValue(ChartUtils.celsiusToFahrenheit(rightValue));
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                        if (dataIndex == 48) {
                                                                                                                            float leftValue = readFloat(i, 0);
                                                                                                                            float rightValue = readFloat(i, 1);
                                                                                                                            // A set hasVariablePitch flag stores the slots
                                                                                                                            // unconverted, and a clear one stores
                                                                                                                            // celsiusToFahrenheit of them.
                                                                                                                            if (state.aircraftSelector.getAircraftType().hasVariablePitch) {
                                                                                                                                state.engineOne.cht.setValue(leftValue);
                                                                                                                                state.engineTwo.cht.setValue(rightValue);
                                                                                                                            } else {
                                                                                                                                state.engineOne.cht.setValue(ChartUtils.celsiusToFahrenheit(leftValue));
                                                                                                                                state.engineTwo.cht.setValue(ChartUtils.celsiusToFahrenheit(rightValue));
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            Objects.requireNonNull(profile);
                                                                                                                            if (dataIndex == 49) {
                                                                                                                                // Index 49: slots 0 and 1 set the oil pressure. Each
                                                                                                                                // engine's pointState.endPoint then gets half of the
                                                                                                                                // pressure as stored, read back through getValue, so
                                                                                                                                // an oil pressure of 80 gives an end point of 40.
                                                                                                                                // The end point must be computed after the pressure
                                                                                                                                // is set, or it would use the previous record's
                                                                                                                                // pressure.
                                                                                                                                state.engineOne.oil.pressure.setValue(readFloat(i, 0));
                                                                                                                                state.engineTwo.oil.pressure.setValue(readFloat(i, 1));
                                                                                                                                state.engineOne.pointState.endPoint.setValue(state.engineOne.oil.pressure.getValue() / 2.0f);
                                                                                                                                state.engineTwo.pointState.endPoint.setValue(state.engineTwo.oil.pressure.getValue() / 2.0f);
                                                                                                                            } else {
                                                                                                                                Objects.requireNonNull(profile);
                                                                                                                                if (dataIndex == 50) {
                                                                                                                                    // Index 50: slots 0 and 1 give the oil temperature
                                                                                                                                    // of engines one and two, and hasPressurization
                                                                                                                                    // decides the conversion. When it is set, the oil
                                                                                                                                    // temperature is stored as read, and colorValue gets
                                                                                                                                    // fahrenheitToCelsius of it times 1.35. When it is
                                                                                                                                    // clear, both values start from celsiusToFahrenheit
                                                                                                                                    // of the slot, and colorValue is that converted
                                                                                                                                    // value times 1.35. startPoint then copies the
                                                                                                                                    // stored oil temperature, so it follows whichever
                                                                                                                                    // branch ran.
                                                                                                                                    float leftWidth = readFloat(i, 0);
                                                                                                                                    float rightWidth = readFloat(i, 1);
                                                                                                                                    if (state.aircraftSelector.getAircraftType().hasPressurization) {
                                                                                                                                        state.engineOne.colorState.colorValue.setValue(ChartUtils.fahrenheitToCelsius(leftWidth) * 1.35f);
                                                                                                                                        state.engineTwo.colorState.colorValue.setValue(ChartUtils.fahrenheitToCelsius(rightWidth) * 1.35f);
                                                                                                                                    } else {
                                                                                                                                        float leftConverted = ChartUtils.celsiusToFahrenheit(leftWidth);
                                                                                                                                        float rightConverted = ChartUtils.celsiusToFahrenheit(rightWidth);
                                                                                                                                        state.engineOne.colorState.colorValue.setValue(leftConverted * 1.35f);
                                                                                                                                        state.engineTwo.colorState.colorValue.setValue(1.35f * rightConverted);
                                                                                                                                        // Replacing the locals makes the shared setValue
                                                                                                                                        // calls below store the converted values when
                                                                                                                                        // hasPressurization is clear.
                                                                                                                                        leftWidth = leftConverted;
                                                                                                                                        rightWidth = rightConverted;
                                                                                                                                    }
                                                                                                                                    state.engineOne.oil.temperature.setValue(leftWidth);
                                                                                                                                    state.engineTwo.oil.temperature.setValue(rightWidth);
                                                                                                                                    state.engineOne.pointState.startPoint.setValue(state.engineOne.oil.temperature.getValue());
                                                                                                                                    state.engineTwo.pointState.startPoint.setValue(state.engineTwo.oil.temperature.getValue());
                                                                                                                                } else {
                                                                                                                                    Objects.requireNonNull(profile);
                                                                                                                                    if (dataIndex == 51) {
                                                                                                                                        // Index 51: slots 0 and 1 set the fuel pressure of
                                                                                                                                        // engines one and two.
                                                                                                                                        state.engineOne.fuelSystem.pressure.setValue(readFloat(i, 0));
                                                                                                                                        state.engineTwo.fuelSystem.pressure.setValue(readFloat(i, 1));
                                                                                                                                    } else {
                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                        if (dataIndex == 52) {
                                                                                                                                            // Index 52: slots 0 and 1 set the range of the two
                                                                                                                                            // engines' alternators. The index 58 branch sets the
                                                                                                                                            // visibility, lock and angle of these same
                                                                                                                                            // alternators.
                                                                                                                                            state.engineOne.alternator.setRange(readFloat(i, 0));
                                                                                                                                            state.engineTwo.alternator.setRange(readFloat(i, 1));
                                                                                                                                        } else {
                                                                                                                                            Objects.requireNonNull(profile);
                                                                                                                                            if (dataIndex == 53) {
                                                                                                                                                // Indices 53 and 54 both target electrical.leftSide
                                                                                                                                                // from slot 0: index 53 sets its range and index 54
                                                                                                                                                // its angle. The index 124 branch fills the matching
                                                                                                                                                // values of rightSide.
                                                                                                                                                state.electrical.leftSide.setRange(readFloat(i, 0));
                                                                                                                                            } else {
                                                                                                                                                Objects.requireNonNull(profile);
                                                                                                                                                if (dataIndex == 54) {
                                                                                                                                                    state.electrical.leftSide.setAngle(readFloat(i, 0));
                                                                                                                                                } else {
                                                                                                                                                    Objects.requireNonNull(profile);
                                                                                                                                                    if (dataIndex == 55) {
                                                                                                                                                        // Index 55: slots 0 and 1 switch the fuel pumps of
                                                                                                                                                        // engines one and two. These are the only slots of
                                                                                                                                                        // this index that parseFrame reads, whatever accept
                                                                                                                                                        // sends in the others.
                                                                                                                                                        state.engineOne.fuelSystem.setPumpOn(isSet(i, 0));
                                                                                                                                                        state.engineTwo.fuelSystem.setPumpOn(isSet(i, 1));
                                                                                                                                                    } else {
                                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                                        if (dataIndex == 57) {
                                                                                                                                                            // Index 57, slot 0, written by accept offset 12546,
                                                                                                                                                            // decides the visibility of electrical.leftSide.
                                                                                                                                                            state.electrical.leftSide.setVisible(isSet(i, 0));
                                                                                                                                                        } else {
                                                                                                                                                            Objects.requireNonNull(profile);
                                                                                                                                                            if (dataIndex == 58) {
                                                                                                                                                                // Index 58: each alternator is visible when its slot
                                                                                                                                                                // is set. It is locked only when it is visible and
                                                                                                                                                                // the engine's rpm, from the latest index 38 record,
                                                                                                                                                                // is strictly above 300. A locked alternator gets
                                                                                                                                                                // angle 27, an unlocked one 0. So an rpm of exactly
                                                                                                                                                                // 300 leaves it unlocked at angle 0, and a hidden
                                                                                                                                                                // alternator is never locked. Visibility must be set
                                                                                                                                                                // before the lock, because the lock reads isVisible
                                                                                                                                                                // back.
                                                                                                                                                                state.engineOne.alternator.setVisible(isSet(i, 0));
                                                                                                                                                                state.engineOne.alternator.setLocked(state.engineOne.alternator.isVisible() && state.engineOne.rpm.getValue() > 300.0f);
                                                                                                                                                                state.engineTwo.alternator.setVisible(isSet(i, 1));
                                                                                                                                                                state.engineTwo.alternator.setLocked(state.engineTwo.alternator.isVisible() && state.engineTwo.rpm.getValue() > 300.0f);
                                                                                                                                                                if (state.engineOne.alternator.isLocked()) {
                                                                                                                                                                    state.engineOne.alternator.setAngle(27.0f);
                                                                                                                                                                } else {
                                                                                                                                                                    state.engineOne.alternator.setAngle(0.0f);
                                                                                                                                                                }
                                                                                                                                                                if (state.engineTwo.alternator.isLocked()) {
                                                                                                                                                                    state.engineTwo.alternator.setAngle(27.0f);
                                                                                                                                                                } else {
                                                                                                                                                                    state.engineTwo.alternator.setAngle(0.0f);
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                Objects.requireNonNull(profile);
                                                                                                                                                                if (dataIndex == 62) {
                                                                                                                                                                    // Index 62: hasDeIcing picks the output path. When
                                                                                                                                                                    // it is set, the left and right values go to
                                                                                                                                                                    // setOutput unchanged. When it is clear, setMetric
                                                                                                                                                                    // is called with hasTurbocharger first, then the
                                                                                                                                                                    // values go through convertOutput. The center tank
                                                                                                                                                                    // receives 0 in both paths, so no slot reaches it.
                                                                                                                                                                    boolean imperial = state.aircraftSelector.getAircraftType().hasDeIcing;
                                                                                                                                                                    // All eight slots are copied before any are used,
                                                                                                                                                                    // although at most four are read below.
                                                                                                                                                                    for (int slot = 0; slot < 8; slot++) {
                                                                                                                                                                        valueBuffer[slot] = readFloat(i, slot);
                                                                                                                                                                    }
                                                                                                                                                                    // Compared with equals, so getAircraftType must not
                                                                                                                                                                    // return null or the record throws out of
                                                                                                                                                                    // parseFrame.
                                                                                                                                                                    String aircraftType = state.getAircraftType();
                                                                                                                                                                    float leftTrack;
                                                                                                                                                                    float rightTrack;
                                                                                                                                                                    // For any type other than "C90", left and right are
                                                                                                                                                                    // slots 0 and 1 as they are. For "C90", each side is
                                                                                                                                                                    // the sum of two slots: left is slot 0 plus slot 2,
                                                                                                                                                                    // and right is slot 3 plus slot 1. Slots of 100,
                                                                                                                                                                    // 120, 30 and 40 therefore give 130 on the left and
                                                                                                                                                                    // 160 on the right.
                                                                                                                                                                    if (!aircraftType.equals("C90")) {
                                                                                                                                                                        leftTrack = valueBuffer[0];
                                                                                                                                                                        rightTrack = valueBuffer[1];
                                                                                                                                                                    } else {
                                                                                                                                                                        leftTrack = valueBuffer[0] + valueBuffer[2];
                                                                                                                                                                        rightTrack = valueBuffer[3] + valueBuffer[1];
                                                                                                                                                                    }
                                                                                                                                                                    if (imperial) {
                                                                                                                                                                        state.fuelTanks.left.setOutput(leftTrack);
                                                                                                                                                                        state.fuelTanks.right.setOutput(rightTrack);
                                                                                                                                                                        state.fuelTanks.center.setOutput(0.0f);
                                                                                                                                                                    } else {
                                                                                                                                                                        // setMetric runs before the three convertOutput
                                                                                                                                                                        // calls on every index 62 record in this path, so
                                                                                                                                                                        // those conversions see the current hasTurbocharger
                                                                                                                                                                        // value.
                                                                                                                                                                        state.fuelTanks.setMetric(state.aircraftSelector.getAircraftType().hasTurbocharger);
                                                                                                                                                                        state.fuelTanks.left.convertOutput(leftTrack);
                                                                                                                                                                        state.fuelTanks.right.convertOutput(rightTrack);
                                                                                                                                                                        state.fuelTanks.center.convertOutput(0.0f);
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    Objects.requireNonNull(profile);
                                                                                                                                                                    if (dataIndex == 67) {
                                                                                                                                                                        // Index 67: slots 0 to 2 go to the gear's first,
                                                                                                                                                                        // second and third values.
                                                                                                                                                                        state.gear.setFirst(readFloat(i, 0));
                                                                                                                                                                        state.gear.setSecond(readFloat(i, 1));
                                                                                                                                                                        state.gear.setThird(readFloat(i, 2));
                                                                                                                                                                    } else {
                                                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                                                        if (dataIndex == 96) {
                                                                                                                                                                            // Index 96: each frequency is the slot times that
                                                                                                                                                                            // radio's getScale, rounded to the nearest int, then
                                                                                                                                                                            // divided by 100 with integer division, which drops
                                                                                                                                                                            // any remainder. With a scale of 1000 and a slot of
                                                                                                                                                                            // 121.5, Math.round gives 121500, and the value
                                                                                                                                                                            // passed on is 1215. The IfReady setters receive the
                                                                                                                                                                            // result. Slot 2 is not read.
                                                                                                                                                                            state.panel.comOne.setActiveIfReady(Math.round(state.panel.comOne.getScale() * readFloat(i, 0)) / 100);
                                                                                                                                                                            state.panel.comOne.setStandbyIfReady(Math.round(state.panel.comOne.getScale() * readFloat(i, 1)) / 100);
                                                                                                                                                                            state.panel.comTwo.setActiveIfReady(Math.round(state.panel.comTwo.getScale() * readFloat(i, 3)) / 100);
                                                                                                                                                                            state.panel.comTwo.setStandbyIfReady(Math.round(state.panel.comTwo.getScale() * readFloat(i, 4)) / 100);
                                                                                                                                                                        } else {
                                                                                                                                                                            Objects.requireNonNull(profile);
                                                                                                                                                                            if (dataIndex == 97) {
                                                                                                                                                                                // Index 97 applies the same round-then-divide rule
                                                                                                                                                                                // to the NAV frequencies in slots 0, 1, 4 and 5.
                                                                                                                                                                                // Slots 2 and 6 carry each receiver's mode.
                                                                                                                                                                                state.panel.navOne.setActiveIfReady(Math.round(state.panel.navOne.getScale() * readFloat(i, 0)) / 100);
                                                                                                                                                                                state.panel.navOne.setStandbyIfReady(Math.round(state.panel.navOne.getScale() * readFloat(i, 1)) / 100);
                                                                                                                                                                                float firstNavType = readFloat(i, 2);
                                                                                                                                                                                // Exact float comparisons: only 10 (ILS) sets glideSlope and
                                                                                                                                                                                // ils, only 5 (LOC) sets localizer, and any other mode clears
                                                                                                                                                                                // all three. Slots 3 and 7 are not read.
                                                                                                                                                                                state.navOne.setGlideSlope(firstNavType == 10.0f);
                                                                                                                                                                                state.navOne.setLocalizer(firstNavType == 5.0f);
                                                                                                                                                                                state.navOne.setIls(firstNavType == 10.0f);
                                                                                                                                                                                state.panel.navTwo.setActiveIfReady(Math.round(state.panel.navTwo.getScale() * readFloat(i, 4)) / 100);
                                                                                                                                                                                state.panel.navTwo.setStandbyIfReady(Math.round(state.panel.navTwo.getScale() * readFloat(i, 5)) / 100);
                                                                                                                                                                                float secondNavType = readFloat(i, 6);
                                                                                                                                                                                state.navTwo.setGlideSlope(secondNavType == 10.0f);
                                                                                                                                                                                state.navTwo.setLocalizer(secondNavType == 5.0f);
                                                                                                                                                                                state.navTwo.setIls(secondNavType == 10.0f);
                                                                                                                                                                            } else {
                                                                                                                                                                                Objects.requireNonNull(profile);
                                                                                                                                                                                if (dataIndex == 98) {
                                                                                                                                                                                    // Index 98: slot 0 is the first NAV's course and
                                                                                                                                                                                    // slot 4 the second's, the slots that accept offsets
                                                                                                                                                                                    // 3150 and 3166 write.
                                                                                                                                                                                    state.navOne.setCourseIfReady(readFloat(i, 0));
                                                                                                                                                                                    state.navTwo.setCourseIfReady(readFloat(i, 4));
                                                                                                                                                                                } else {
                                                                                                                                                                                    Objects.requireNonNull(profile);
                                                                                                                                                                                    if (dataIndex == 99) {
                                                                                                                                                                                        // Index 99 drives the first NAV indicator. Slot 1
                                                                                                                                                                                        // feeds both the receiving flag, through isSet, and
                                                                                                                                                                                        // the to/from value, through a cast to byte that
                                                                                                                                                                                        // first truncates the float toward zero, so 2.0
                                                                                                                                                                                        // becomes 2. Slot 2 plus 180 is normalized by
                                                                                                                                                                                        // NumberUtils.normalizeAngle. Lateral deviation is
                                                                                                                                                                                        // slot 5 times 4, and vertical deviation is slot 6
                                                                                                                                                                                        // divided by 2.4, so 0.5 gives 2.0 and 1.2 gives
                                                                                                                                                                                        // 0.5.
                                                                                                                                                                                        state.navOne.setReceiving(isSet(i, 1));
                                                                                                                                                                                        state.navOne.setToFrom((byte) readFloat(i, 1));
                                                                                                                                                                                        state.navOne.setBoost(NumberUtils.normalizeAngle(readFloat(i, 2) + 180.0f));
                                                                                                                                                                                        state.navOne.setRelativeBearing(readFloat(i, 3));
                                                                                                                                                                                        // Must follow setReceiving, because the flag is
                                                                                                                                                                                        // read back from the state just set from slot 1.
                                                                                                                                                                                        state.navOne.dme.setEnabled(state.navOne.isReceiving());
                                                                                                                                                                                        state.navOne.dme.setThreshold(readFloat(i, 4));
                                                                                                                                                                                        state.navOne.setLateralDeviation(readFloat(i, 5) * 4.0f);
                                                                                                                                                                                        state.navOne.setVerticalDeviation(readFloat(i, 6) / 2.4f);
                                                                                                                                                                                        // setActive repeats the receiving flag, so the
                                                                                                                                                                                        // indicator is active exactly when slot 1 reads as
                                                                                                                                                                                        // set.
                                                                                                                                                                                        state.navOne.setActive(state.navOne.isReceiving());
                                                                                                                                                                                    } else {
                                                                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                                                                        if (dataIndex == 100) {
                                                                                                                                                                                            // Index 100 mirrors index 99 slot for slot for the
                                                                                                                                                                                            // second NAV, including the × 4 and ÷ 2.4 scaling of
                                                                                                                                                                                            // the deviations.
                                                                                                                                                                                            state.navTwo.setReceiving(isSet(i, 1));
                                                                                                                                                                                            state.navTwo.setToFrom((byte) readFloat(i, 1));
                                                                                                                                                                                            state.navTwo.setBoost(NumberUtils.normalizeAngle(readFloat(i, 2) + 180.0f));
                                                                                                                                                                                            state.navTwo.setRelativeBearing(readFloat(i, 3));
                                                                                                                                                                                            // Same ordering rule as index 99: the flag is read
                                                                                                                                                                                            // back after setReceiving has stored slot 1.
                                                                                                                                                                                            state.navTwo.dme.setEnabled(state.navTwo.isReceiving());
                                                                                                                                                                                            state.navTwo.dme.setThreshold(readFloat(i, 4));
                                                                                                                                                                                            state.navTwo.setLateralDeviation(readFloat(i, 5) * 4.0f);
                                                                                                                                                                                            state.navTwo.setVerticalDeviation(readFloat(i, 6) / 2.4f);
                                                                                                                                                                                            state.navTwo.setActive(state.navTwo.isReceiving());
                                                                                                                                                                                        } else {
                                                                                                                                                                                            Objects.requireNonNull(profile);
                                                                                                                                                                                            if (dataIndex == 101) {
                                                                                                                                                                                                // Index 101: each ADF frequency is the slot times
                                                                                                                                                                                                // getScale, cast to int. That truncates rather than
                                                                                                                                                                                                // rounds, and there is no division by 100 as for COM
                                                                                                                                                                                                // and NAV frequencies. Slots 0 to 3 feed the first
                                                                                                                                                                                                // ADF's frequency, index, needle and active flag,
                                                                                                                                                                                                // and slots 4 to 7 the second ADF's. Accept offsets
                                                                                                                                                                                                // 844, 724 and 3180 write slots 0, 4 and 1.
                                                                                                                                                                                                state.panel.adfOne.setActiveIfReady((int) (state.panel.adfOne.getScale() * readFloat(i, 0)));
                                                                                                                                                                                                state.adfOne.setIndex((int) readFloat(i, 1));
                                                                                                                                                                                                state.adfOne.setNeedle(readFloat(i, 2));
                                                                                                                                                                                                state.adfOne.setActive(isSet(i, 3));
                                                                                                                                                                                                state.panel.adfTwo.setActiveIfReady((int) (state.panel.adfTwo.getScale() * readFloat(i, 4)));
                                                                                                                                                                                                state.adfTwo.setIndex((int) readFloat(i, 5));
                                                                                                                                                                                                state.adfTwo.setNeedle(readFloat(i, 6));
                                                                                                                                                                                                state.adfTwo.setActive(isSet(i, 7));
                                                                                                                                                                                            } else {
                                                                                                                                                                                                Objects.requireNonNull(profile);
                                                                                                                                                                                                if (dataIndex == 102) {
                                                                                                                                                                                                    // Adds back the 1 that offset 888 subtracts before
                                                                                                                                                                                                    // sending slot 0 of index 102. For example, an item
                                                                                                                                                                                                    // of 2 is sent as 1.0 and reads back as 2. (int)
                                                                                                                                                                                                    // truncates toward zero, so 1.9 also gives 2.
                                                                                                                                                                                                    int selectedRadio = ((int) readFloat(i, 0)) + 1;
                                                                                                                                                                                                    // setSelectedRadio receives the sum as computed
                                                                                                                                                                                                    // here, so a slot of 5.0 stores 6.
                                                                                                                                                                                                    state.panel.setSelectedRadio(selectedRadio);
                                                                                                                                                                                                    // Only 2 selects the second NAV's DME values.
                                                                                                                                                                                                    // Every other value, including 0 and values above 2,
                                                                                                                                                                                                    // updates the first NAV's.
                                                                                                                                                                                                    if (selectedRadio == 2) {
                                                                                                                                                                                                        state.navTwo.dme.setEnabled(isSet(i, 2));
                                                                                                                                                                                                        state.navTwo.dme.setThreshold(readFloat(i, 3));
                                                                                                                                                                                                        state.navTwo.dme.applyMinimum(readFloat(i, 4));
                                                                                                                                                                                                        state.navTwo.dme.applyMaximum(readFloat(i, 5));
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        state.navOne.dme.setEnabled(isSet(i, 2));
                                                                                                                                                                                                        state.navOne.dme.setThreshold(readFloat(i, 3));
                                                                                                                                                                                                        state.navOne.dme.applyMinimum(readFloat(i, 4));
                                                                                                                                                                                                        state.navOne.dme.applyMaximum(readFloat(i, 5));
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    Objects.requireNonNull(profile);
                                                                                                                                                                                                    if (dataIndex == 103) {
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                                                                                        if (dataIndex == 104) {
                                                                                                                                                                                                            // Index 104: both slots are truncated to int, slot 0
                                                                                                                                                                                                            // for the mode and slot 1 for the code.
                                                                                                                                                                                                            state.transponder.setMode((int) readFloat(i, 0));
                                                                                                                                                                                                            state.transponder.setCode((int) readFloat(i, 1));
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            Objects.requireNonNull(profile);
                                                                                                                                                                                                            if (dataIndex == 105) {
                                                                                                                                                                                                                // Index 105: slots 0 to 2 are the outer, middle and
                                                                                                                                                                                                                // inner marker lights, each through isSet. Slot 3
                                                                                                                                                                                                                // sets whether scaleState is locked.
                                                                                                                                                                                                                state.markers.setOuter(isSet(i, 0));
                                                                                                                                                                                                                state.markers.setMiddle(isSet(i, 1));
                                                                                                                                                                                                                state.markers.setInner(isSet(i, 2));
                                                                                                                                                                                                                state.scaleState.setLocked(isSet(i, 3));
                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                Objects.requireNonNull(profile);
                                                                                                                                                                                                                if (dataIndex == 106) {
                                                                                                                                                                                                                    // Index 106 maps six slots in order: slot 0 sets
                                                                                                                                                                                                                    // whether scaleState is active, slots 1 to 4 set the
                                                                                                                                                                                                                    // master warning, caution light, fire warning and
                                                                                                                                                                                                                    // stall warning, and slot 5 sets the gear-down
                                                                                                                                                                                                                    // setting. Slots 6 and 7 are not read.
                                                                                                                                                                                                                    state.scaleState.setActive(isSet(i, 0));
                                                                                                                                                                                                                    state.alarms.setMasterWarning(isSet(i, 1));
                                                                                                                                                                                                                    state.alarms.setCautionLight(isSet(i, 2));
                                                                                                                                                                                                                    state.alarms.setFireWarning(isSet(i, 3));
                                                                                                                                                                                                                    state.alarms.setStallWarning(isSet(i, 4));
                                                                                                                                                                                                                    state.settings.setGearDown(isSet(i, 5));
                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                    Objects.requireNonNull(profile);
                                                                                                                                                                                                                    if (dataIndex == 107) {
                                                                                                                                                                                                                        // Slot 3 is cast to int before the switch,
                                                                                                                                                                                                                        // truncating toward zero, so 1.9 counts as 1. Case 1
                                                                                                                                                                                                                        // sets navMode 2, and case 4 selects GPS. Every
                                                                                                                                                                                                                        // other value, including 0, 2 and 3, clears GPS and
                                                                                                                                                                                                                        // sets navMode 1. Case 4 leaves navMode untouched,
                                                                                                                                                                                                                        // so it keeps its previous value while GPS is
                                                                                                                                                                                                                        // selected.
                                                                                                                                                                                                                        switch ((int) readFloat(i, 3)) {
                                                                                                                                                                                                                            case 1:
                                                                                                                                                                                                                                state.panel.setGpsSelected(false);
                                                                                                                                                                                                                                state.panel.navMode = 2;
                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                            case 2:
                                                                                                                                                                                                                            case 3:
                                                                                                                                                                                                                            default:
                                                                                                                                                                                                                                state.panel.setGpsSelected(false);
                                                                                                                                                                                                                                state.panel.navMode = 1;
                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                            case 4:
                                                                                                                                                                                                                                state.panel.setGpsSelected(true);
                                                                                                                                                                                                                                break;
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                                                                                                        if (dataIndex == 108) {
                                                                                                                                                                                                                            // Slot 1 holds a mode code: 2 turns on both the
                                                                                                                                                                                                                            // flight director and autopilot engagement, 1 only
                                                                                                                                                                                                                            // the flight director, and 0 or a negative value
                                                                                                                                                                                                                            // neither. Values above 2, such as 3, turn the
                                                                                                                                                                                                                            // flight director on but leave the autopilot
                                                                                                                                                                                                                            // disengaged.
                                                                                                                                                                                                                            int pumpMode = (int) readFloat(i, 1);
                                                                                                                                                                                                                            state.settings.flightDirector.setPumpOn(pumpMode > 0);
                                                                                                                                                                                                                            state.settings.setApEngaged(pumpMode == 2);
                                                                                                                                                                                                                            // Both commands are stored with their signs flipped.
                                                                                                                                                                                                                            // Slot 1 truncates toward zero, so 0.9 counts as 0
                                                                                                                                                                                                                            // and leaves the pump off.
                                                                                                                                                                                                                            state.settings.flightDirector.setPitchCommand(-readFloat(i, 2));
                                                                                                                                                                                                                            state.settings.flightDirector.setRollCommand(-readFloat(i, 3));
                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                            Objects.requireNonNull(profile);
                                                                                                                                                                                                                            if (dataIndex == 110) {
                                                                                                                                                                                                                                state.engineOne.colorState.setSelected(readFloat(i, 6) > 0.0f);
                                                                                                                                                                                                                                state.engineTwo.colorState.setSelected(readFloat(i, 7) > 0.0f);
                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                Objects.requireNonNull(profile);
                                                                                                                                                                                                                                if (dataIndex == 114) {
                                                                                                                                                                                                                                    // Index 114 stores the inverse of slot 4: the flag
                                                                                                                                                                                                                                    // is latched when the slot does not read as set, and
                                                                                                                                                                                                                                    // unlatched when it does.
                                                                                                                                                                                                                                    FlagState flagHolder = state.flag;
                                                                                                                                                                                                                                    Objects.requireNonNull(profile);
                                                                                                                                                                                                                                    flagHolder.setLatched(!isSet(i, 4));
                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                    Objects.requireNonNull(profile);
                                                                                                                                                                                                                                    if (dataIndex == 115) {
                                                                                                                                                                                                                                        Transform enableLeft = state.engineOne;
                                                                                                                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                                                                                                                        // Both sides take the same slots: slot 5 for enabled
                                                                                                                                                                                                                                        // and slot 6 for the engine fire flag.
                                                                                                                                                                                                                                        enableLeft.setEnabled(isSet(i, 5));
                                                                                                                                                                                                                                        Transform enableRight = state.engineTwo;
                                                                                                                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                                                                                                                        enableRight.setEnabled(isSet(i, 5));
                                                                                                                                                                                                                                        Transform flipLeft = state.engineOne;
                                                                                                                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                                                                                                                        flipLeft.setEngineFire(isSet(i, 6));
                                                                                                                                                                                                                                        Transform flipRight = state.engineTwo;
                                                                                                                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                                                                                                                        flipRight.setEngineFire(isSet(i, 6));
                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                        Objects.requireNonNull(profile);
                                                                                                                                                                                                                                        if (dataIndex == 116) {
                                                                                                                                                                                                                                            // Index 116: slot 0 is NAV hold, the slot offset
                                                                                                                                                                                                                                            // 1988 writes, and slot 1 goes to applyVentSetting.
                                                                                                                                                                                                                                            // Slot 2, written by offsets 2044 and 2048, turns on
                                                                                                                                                                                                                                            // both approach hold and glideslope hold. The two
                                                                                                                                                                                                                                            // holds are cleared only when slot 2 is clear and
                                                                                                                                                                                                                                            // the glideslope is not engaged.
                                                                                                                                                                                                                                            state.settings.setNavHoldActive(isSet(i, 0));
                                                                                                                                                                                                                                            state.settings.applyVentSetting(isSet(i, 1));
                                                                                                                                                                                                                                            // Reads the glideslope flag from the last index 117
                                                                                                                                                                                                                                            // record processed, so the result depends on record
                                                                                                                                                                                                                                            // order within the packet and on earlier packets.
                                                                                                                                                                                                                                            state.settings.setApproachHoldActive(isSet(i, 2) || state.settings.isGlideslopeEngaged());
                                                                                                                                                                                                                                            state.settings.setGlideslopeHoldActive(isSet(i, 2) || state.settings.isGlideslopeEngaged());
                                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                                            Objects.requireNonNull(profile);
                                                                                                                                                                                                                                            if (dataIndex == 117) {
                                                                                                                                                                                                                                                // Index 117, slot 0, is auto throttle, the slot that
                                                                                                                                                                                                                                                // accept offset 2064 writes.
                                                                                                                                                                                                                                                state.settings.setAutoThrottle(isSet(i, 0));
                                                                                                                                                                                                                                                // Exact comparisons. Only 1 sets heading hold and
                                                                                                                                                                                                                                                // only 2 sets parkingBrake, so the two can
                                                                                                                                                                                                                                                // never be on together from one record.
                                                                                                                                                                                                                                                state.settings.setHeadingHoldActive(readFloat(i, 1) == 1.0f);
                                                                                                                                                                                                                                                state.settings.setParkingBrake(readFloat(i, 1) == 2.0f);
                                                                                                                                                                                                                                                // NAV hold is also forced on while parkingBrake
                                                                                                                                                                                                                                                // is set. Because this reads the current
                                                                                                                                                                                                                                                // NAV hold value, it keeps whatever an index
                                                                                                                                                                                                                                                // 116 record earlier in the same or a previous
                                                                                                                                                                                                                                                // packet set.
                                                                                                                                                                                                                                                state.settings.setNavHoldActive(state.settings.isNavHoldActive() || state.settings.isParkingBrake());
                                                                                                                                                                                                                                                float autopilotMode = readFloat(i, 2);
                                                                                                                                                                                                                                                // The slot 2 codes overlap. 4 sets both ignitionOn and
                                                                                                                                                                                                                                                // vertical speed hold, 3 sets only yawDamperOn, and 8 or 9
                                                                                                                                                                                                                                                // set both glideslope flags. Codes 0 to 2 and
                                                                                                                                                                                                                                                // above 9 clear all five settings.
                                                                                                                                                                                                                                                state.settings.setIgnitionOn(autopilotMode >= 4.0f && autopilotMode <= 7.0f);
                                                                                                                                                                                                                                                state.settings.setYawDamperOn(autopilotMode == 3.0f);
                                                                                                                                                                                                                                                state.settings.setVerticalSpeedHoldActive(autopilotMode == 4.0f);
                                                                                                                                                                                                                                                state.settings.setGlideslopeEngaged(autopilotMode == 8.0f || autopilotMode == 9.0f);
                                                                                                                                                                                                                                                state.settings.setGlideslopeCaptured(autopilotMode == 8.0f || autopilotMode == 9.0f);
                                                                                                                                                                                                                                                // Slot 4 is the back course flag, the slot accept
                                                                                                                                                                                                                                                // offset 2052 writes. Slots 3, 6 and 7 of this
                                                                                                                                                                                                                                                // record are not read.
                                                                                                                                                                                                                                                state.settings.setBackCourseActive(isSet(i, 4));
                                                                                                                                                                                                                                                // Overwrites the approach hold value the index 116 branch
                                                                                                                                                                                                                                                // sets. When both records arrive in one packet,
                                                                                                                                                                                                                                                // whichever comes later wins.
                                                                                                                                                                                                                                                state.settings.setApproachHoldActive(isSet(i, 5));
                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                Objects.requireNonNull(profile);
                                                                                                                                                                                                                                                if (dataIndex == 118) {
                                                                                                                                                                                                                                                    // Index 118: slot 1 goes to updateHeadingBug, slot 2
                                                                                                                                                                                                                                                    // is the selected vertical speed and slot 3 the
                                                                                                                                                                                                                                                    // selected altitude; slot 0 is not read. These are
                                                                                                                                                                                                                                                    // the slots that accept offsets 1996, 2034 and 2004
                                                                                                                                                                                                                                                    // write.
                                                                                                                                                                                                                                                    state.updateHeadingBug(readFloat(i, 1));
                                                                                                                                                                                                                                                    state.settings.setSelectedVerticalSpeed(readFloat(i, 2));
                                                                                                                                                                                                                                                    state.settings.setSelectedAltitude(readFloat(i, 3));
                                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                                    Objects.requireNonNull(profile);
                                                                                                                                                                                                                                                    if (dataIndex == 124) {
                                                                                                                                                                                                                                                        // The version decides which slot holds which
                                                                                                                                                                                                                                                        // right-side value. Version 10 takes the range from
                                                                                                                                                                                                                                                        // slot 0 and the angle from slot 2; version 11 does
                                                                                                                                                                                                                                                        // the reverse. With version 11, slot 0 = 12 and slot
                                                                                                                                                                                                                                                        // 2 = 28 give a range of 28 and an angle of 12. Any
                                                                                                                                                                                                                                                        // other version leaves rightSide unchanged.
                                                                                                                                                                                                                                                        // getVersion is called a second time for the version
                                                                                                                                                                                                                                                        // 11 test when the first test fails.
                                                                                                                                                                                                                                                        if (profile.getVersion() == 10) {
                                                                                                                                                                                                                                                            state.electrical.rightSide.setRange(readFloat(i, 0));
                                                                                                                                                                                                                                                            state.electrical.rightSide.setAngle(readFloat(i, 2));
                                                                                                                                                                                                                                                        } else if (profile.getVersion() == 11) {
                                                                                                                                                                                                                                                            state.electrical.rightSide.setRange(readFloat(i, 2));
                                                                                                                                                                                                                                                            state.electrical.rightSide.setAngle(readFloat(i, 0));
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Returning after the loop keeps DATA frames from reaching the println below.
            return;
        }
        // Only frames whose prologue is not "DATA" get here. Their first four characters are
        // printed to standard output, and the frame is otherwise ignored.
        System.out.println("X-Plane prologue: " + prologue);
    }
}
