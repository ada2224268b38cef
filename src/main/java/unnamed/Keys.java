/*
 * A closed set of model keys within a group, each carrying the display name that toString returns.
 * The private constructor stops any other key from being made, and since equals is not overridden,
 * keys compare by identity.
 */
package unnamed;

/**
 * The models within a group; the second half of a GroupKey.
 */
public final class Keys {
    public static final Keys CONTENT = new Keys("Content");
    public static final Keys STATUS = new Keys("Status");
    public static final Keys RING_LOCKS = new Keys("Ring Locks");
    public static final Keys RING_NODES = new Keys("Ring Nodes");
    public static final Keys CIRCUIT_LOOPBACK = new Keys("Circuit Loopback");
    public static final Keys MONITOR = new Keys("Monitor");
    public static final Keys IDENTITY = new Keys("Identity");
    public static final Keys INFORMATION = new Keys("Information");
    public static final Keys DATE_TIME = new Keys("Date/Time");
    public static final Keys ALARM_IO = new Keys("Alarm I/O");
    public static final Keys SECURITY = new Keys("Security");
    public static final Keys PASSWORDS = new Keys("Passwords");
    public static final Keys CERTIFICATE = new Keys("Certificate");
    public static final Keys LICENSE_FILE = new Keys("License file");
    public static final Keys SOFTWARE = new Keys("Software");
    /**
     * The shown name is also the only text toString gives, so two keys must not be told apart by
     * it alone.
     */
    private final String name;

    private Keys(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
