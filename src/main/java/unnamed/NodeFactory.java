package unnamed;

/**
 * Creates the model of a terminal node and starts loading it.
 */
public interface NodeFactory {

    public Object createNode(ConfigSource source, Binding binding);
}
