/*
 * Plain holder of two flags, a label and a count, with no logic.
 */
package app.telratro.decode;

public class Packet {
    public boolean enabled;
    public String label;
    public int count;
    public boolean active;
}
