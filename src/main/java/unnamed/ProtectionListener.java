package unnamed;

/**
 * Knows which items of the terminal are protected, and by what.
 */
public interface ProtectionListener {
}
