/*
 * Mutable, cloneable int box; clone copies value and returns this only if cloning fails.
 */
package app.avionics;

public class IntValue implements Cloneable {
    public int value;

    public IntValue clone() {
        try {
            return (IntValue)super.clone();
        } catch (CloneNotSupportedException ex) {
            return this;
        }
    }
}
