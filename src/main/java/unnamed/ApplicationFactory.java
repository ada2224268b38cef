package unnamed;

/**
 * Creates the parts that a portal application is made of.
 */
public interface ApplicationFactory {

    public NodeFactory getNodeFactory();
}
