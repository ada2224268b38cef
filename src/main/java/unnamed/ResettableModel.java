package unnamed;

/**
 * A model that can be cleared.
 */
public interface ResettableModel {
    void clear();
}
