package unnamed;

/**
 * Tells the line type of the tributary interface fitted.
 */
public interface StatusSource {

    public Category getStatusType();
}
