package unnamed;

/**
 * The models within a group; the second half of a GroupKey.
 */
public final class Keys {
    public static final Keys CONTENT = new Keys("Content");
    public static final Keys RING_LOCKS = new Keys("Ring Locks");
    public static final Keys CIRCUIT_LOOPBACK = new Keys("Circuit Loopback");
    private final String name;

    private Keys(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
