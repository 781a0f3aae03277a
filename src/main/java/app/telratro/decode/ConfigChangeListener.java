package app.telratro.decode;

/**
 * The view that owns the panel's packet and sim model; WaitStatusWidget holds it to push its
 * demonstration data back through it (PanelView implements it).
 */
public interface ConfigChangeListener {
}
