package unnamed;

/**
 * One value of a control, with its timer, read for an owner: it adds its entries to a poll and
 * takes its replies from the same place.
 */
public interface Listener {

    public ControlTimerOwner getOwner();

    /** Adds this value's entries; returns how many. */
    public int appendRequests(Transaction transaction, Destination destination);

    /** Takes this value's reply entries from values at offset; returns true when they changed. */
    public boolean apply(Object[] values, int offset);

    public Object getValue();

    public ControlTimerState getTimerState();
}
