package unnamed;

/**
 * Told of the outcome of validating a model.
 */
public interface ValidationListener {
}
