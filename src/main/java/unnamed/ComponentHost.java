package unnamed;

/** a host with which child components register */

public interface ComponentHost extends EventSource
{
    /** register a child with us */
    void register(ValueChangeListener child);

}
