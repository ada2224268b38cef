package unnamed;

/**
 * A marker for what is driven by ticks (Steppable).
 */
public interface Tickable {
}
