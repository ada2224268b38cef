/*
 * Keeps one RadioConnection per terminal address, shared through getInstance; each method locks
 * the cache.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The connections opened so far, by terminal address.
 */
public class ConnectionCache {
    private static final ConnectionCache instance = new ConnectionCache();
    private final Map<SavedState, RadioConnection> connections = new HashMap<>();

    public static ConnectionCache getInstance() {
        return instance;
    }

    public synchronized RadioConnection get(SavedState address) {
        return connections.get(address);
    }

    public synchronized void put(SavedState address, RadioConnection connection) {
        connections.put(address, connection);
    }

    /** Closes every connection and forgets them. */
    public synchronized void clear() {
        // Each connection is closed before the map is emptied, so get then returns null for every
        // address.
        for (RadioConnection connection : connections.values()) {
            connection.closeIfOpen();
        }
        connections.clear();
    }
}
