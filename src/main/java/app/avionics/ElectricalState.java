package app.avionics;

/**
 * Battery and bus channels: each side's range holds amps, angle volts and visible the switch.
 */
public class ElectricalState extends DualChannel
{
}
