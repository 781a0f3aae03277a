/*
 * Callback that receives an AlertUpdate through onData.
 */
package app.alerts;

public interface FrameListener {
    void onData(AlertUpdate state);
}
