/*
 * Single-method callback that TransponderPanel implements and registers in
 * TransponderCode.digitListeners.
 */
package app.instrument.transponder;

public interface Refreshable {
	void refresh();
}
