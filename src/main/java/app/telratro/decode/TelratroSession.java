/*
 * Builds the FSX/P3D variant of PeixConnection. The constructor passes the local port, the server
 * host and port, the shared state, the packet listener and the controller to the superclass, then
 * fills helloBuffer with the 3-byte HELLO. The class adds no other members.
 */
package app.telratro.decode;

import app.avionics.AvionicsState;

import java.nio.ByteBuffer;

/**
 * The FSX/P3D link: a PeixConnection to the PC-side server, decoding with TelratroProcessor.
 *
 * Protocol (UDP; every multi-byte field little endian; "port" is the app's local UDP port, 21212
 * by default, and the server listens on 43000 by default, SimController.SimType.FSXP3D):
 *
 * App to server
 *   HELLO    3 bytes: 0x01, port(u16). Sent on every 2 s receive timeout until stop (the
 *            helloBuffer). With broadcast on and no server known yet it goes to the Wi-Fi
 *            broadcast address, otherwise to the configured host. The server answers each HELLO
 *            with one DISCOVERY reply and from then on streams DATA to the sender's address at
 *            that port.
 *   WRITE    opcode 0x02, port(u16), offset(u16), then the value; three sizes (CommandEncoder):
 *              9 bytes: value int32 (booleans 0/1; 2004 AP altitude, 2024, offsets of
 *                       sendInt32)
 *              7 bytes: value int16 (all other numeric offsets)
 *              6 bytes: value one byte (10268, 12545..12551 booleans, 12578 byte, 31635 IDENT)
 *            The value encodings are those of CommandEncoder: 816/818 baro hPa x 16; 846/848/850/
 *            12568..12576 COM/NAV frequency in kHz as BCD of (kHz/10 - 10000), e.g. 118.50 MHz
 *            -> 0x1850; 724/726 and 844/854 ADF frequency split in two BCD halves; 852
 *            transponder code as BCD (1200 -> 0x1200); 1996 AP heading deg x 65536/360; 2004 AP
 *            altitude ft / 5.006164428777993e-05; 2034 AP vertical speed fpm; 3150/3166/3180 OBS
 *            degrees 1..360; 2194/2346/2498/2650 magneto switch of engine 1..4 (0..4).
 *   GOODBYE  3 bytes: 0x06, port(u16). Sent once on stop; the server stops streaming to it.
 *
 * Server to app (dispatched on the first byte)
 *   DISCOVERY 5 bytes: 0x11, then the server's IPv4 address, 4 bytes in network order. With
 *            broadcast on, the app retargets its writes and HELLOs to that address.
 *   DATA     0x12, port(u16, not checked), then records from index 3 up to the end of the
 *            datagram, 6 bytes each: offset(u16), value(int32). Offsets not listed are ignored;
 *            a record may appear in any packet, in any order.
 *            Read-only offsets carry the quantity x 100 (e.g. 120.5 kt -> 12050):
 *              700 indicated airspeed kt        696 true airspeed kt      692 ground speed kt
 *              1400 pitch deg, nose up +        1404 bank deg, right wing down +
 *              1408 true heading deg            672 magnetic variation deg, west +
 *              13092 indicated altitude ft      712 vertical speed fpm    12772 radar altitude ft
 *              3724 outside air temp deg C      3728 wind speed kt        3730 wind from deg
 *              3040 flap extension 0..1         3052/3056/3060 nose/right/left gear 0..1
 *              2940/2932/2964 fuel left/center/right lb
 *              10304 bus volts                  10284 battery amps
 *              10268 battery master switch 0/1 (not x 100; the panel shows only while it is on)
 *              engine 1 block from 2188, engine 2 block = same + 152:
 *              2188 throttle 0..1   2198 N2 %   2200 N1 or Ng %   2216 propeller rpm
 *              2232 oil temp deg F  2234 oil pressure psi   2238 EGT deg F   2240 manifold inHg
 *              2244 fuel flow lb/h  2248 fuel pressure psi  2256 engine hours
 *              2280 CHT deg F       2288 ITT deg F          2292 torque ft-lb  2296 torque %
 *              2304 alternator A
 *              24656 GPS bearing to the active waypoint deg   24660 GPS desired track deg
 *            Offsets the app also writes carry the write's own encoding, as an int32:
 *              816 baro (hPa x 16); 846/12570 COM1 active/standby, 12568/12572 COM2,
 *              848/12574 NAV1, 850/12576 NAV2 (BCD as above); 844 ADF1, 724 ADF2 in Hz
 *              (350 kHz -> 350000); 852 transponder (BCD); 888 selected radio 1 or 2;
 *              3150/3166 NAV1/NAV2 OBS deg; 1996 AP heading (deg x 65536/360); 2004 AP altitude
 *              (ft / 5.006164428777993e-05); 2034 AP vertical speed fpm;
 *              booleans 0/1: 1980 AP, 12000 flight director, 1988 NAV, 1992 HDG, 2000 ALT,
 *              2028 VS, 2044 GS, 2048 APR, 2052 BC, 2064 autothrottle, 4908 NAV/GPS switch
 *              (1 = GPS).
 */
public class TelratroSession extends PeixConnection {

    /**
     * The superclass constructor runs before helloBuffer is filled, so nothing it does can see
     * this HELLO; the buffer is complete only once this constructor returns.
     */
    public TelratroSession(int port, String ip, int remotePort, AvionicsState simState, PacketListener packetListener, SimController simController) {
        super(port, ip, remotePort, simState, packetListener, simController);
        // HELLO: opcode 1 and the local port, resent on each timeout.
        helloBuffer = ByteBuffer.allocate(3);
        // Opcode 1 marks HELLO; because the buffer is exactly 3 bytes, this byte and the 16-bit
        // port fill it.
        helloBuffer.put((byte) 1);
        // The port is read from transport, which exists only after the superclass constructor has
        // run. It follows the protocol's little-endian rule for multi-byte fields.
        putShort(helloBuffer, transport.port);
    }
}
