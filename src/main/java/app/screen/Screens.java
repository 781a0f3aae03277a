/*
 * Declares a nested enum of four screen values and nothing else.
 */
package app.screen;

public interface Screens {
    enum Screen {MENU, FAIL, AP_PANEL, ACFT_MENU}
}
