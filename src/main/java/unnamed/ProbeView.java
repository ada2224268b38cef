package unnamed;

import java.util.HashMap;
import java.util.Map;

/** 
 *  Base for instances that pass lock changes from a LockSource on as
 *  message pairs.
 */
public abstract class ProbeView extends BaseInstance {
    private final LockSource painter;
    /**
     * Keyed by lock type, so a second addBounds call for the same type replaces the first.
     */
    private Map bounds = new HashMap();
    
    public ProbeView(String name, ConfigSource config, Binding binding, LockSource src) {
        super(name, config, binding);
        Checks.checkNotNull(src);
        painter = src;
    }

    public void addBounds(LockType input, int start, int end) {
        bounds.put(input, new LockBounds(input, start, end));
    }

    public boolean isTransparent() {
        return false;
    }
    
    /**
     *  Has the source report its locks of the types given in addBounds:
     *  for each, its start, the new value and its end are
     *  sent as a pair through the given transaction.
     */
    public final void start(final Transaction transaction) {
        setState(SET);
        painter.collect(new LockEventListener() {
                public void onLockChanged(LockType input, 
                                                  int value, 
                                                  CodedEnum code) {
                    // A lock type with no bounds fails the assertion; with assertions off, the
                    // change is dropped without sending anything.
                    if (bounds.containsKey(input) == false) {
                        assert false : input;
                        return;
                    }
                    
                    LockBounds v = 
                        (LockBounds) bounds.get(input);
                    // Pair order is start, new value, end, then the change code.
                    MessageSender.create(transaction, ProbeView.this.getTarget(), 0).sendPair(v.getStart(),
                                                                    value,
                                                                    v.getEnd(),
                                                                    code.getCode());
                }
            });
    }

    public void apply(Object[] values) {
        finish();
    }

    /** Start and end sent along with each change of one lock type. */
    private static class LockBounds {
        private LockType lockType;
        private final int start;
        private final int end;

        LockBounds(LockType lockType, int start, int end) {
            this.lockType = lockType;
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
