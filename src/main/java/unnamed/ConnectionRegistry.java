package unnamed;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Opens the connection to a terminal and finds it again by the terminal's address. The TCP port is
 * the setting terminal.port.
 */
public class ConnectionRegistry {
    public static final int DEFAULT_PORT = 7070;
    private static final ConnectionRegistry instance = new ConnectionRegistry();

    public static ConnectionRegistry getInstance() {
        return instance;
    }

    /**
     * Connects unless a connection is already up; a failure reaches the listener as COMM_FAILED.
     */
    public synchronized void open(SavedState address, StatusListener listener) {
        RadioConnection connection = get(address);
        if (connection == null || !connection.isConnected()) {
            try {
                connection = new RadioConnection(InetAddress.getByName(address.toString()),
                        Integer.getInteger("terminal.port", DEFAULT_PORT));
                connection.connect();
                ConnectionCache.getInstance().put(address, connection);
            } catch (IOException e) {
                if (listener != null) {
                    listener.statusChanged(new StatusEvent(address, ConnectionState.COMM_FAILED));
                }
                return;
            }
        }
        connection.addListener(listener);
        connection.notifyListeners(ConnectionState.CONNECTED);
    }

    public boolean isReachable(SavedState address) {
        RadioConnection connection = get(address);
        return connection != null && connection.isConnected();
    }

    public RadioConnection get(SavedState address) {
        return ConnectionCache.getInstance().get(address);
    }
}
