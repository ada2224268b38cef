package unnamed;

/**
 * Something the protocol can address: a physical location of the terminal, or a named key.
 */
public interface Locatable {
}
