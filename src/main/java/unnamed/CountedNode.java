package unnamed;

/**
 * Node that supplies a count value.
 */
public interface CountedNode extends NodeModel {
    /**
     * Current count; each implementation decides its source.
     */
    int getCount();
}
