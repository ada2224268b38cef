/*
 * Polls two local values each cycle and turns them into ValueChange states. appendRequests adds
 * ids 562 and 563 after the superclass's requests. handleResponse compares the decoded states with
 * the last ones, notifies listeners for each change, and fires refreshed and changed events. The
 * constructor also registers one property access per side, using a converter that falls back to
 * NONE.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 *  Reads the two ring states (562 and 563) and tells the registered
 *  listeners when either of them changes.
 */
public class RingStatusPanel extends AbstractControlPanel 
    implements ComponentHost {
    /**
     * Last decoded states; both start null, so the first response normally counts as a change for
     * each.
     */
    private ValueChange firstState;
    private ValueChange secondState;
    /**
     * A HashSet, so registering an equal listener twice has no effect, and notification order is
     * unspecified.
     */
    private Set listeners = new HashSet();
    
    public RingStatusPanel(ConfigSource config,
                           Binding binding) {
        
        super(config, binding);
        
        final ValueConverter converter = new ValueConverter() {
                public Object convert(BaseParameter parameter) {
                    // Any failure, such as a parameter that is not an IntegerVarbind, yields NONE
                    // instead of an exception.
                    try {
                        return ValueChange.fromValue(((IntegerVarbind) parameter).getValue());
                    } catch(Exception e) {
                        return ValueChange.NONE;
                    }
                }
            };
        
        addListener(PropertyAccessFactory.create(ControlTimerOwner.EAST, 558,
                                            560,
                                            converter));
        addListener(PropertyAccessFactory.create(ControlTimerOwner.WEST, 559,
                                            561,
                                            converter));
    }

    public void appendRequests(Transaction transaction) {
        super.appendRequests(transaction);
        IntegerVarbind jsColourIndex = 
            new IntegerVarbind(Destination.LOCAL, 562, 0);
        IntegerVarbind jsMapping = 
            new IntegerVarbind(Destination.LOCAL, 563, 0);
        transaction.addEntry(jsColourIndex);
        transaction.addEntry(jsMapping);    
    }

    public void handleResponse(Object[] values) {
        super.handleResponse(values);

        IntegerVarbind jsColourIndex = 
            (IntegerVarbind) MessageSender.findById(values, 562);
            
        IntegerVarbind jsMapping = 
            (IntegerVarbind) MessageSender.findById(values, 563);

        ValueChange newFirstState = ValueChange.fromValue(jsColourIndex.getValue());
        ValueChange newSecondState = ValueChange.fromValue(jsMapping.getValue());
        
        boolean changed = false;
        if (newFirstState != firstState) {
            changed = true;
            firstState = newFirstState;
            // The 562 state is reported with isEast true, and the 563 state with isEast false.
            notifyListeners(true, firstState);
        }
        if (newSecondState != secondState) {
            changed = true;
            secondState = newSecondState;
            notifyListeners(false, secondState);
        }
        // Example: if only the 563 state differs, listeners get one call with isEast false,
        // followed by one refreshed and one changed event.
        if (changed) {
            fireRefreshed();
            fireChanged();
        }
    }
    
    public void register(ValueChangeListener listener) {
        listeners.add(listener);
    }
    
    public void notifyListeners(boolean isEast, ValueChange change) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ValueChangeListener listener = (ValueChangeListener) i.next();
            listener.onValueChanged(isEast, change);
        }
    }
}
