/*
 * Empty class with no fields or methods.
 */
package app.graphics;

public class Placeholder {
}
