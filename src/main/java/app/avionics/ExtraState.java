/*
 * Adds no members to OffsetValue; AvionicsState holds one as its extra field.
 */
package app.avionics;

public class ExtraState extends OffsetValue {
}
