package app.cockpit.label;

public abstract class SimpleTextLabel extends TextLabel {
    public SimpleTextLabel(int x, int y, int w, String text, int normalColor) {
        // 22 px high with 20 px text, a black normal color and a shadow radius of 1.
        super(x, y, w, 22, text, 20, 0xff000000, normalColor, 1);
    }
}
