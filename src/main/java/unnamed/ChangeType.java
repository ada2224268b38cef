package unnamed;

/**
 * The kind of a change told to a StatusCallback.
 */
public interface ChangeType {
}
