/*
 * Plain flag holder with no logic; every flag starts false, and the same type describes both an
 * alert's hiding conditions and the frame's state.
 */
package app.alerts;

/**
 * Conditions under which an alert is hidden. An alert holds the conditions that hide it, and
 * AlertManager holds the conditions of the current frame; Alert.matchesInhibits compares the two.
 */
public class AlertInhibits {
    public boolean leftReleased, rightReleased, leftPressed, rightPressed;
    public boolean onGround, airborne, leftPressedMoving, idle;
}
