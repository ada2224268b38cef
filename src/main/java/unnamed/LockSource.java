package unnamed;

/**
 * Holds locks set by the user; collect reports each to the listener.
 */
public interface LockSource {
    public void collect(LockEventListener listener);
}
