/*
 * Single callback that receives one Alert per onAlert call.
 */
package avionics.alerts;

public interface AlertSink {

	public void onAlert(Alert alert);
}
