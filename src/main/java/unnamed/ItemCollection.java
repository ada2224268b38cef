package unnamed;

/**
 * A collection that hands out its items as an array.
 */
public interface ItemCollection {
    Object[] getItems();
}
