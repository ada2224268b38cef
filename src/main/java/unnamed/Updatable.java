package unnamed;

/**
 * What a SyncEngine walks a table for: handleResponse is called once per row.
 */
public interface Updatable extends Lifecycle {

    /** The walk ended: every row has been handed on. */
    public default void sync() {
    }
}
