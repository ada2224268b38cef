package unnamed;

/**
 * A marker the types of its kind share.
 */
public interface Identifiable {
}
