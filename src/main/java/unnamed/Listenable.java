package unnamed;

/**
 * Holds the descriptors of the two units of a unit protection.
 */
public interface Listenable {
}
