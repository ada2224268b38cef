/*
 * Defines a fixed set of connection states as constants, each carrying a human-readable message.
 */
package unnamed;

/** base communications state for any connected entity */
public final class ConnectionState
{
    /**
     * The constructor is private, so these constants are the only instances and states can be
     * compared with ==.
     */
    public static final ConnectionState CONNECTED = new ConnectionState("Connection is up");
    public static final ConnectionState DISCONNECTED = new ConnectionState("Connection is down");
    public static final ConnectionState COMM_FAILED = new ConnectionState("Communications with the node has failed");
    public static final ConnectionState TOO_MANY_SESSIONS = new ConnectionState("There are too many Portal sessions already connected to the node");
    public static final ConnectionState DISRUPTED = new ConnectionState("Communications with the nodes was disrupted");
    public static final ConnectionState TIMED_OUT = new ConnectionState("Communications with the node timed out");
    public static final ConnectionState WAITING = new ConnectionState("Waiting for a connection");
    public static final ConnectionState CORRUPT_DATA = new ConnectionState("Portal has recieved corrupt information from the node");

    // for our toString() function
    private String message = null;

    /** constructor */
    private ConnectionState(String message)
    {
            this.message = message;
    }

    /**
     * Returns the message given at creation, so a state can be shown directly in status text.
     */
    public String toString()
    {
            return message;
    }
}
