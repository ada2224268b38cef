/*
 * Carries a connection's new ConnectionState to StatusListeners, with the sender as the event
 * source.
 */
package unnamed;

import java.util.EventObject;

public class StatusEvent extends EventObject {
    private final ConnectionState state;

    public StatusEvent(Object source, ConnectionState state) {
        super(source);
        this.state = state;
    }

    public ConnectionState getState() {
        return state;
    }
}
