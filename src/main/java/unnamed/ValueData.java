package unnamed;

/**
 * A value that a ValueProvider holds.
 */
public interface ValueData {
}
