package unnamed;

/**
 * An edit of a destination.
 */
public interface DestinationEdit {
}
