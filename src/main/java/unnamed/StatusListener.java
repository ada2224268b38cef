package unnamed;

/**
 * Hears the connection state of a RadioConnection.
 */
public interface StatusListener {
    void statusChanged(StatusEvent event);
}
