package unnamed;

/**
 * A model of values the terminal keeps, all at one destination and instance so that one
 * transaction carries them. Refresh reads them all again; Commit writes those set since.
 */
public class TerminalModel extends MonitorEvent {
    private final BaseParameter[] values;
    private final boolean[] changed;

    public TerminalModel(BaseParameter[] values) {
        Checks.checkArray(values, false);
        this.values = values;
        this.changed = new boolean[values.length];
    }

    public int getValue(int index) {
        return ((IntegerVarbind) values[index]).getValue();
    }

    public void setValue(int index, int value) {
        ((IntegerVarbind) values[index]).setValue(value);
        changed[index] = true;
    }

    /** Puts value (of the same oid and instance) in place of the one at index, to be written. */
    public void setParameter(int index, BaseParameter value) {
        values[index] = value;
        changed[index] = true;
    }

    public Transaction getReadTransaction() {
        Transaction read = new Transaction();
        for (int i = 0; i < values.length; i++) {
            read.addEntry(values[i]);
            changed[i] = false;
        }
        return read;
    }

    /** The values set since the last read or write, or null when there are none. */
    public Transaction takeChanges() {
        Transaction write = new Transaction();
        for (int i = 0; i < values.length; i++) {
            if (changed[i]) {
                write.addEntry(values[i]);
                changed[i] = false;
            }
        }
        return write.getEntryCount() == 0 ? null : write;
    }
}
