package unnamed;

/**
 * Binds a configuration source to what the protocol addresses.
 */
public interface Binding {

    public Locatable getProtocolInfo();
}
