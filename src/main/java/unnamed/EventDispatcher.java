package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the values of a control in one poll: each Listener adds its entries, and takes its
 * replies back in the same order. When a value changes, the fields bound to its owner are told
 * its timer state.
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

    /** Hands the reply entries of the last dispatch on; returns true when any value changed. */
    public boolean applyAll(Object[] values) {
        List<Listener> changed = new ArrayList<Listener>();
        synchronized (this) {
            int offset = 0;
            for (int i = 0; i < counts.length; i++) {
                if (listeners.get(i).apply(values, offset)) {
                    changed.add(listeners.get(i));
                }
                offset += counts[i];
            }
        }
        for (int i = 0; i < changed.size(); i++) {
            Listener listener = changed.get(i);
            for (int j = 0; j < owners.size(); j++) {
                if (owners.get(j).equals(listener.getOwner())) {
                    fields.get(j).stateChanged(listener.getTimerState());
                }
            }
        }
        return !changed.isEmpty();
    }
}
