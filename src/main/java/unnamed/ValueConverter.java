package unnamed;

/**
 * Turns a reply entry into the value a control shows.
 */
public interface ValueConverter {
    public Object convert(BaseParameter entry);
}
