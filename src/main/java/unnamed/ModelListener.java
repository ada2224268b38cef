package unnamed;

/**
 * Told of changes to a model.
 */
public interface ModelListener {
}
