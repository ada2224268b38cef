/*
 * Holds one trap destination's settings as plain values. Address and operation mode may not be
 * null, which the constructor and their setters check. Heartbeat and the notify flag are fixed
 * once the destination is built.
 */
package unnamed;

/**
 * Where the terminal sends its event traps: an address and UDP port, with a limit of traps per
 * minute; a suspended destination gets none.
 */
public class TrapDestination {
    private SavedState address;
    private int port;
    private final int heartbeat;
    private int txMinuteLimit;
    private boolean suspended;
    private final boolean notifyEnabled;
    private OperationMode operationMode;

    /** A new destination, suspended until it is enabled and given an address. */
    public TrapDestination() {
        // Port 162, heartbeat 0, a limit of 10 traps a minute, suspended, notifications on, the
        // default mode and the unspecified address.
        this(SavedState.UNSPECIFIED, 162, 0, 10, true, true, OperationMode.DEFAULT);
    }

    public TrapDestination(SavedState address, int port, int heartbeat, int txMinuteLimit, boolean suspended,
            boolean notifyEnabled, OperationMode operationMode) {
        // Only these two are checked; port and limit are stored as given.
        Checks.checkNotNull(address, operationMode);
        this.address = address;
        this.port = port;
        this.heartbeat = heartbeat;
        this.txMinuteLimit = txMinuteLimit;
        this.suspended = suspended;
        this.notifyEnabled = notifyEnabled;
        this.operationMode = operationMode;
    }

    public SavedState getAddress() {
        return address;
    }

    public void setAddress(SavedState address) {
        Checks.checkNotNull(address);
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public int getTxMinuteLimit() {
        return txMinuteLimit;
    }

    public void setTxMinuteLimit(int txMinuteLimit) {
        this.txMinuteLimit = txMinuteLimit;
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * Suspending only flips this flag; address, port and limit are kept for when the destination
     * is turned back on.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public OperationMode getOperationMode() {
        return operationMode;
    }

    public void setOperationMode(OperationMode operationMode) {
        Checks.checkNotNull(operationMode);
        this.operationMode = operationMode;
    }
}
