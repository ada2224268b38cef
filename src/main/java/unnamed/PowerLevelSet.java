package unnamed;

/**
 * A set of transmit power levels.
 */
public interface PowerLevelSet {
}
