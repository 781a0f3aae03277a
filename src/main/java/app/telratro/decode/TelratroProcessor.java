/*
 * Turns the server's DATA records into AvionicsState updates. processPacket walks the bytes six at
 * a time, assembles each offset and value, and hands them to apply. apply routes fixed offsets
 * through a switch: the two engine blocks go to applyEngine, the fuel tanks to applyFuel, and BCD
 * radio values are decoded through fromBcd. Every record is written straight into the shared state
 * as soon as it is read, so a later record for the same offset overwrites an earlier one.
 */
package app.telratro.decode;

import app.avionics.AvionicsState;
import app.avionics.Transform;

/**
 * Decodes the records of an FSX/P3D data packet (0x12) into AvionicsState, into the same members
 * that XPlaneDataReceiver fills. Each record is a 16-bit offset and a 32-bit value, both little
 * endian; the offsets and value units are listed in TelratroSession.
 */
public class TelratroProcessor {

    /**
     * Offset distance between the engine 1 and engine 2 blocks.
     */
    public static final int ENGINE_STRIDE = 152;

    /**
     * Reads 6-byte records from start up to length. A trailing partial record is ignored.
     */
    public void processPacket(byte[] data, int length, int start, AvionicsState state) {
        // As on the X-Plane link, every data packet clears the pause flag and marks the autopilot
        // bus ready.
        state.paused = false;
        // The resets run before the loop, so even a DATA packet with no complete record clears the
        // pause and demo flags.
        state.settings.setBusReady(true);
        state.demo = false;
        // For example, start 3 and length 20 reads records at 3 and 9; at 15 only 5 bytes remain,
        // so the loop stops.
        for (int i = start; i + 6 <= length; i += 6) {
            // The low byte comes first: bytes 0xBC 0x02 give offset 700. Masking with 0xff keeps
            // Java's signed bytes from sign-extending.
            int offset = (data[i] & 0xff) | ((data[i + 1] & 0xff) << 8);
            // The top byte shifted by 24 lands in the sign bit, so negative values come through as
            // negative ints. For example, bytes 0x12 0x2F 0x00 0x00 give 12050, which becomes
            // 120.5 after scaling.
            int value = (data[i + 2] & 0xff) | ((data[i + 3] & 0xff) << 8) | ((data[i + 4] & 0xff) << 16) | ((data[i + 5] & 0xff) << 24);
            apply(offset, value, state);
        }
    }

    /**
     * Each case returns at once, so one record updates one group of members. Offsets that match no
     * case and fall outside the engine blocks change nothing. Both the raw value and the
     * hundredths-scaled copy are at hand: read-only quantities use the scaled copy, while encoded
     * writes and switches use the raw value.
     */
    public void apply(int offset, int value, AvionicsState state) {
        // Read-only quantities travel as value x 100.
        float scaled = value / 100.0f;
        switch (offset) {
            case 700:
                // For example, a raw value of 12050 stores 120.5 kt.
                state.airData.value = scaled;
                return;
            case 696:
                state.airData.trueSpeed.value = scaled;
                return;
            case 692:
                state.airData.groundSpeed.setValue(scaled);
                return;
            case 1400:
                state.attitude.pitch = scaled;
                // updateFlag runs after every pitch or bank write, so a change to either goes
                // through it.
                state.attitude.updateFlag();
                return;
            case 1404:
                // Bank arrives right wing down positive and is stored negated, as from X-Plane.
                state.attitude.roll = -scaled;
                state.attitude.updateFlag();
                return;
            case 1408:
                state.heading.setValue(scaled);
                return;
            case 672:
                // West arrives positive and is stored negated, so a 5-degree west variation (raw
                // 500) is kept as -5.
                state.heading.variation = -scaled;
                return;
            case 13092:
                state.setAltitude(scaled);
                return;
            case 712:
                state.verticalSpeed.setValue(scaled);
                return;
            case 12772:
                state.pressure.value = scaled;
                // The ground flag follows this reading: anything under 2.0 after scaling, which is
                // a raw value below 200, counts as on the ground.
                state.onGround = state.pressure.value < 2.0f;
                return;
            case 24656:
                state.gps.bearing = scaled;
                return;
            case 24660:
                state.gps.course = scaled;
                return;
            case 3724:
                state.airTemperature.outsideAirTemp = scaled;
                state.airTemperature.originY = scaled;
                return;
            case 3728:
                state.wind.length = scaled;
                // Each wind speed record also takes the heading held at that moment as the wind's
                // base angle. Records come in any order, so that heading may be from an earlier
                // record or packet.
                state.wind.baseAngle = state.heading.getValue();
                return;
            case 3730:
                state.wind.angle = scaled;
                return;
            case 3040:
                state.flaps.setHeight(scaled);
                return;
            case 3052:
                state.gear.setFirst(scaled);
                return;
            case 3056:
                state.gear.setSecond(scaled);
                return;
            case 3060:
                state.gear.setThird(scaled);
                return;
            case 2940:
                // The offsets are not in tank order: 2940 is left, 2932 is center and 2964 is
                // right.
                applyFuel(state, 0, scaled);
                return;
            case 2932:
                applyFuel(state, 1, scaled);
                return;
            case 2964:
                applyFuel(state, 2, scaled);
                return;
            case 10304:
                state.electrical.leftSide.setAngle(scaled);
                return;
            case 10284:
                state.electrical.leftSide.setRange(scaled);
                return;
            case 10268:
                // The battery switch is not scaled: any non-zero raw value means on.
                state.electrical.leftSide.setVisible(value != 0);
                return;
            // Same encodings as the writes CommandEncoder sends to these offsets.
            case 816:
                // For example, 16212 gives 1013.25 hPa.
                state.pressure.baroSetting = value / 16.0f;
                return;
            case 846:
                // All COM and NAV active and standby records decode through fromBcd, while the ADF
                // records below take the raw Hz value.
                state.panel.comOne.setActiveIfReady(fromBcd(value));
                return;
            case 12570:
                state.panel.comOne.setStandbyIfReady(fromBcd(value));
                return;
            case 12568:
                state.panel.comTwo.setActiveIfReady(fromBcd(value));
                return;
            case 12572:
                state.panel.comTwo.setStandbyIfReady(fromBcd(value));
                return;
            case 848:
                state.panel.navOne.setActiveIfReady(fromBcd(value));
                return;
            case 12574:
                state.panel.navOne.setStandbyIfReady(fromBcd(value));
                return;
            case 850:
                state.panel.navTwo.setActiveIfReady(fromBcd(value));
                return;
            case 12576:
                state.panel.navTwo.setStandbyIfReady(fromBcd(value));
                return;
            case 844:
                state.panel.adfOne.setActiveIfReady(value);
                return;
            case 724:
                state.panel.adfTwo.setActiveIfReady(value);
                return;
            case 852:
                // Printing the value in hex and reading those digits as decimal turns BCD 0x1200
                // (4608) back into 1200.
                state.transponder.setCode(Integer.parseInt(Integer.toHexString(value)));
                return;
            case 888:
                state.panel.setSelectedRadio(value);
                return;
            case 3150:
                state.navOne.setCourseIfReady(value);
                return;
            case 3166:
                state.navTwo.setCourseIfReady(value);
                return;
            case 1996:
                // The factor is 360/65536, so a raw 16384 gives 90 degrees.
                state.updateHeadingBug((float) (value * 0.0054931640625));
                return;
            case 2004:
                // Multiplying undoes the write's division by the same constant.
                state.settings.setSelectedAltitude((float) (value * 5.006164428777993e-05));
                return;
            case 2034:
                // Vertical speed is passed as the raw int, without the hundredths scaling.
                state.settings.setSelectedVerticalSpeed(value);
                return;
            case 1980:
                state.settings.setApEngaged(value != 0);
                return;
            case 12000:
                state.settings.flightDirector.setPumpOn(value != 0);
                return;
            case 1988:
                state.settings.setNavHoldActive(value != 0);
                return;
            case 1992:
                state.settings.setHeadingHoldActive(value != 0);
                return;
            case 2000:
                state.settings.setYawDamperOn(value != 0);
                return;
            case 2028:
                state.settings.setIgnitionOn(value != 0);
                // One boolean drives both setters, so offset 2028 turns ignition and
                // vertical-speed hold on or off together.
                state.settings.setVerticalSpeedHoldActive(value != 0);
                return;
            case 2044:
            case 2048:
                // 2044 and 2048 share this case: either record sets both the approach and
                // glideslope flags, so when both arrive the later one decides.
                state.settings.setApproachHoldActive(value != 0);
                state.settings.setGlideslopeHoldActive(value != 0);
                return;
            case 2052:
                state.settings.setBackCourseActive(value != 0);
                return;
            case 2064:
                state.settings.setAutoThrottle(value != 0);
                return;
            case 4908:
                // A value of 1 selects GPS.
                state.panel.setGpsSelected(value != 0);
                return;
            case 668:
                // 0x029C pitot heat switch
                state.pitotHeat = value != 0;
                return;
            case 13159:
                // 0x3367 exits open flags
                state.doorOpen = value != 0;
                return;
            case 3024:
                // 0x0BD0 spoiler (speed brake) deployment, 0 to 1
                state.speedBrakeLeft = scaled;
                // Both sides take the one deployment value.
                state.speedBrakeRight = scaled;
                return;
            default:
                // Engine records are matched by range rather than by case: 2200 gives field 12 of
                // engine one and 2352 gives field 12 of engine two. Offsets from 2492 up fall
                // through and are ignored.
                if (offset >= 2188 && offset < 2188 + ENGINE_STRIDE) {
                    applyEngine(state.engineOne, offset - 2188, scaled);
                } else if (offset >= 2188 + ENGINE_STRIDE && offset < 2188 + 2 * ENGINE_STRIDE) {
                    applyEngine(state.engineTwo, offset - 2188 - ENGINE_STRIDE, scaled);
                }
        }
    }

    /**
     * field is the offset within the engine block, whose engine 1 block starts at 2188.
     */
    public void applyEngine(Transform engine, int field, float value) {
        // Fields not listed here, such as field 6 (offset 2194), are ignored.
        switch (field) {
            case 0:
                engine.setThrottleLever(value);
                return;
            case 12:
                engine.setN1(value);
                // Ng is read back through getN1 after setN1, so both hold the value exactly as
                // setN1 stored it.
                engine.setNg(engine.getN1());
                return;
            case 10:
                engine.setN2(value);
                return;
            case 28:
                engine.rpm.setValue(value);
                return;
            case 44:
                engine.oil.temperature.setValue(value);
                return;
            case 46:
                engine.oil.pressure.setValue(value);
                return;
            case 50:
                engine.egt.setValue(value);
                return;
            case 52:
                engine.manifoldPressure.setValue(value);
                return;
            case 56:
                engine.fuelSystem.flowRate.setValue(value);
                return;
            case 60:
                engine.fuelSystem.pressure.setValue(value);
                return;
            case 68:
                // Engine hours are the only field assigned directly rather than through a setter
                // or FloatValue.
                engine.hours = value;
                return;
            case 92:
                engine.cht.setValue(value);
                return;
            case 100:
                engine.setItt(value);
                return;
            case 104:
                engine.setTorqueFtLb(value);
                return;
            case 108:
                engine.setTorquePercent(value);
                return;
            case 116:
                engine.alternator.setRange(value);
                return;
        }
    }

    /**
     * Fuel in pounds for tank 0 (left), 1 (center) or 2 (right), stored as the X-Plane link stores
     * index 62.
     */
    public void applyFuel(AvionicsState state, int tank, float pounds) {
        // Any tank index other than 0 and 1 selects the right tank.
        app.avionics.ScaledValue target = tank == 0 ? state.fuelTanks.left : tank == 1 ? state.fuelTanks.center : state.fuelTanks.right;
        // The aircraft type picks the storage. With hasDeIcing, the pounds go in unchanged through
        // setOutput. Otherwise setMetric is first set from hasTurbocharger, and then convertOutput
        // stores the value.
        if (state.aircraftSelector.getAircraftType().hasDeIcing) {
            target.setOutput(pounds);
        } else {
            state.fuelTanks.setMetric(state.aircraftSelector.getAircraftType().hasTurbocharger);
            target.convertOutput(pounds);
        }
    }

    /**
     * Inverse of CommandEncoder's radio encoding: the hex digits of value are the frequency's
     * digits after the leading 1, in tens of kHz. For example, 0x1850 gives 118500.
     */
    public int fromBcd(int value) {
        // Hex digits A to F cannot be read as decimal, so such a value makes parseInt throw
        // NumberFormatException out of apply and processPacket, and the rest of that packet is not
        // read.
        return (Integer.parseInt(Integer.toHexString(value)) + 10000) * 10;
    }
}
