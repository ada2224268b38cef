package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A table the terminal keeps, row i at instance i (from 1): read in one walk, and held as one
 * TerminalModel per row, so File > Refresh All reads the rows again and Commit All writes those
 * stored since.
 */
public abstract class TerminalRows extends NamedItem implements Updatable {
    private final SyncEngine reader;
    private TerminalModel[] rows;

    protected TerminalRows(String name, ConfigSource source) {
        super(name);
        this.reader = new SyncEngine(this, source, null);
    }

    /** Makes the rows, as buildRows gives them, with nothing to write yet; the subclass's constructor ends with it. */
    protected void initRows() {
        BaseParameter[][] values = buildRows();
        rows = new TerminalModel[values.length];
        for (int i = 0; i < values.length; i++) {
            rows[i] = new TerminalModel(values[i]);
        }
    }

    /** The values of every row as they now stand, row 1 first. */
    protected abstract BaseParameter[][] buildRows();

    /** Takes in the values of one row read (their instance is the row). */
    protected abstract void readRow(Object[] entries);

    /** Forgets the rows taken in. */
    protected abstract void clear();

    public TerminalModel[] getRows() {
        return rows.clone();
    }

    /** Reads the table from the terminal. */
    public void read() {
        clear();
        reader.poll();
    }

    /** Walks the table's columns, as buildRows gives them, from its first row on. */
    public void appendRequests(Transaction transaction) {
        BaseParameter[] row = buildRows()[0];
        for (int i = 0; i < row.length; i++) {
            row[i].setInstance(new Oid(0));
            transaction.addEntry(row[i]);
        }
    }

    /** The text value of a row (index from 0). */
    protected static BaseParameter text(int oid, int index, Object value) {
        OctetStringVarbind text = new OctetStringVarbind(Destination.LOCAL, oid, index + 1);
        text.setBytes(value.toString().getBytes(StandardCharsets.ISO_8859_1));
        return text;
    }

    public void handleResponse(Object[] entries) {
        readRow(entries);
        setLoaded(true);
    }

    public void handleFailure(Transaction transaction) {
    }

    /** Makes the values as they now stand the ones to write. */
    protected void store() {
        BaseParameter[][] values = buildRows();
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                if (values[i][j] instanceof IntegerVarbind) {
                    rows[i].setValue(j, ((IntegerVarbind) values[i][j]).getValue());
                } else {
                    rows[i].setBytes(j, ((OctetStringVarbind) values[i][j]).getBytes());
                }
            }
        }
        notifyChanged(false);
    }

    /** Takes in the rows as last read by Refresh All or Commit All. */
    public void reload() {
        clear();
        for (int i = 0; i < rows.length; i++) {
            readRow(rows[i].getReadTransaction().getEntries());
        }
        setLoaded(true);
    }
}
