package unnamed;

/**
 * Something that may be shown; isAvailable tells whether it can be now.
 */
public interface Displayable {
    public boolean isAvailable();
}
