package unnamed;

/**
 * The line states a tributary reports, by code.
 */
public final class StatusRegistry {
    public static final StatusRegistry DEFAULT = new StatusRegistry(
        new String[] {"OK", "Not Commissioned", "Loss of Signal", "AIS", "Unknown"});
    private final String[] statuses;

    private StatusRegistry(String[] statuses) {
        this.statuses = statuses;
    }

    public Object[] getStatusList() {
        return statuses.clone();
    }

    /** The state of the code; the last (Unknown) for a code out of range. */
    public String getStatus(int code) {
        return statuses[code >= 0 && code < statuses.length ? code : statuses.length - 1];
    }
}
