/*
 * Builds Listeners that request either one integer or an integer plus its timer, then turn the
 * reply into a cached value and a ControlTimerState. appendRequests adds one or two entries to a
 * transaction and returns how many it added. apply must then get the reply array with those
 * entries at the same offset, value first and timer next. It reports whether the value or the
 * timer differs from what it last held.
 */
package unnamed;

/**
 * Makes the Listeners of control values: an integer at valueOid, optionally with its timer in
 * seconds at timerOid and a converter for the value, which then labels the timer state.
 */
public final class PropertyAccessFactory {

    private PropertyAccessFactory() {
    }

    public static Listener create(ControlTimerOwner owner, int valueOid) {
        // A timerOid of -1 makes appendRequests add only the value entry, and makes apply keep the
        // current timer state.
        return new Access(owner, valueOid, -1, null);
    }

    public static Listener create(ControlTimerOwner owner, int timerOid, int valueOid, ValueConverter converter) {
        return new Access(owner, valueOid, timerOid, converter);
    }

    private static final class Access implements Listener {
        private final ControlTimerOwner owner;
        private final int valueOid;
        private final int timerOid;
        private final ValueConverter converter;
        private Object value;
        /**
         * For a value-only listener this stays INVALID, because apply carries the current timer
         * over unchanged.
         */
        private ControlTimerState timer = ControlTimerState.INVALID;

        Access(ControlTimerOwner owner, int valueOid, int timerOid, ValueConverter converter) {
            Checks.checkNotNull(owner);
            this.owner = owner;
            this.valueOid = valueOid;
            this.timerOid = timerOid;
            this.converter = converter;
        }

        public ControlTimerOwner getOwner() {
            return owner;
        }

        public int appendRequests(Transaction transaction, Destination destination) {
            // The value entry goes first, so apply finds it at offset and the timer, when there is
            // one, at offset + 1.
            transaction.addEntry(new IntegerVarbind(destination, valueOid, 0));
            if (timerOid < 0) {
                return 1;
            }
            transaction.addEntry(new IntegerVarbind(destination, timerOid, 0));
            return 2;
        }

        public boolean apply(Object[] values, int offset) {
            IntegerVarbind entry = (IntegerVarbind) values[offset];
            // Without a converter the raw integer is boxed. With one, the converted object is
            // stored and also passed to the timer state as its label.
            Object newValue = converter != null ? converter.convert(entry) : Integer.valueOf(entry.getValue());
            ControlTimerState newTimer = timerOid < 0 ? timer
                    : converter == null ? new ControlTimerState(owner, ((IntegerVarbind) values[offset + 1]).getValue())
                    : new ControlTimerState(owner, ((IntegerVarbind) values[offset + 1]).getValue(), newValue);
            // Objects.equals copes with the null value held before the first reply. So a first
            // reply of 5 gives changed = true, since null differs from 5.
            boolean changed = !java.util.Objects.equals(newValue, value) || !newTimer.equals(timer);
            value = newValue;
            timer = newTimer;
            return changed;
        }

        public Object getValue() {
            return value;
        }

        public ControlTimerState getTimerState() {
            return timer;
        }
    }
}
