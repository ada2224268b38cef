package unnamed;

/**
 * The models within a group; the second half of a GroupKey.
 */
public final class Keys {
    public static final Keys CONTENT = new Keys("Content");
    public static final Keys STATUS = new Keys("Status");
    public static final Keys MONITOR = new Keys("Monitor");
    private final String name;

    private Keys(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
