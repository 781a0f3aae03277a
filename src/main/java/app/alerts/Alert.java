/*
 * Models one alert: a display name, a fixed severity level, an active flag for whether its
 * condition holds, a latched flag for whether it is listed, and its own inhibit conditions. Both
 * flags start false and the inhibits start as a fresh AlertInhibits. setInhibits writes all eight
 * conditions at once, and matchesInhibits compares them with a live state.
 */
package app.alerts;

public class Alert {
    public enum AlertLevel {
        WARNING, CAUTION, SAFEOP, INFO, ADVISORY, OTHER  // Order important for sorting
    }
    public String name;
    public final AlertLevel level;
    public boolean active;
    public boolean latched;
    public final AlertInhibits inhibits;

    /**
     * True when at least one condition is set both here and in test; an alert inhibited only
     * onGround matches any state whose onGround is true, whatever its other flags.
     */
    public boolean matchesInhibits(AlertInhibits test) {
        return ((test.leftReleased && inhibits.leftReleased) || (test.rightReleased && inhibits.rightReleased) ||
                (test.leftPressed && inhibits.leftPressed) ||
                (test.rightPressed && inhibits.rightPressed) || (test.onGround && inhibits.onGround) ||
                (test.leftPressedMoving && inhibits.leftPressedMoving) ||
                (test.airborne && inhibits.airborne) || (test.idle && inhibits.idle));
    }

    public void setInhibits(boolean leftReleased, boolean leftPressed, boolean rightReleased, boolean rightPressed,
                            boolean onGround, boolean leftPressedMoving, boolean airborne, boolean idle) {
        inhibits.leftReleased = leftReleased;
        inhibits.leftPressed = leftPressed;
        inhibits.rightReleased = rightReleased;
        inhibits.rightPressed = rightPressed;
        inhibits.onGround = onGround;
        inhibits.leftPressedMoving = leftPressedMoving;
        inhibits.airborne = airborne;
        inhibits.idle = idle;
    }

    public Alert(AlertLevel level, String name, String description) {
        this.name = name;
        this.level = level;
        this.active = false;
        this.latched = false;
        this.inhibits = new AlertInhibits();
    }
}
