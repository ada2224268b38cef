package unnamed;

/**
 * The key of a node of the terminal's path table, e.g. "prot0" or "ring3".
 */
public final class NodeKey {

    private NodeKey() {
    }

    /** True when both name the same node; case is ignored. */
    public static boolean matches(String key, String name) {
        return key.equalsIgnoreCase(name);
    }
}
