/*
 * Callbacks for when a panel is shown and when a key is handed on.
 */
package avionics.alerts;

public interface AlertListener {

	public void onPanelShown();

	public boolean handleKey(Alert displayed);
}
