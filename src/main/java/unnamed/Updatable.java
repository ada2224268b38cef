package unnamed;

/**
 * What a SyncEngine walks a table for: handleResponse is called once per row.
 */
public interface Updatable extends Lifecycle {
}
