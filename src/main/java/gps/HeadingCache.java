package gps;

// Last course value shown and its formatted text
public class HeadingCache {
    /**
     * Starts at 360 with matching text, so value and text agree before any course arrives.
     */
    public static int lastValue = 360;
    public static String lastText = "360";
}
