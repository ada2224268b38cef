package unnamed;

/**
 * Gives the state of what is at a location.
 */
public interface StatusProvider {

    /** The state, or null when it is not known. */
    public RowState statusOf(PhysicalLocation location);
}
