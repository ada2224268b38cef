package unnamed;

/**
 * A value shown in a table: its text is toString, and getDescription explains it.
 */
public interface DisplayValue {
    public String getDescription();
}
