package unnamed;

/**
 * A model whose values the user may change.
 */
public interface Modifiable {
}
