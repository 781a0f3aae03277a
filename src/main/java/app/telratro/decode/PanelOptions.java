package app.telratro.decode;

/**
 * Plain flag holder. autoConnect, showHelp and logEnabled start true; the rest start false or
 * zero.
 */
public class PanelOptions {
    public boolean connected;
    public boolean ipReceived;
    public boolean broadcastEnabled;
    public boolean debugMode;
    public boolean autoConnect = true;
    public boolean showHelp = true;
    public boolean logEnabled = true;
    public long lastUpdate;
    public boolean dirtyFlag;
}
