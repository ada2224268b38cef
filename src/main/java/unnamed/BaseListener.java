package unnamed;

/**
 * A marker the listeners of its kind share.
 */
public interface BaseListener {
}
