package unnamed;

import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

/**
 * A model of values the terminal keeps (integers, texts or bytes), all at one destination and
 * instance so that one transaction carries them. Refresh reads them all again; Commit writes those
 * set since.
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

    public byte[] getBytes(int index) {
        return ((OctetStringVarbind) values[index]).getBytes();
    }

    public void setBytes(int index, byte[] value) {
        ((OctetStringVarbind) values[index]).setBytes(value);
        changed[index] = true;
    }

    public String getText(int index) {
        return values[index].getValueText();
    }

    public void setText(int index, String value) {
        setBytes(index, value.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Reads the values from the terminal at address, then tells the pages; a failed read leaves them. */
    public void read(SavedState address) {
        RadioConnection connection = ConnectionRegistry.getInstance().get(address);
        if (connection != null && connection.isConnected()) {
            connection.send(new Command() {
                public void onEvent(TransactionEvent event) {
                    if (event.getStatus() == 0 && !event.getTransaction().hasFailures()) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                fireContentChanged();
                            }
                        });
                    }
                }
            }, null, getReadTransaction(), 2, 1, 0);
        }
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
