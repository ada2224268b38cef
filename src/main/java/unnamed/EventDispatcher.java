package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the values of a control in one poll: each Listener adds its entries, and takes its
 * replies back in the same order. Each reply tells the fields bound to a value's owner its timer
 * state, so a field that dropped its state hears it again at the next poll.
 */
public class EventDispatcher {
    private final List<Listener> listeners = new ArrayList<Listener>();
    private final List<BoundField> fields = new ArrayList<BoundField>();
    private final List<ControlTimerOwner> owners = new ArrayList<ControlTimerOwner>();
    private int[] counts = new int[0];

    public synchronized void addListener(Listener listener) {
        Checks.checkNotNull(listener);
        listeners.add(listener);
    }

    public synchronized void addBinding(BoundField field, ControlTimerOwner owner) {
        Checks.checkNotNull(field, owner);
        fields.add(field);
        owners.add(owner);
    }

    public synchronized void dispatch(Transaction transaction, Destination destination) {
        counts = new int[listeners.size()];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = listeners.get(i).appendRequests(transaction, destination);
        }
    }

    /**
     * Hands the reply entries of the last dispatch on, and tells the fields of each value's owner
     * its timer state; returns true when any value changed.
     */
    public boolean applyAll(Object[] values) {
        List<Listener> read = new ArrayList<Listener>();
        boolean changed = false;
        synchronized (this) {
            int offset = 0;
            for (int i = 0; i < counts.length; i++) {
                changed |= listeners.get(i).apply(values, offset);
                read.add(listeners.get(i));
                offset += counts[i];
            }
        }
        for (int i = 0; i < read.size(); i++) {
            Listener listener = read.get(i);
            for (int j = 0; j < owners.size(); j++) {
                if (owners.get(j).equals(listener.getOwner())) {
                    fields.get(j).stateChanged(listener.getTimerState());
                }
            }
        }
        return changed;
    }
}
