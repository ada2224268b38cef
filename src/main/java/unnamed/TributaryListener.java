package unnamed;

/**
 * A view of the tributaries of a TributaryManager.
 */
public interface TributaryListener {
}
