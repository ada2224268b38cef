/*
 * Keeps the edited list of trap destinations and maps it to terminal rows through a
 * TrapDestinationSetting. Each row read goes through the setting's apply, which fills the list. An
 * edit made through these methods stores the values buildRows gives into the per-row models, so
 * that Commit All writes them. An add that comes from a read only tells listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The trap destinations of the terminal, read and written by TrapDestinationSetting: up to
 * MAX_DESTINATIONS rows of the terminal's table; its unused rows have the address 0.0.0.0.
 */
public class TrapDestinations extends TerminalRows {
    public static final int MAX_DESTINATIONS = 4, MAX_TRAPS_PER_MINUTE = 100;
    private final List<TrapDestination> destinations = new ArrayList<TrapDestination>();
    private final TrapDestinationSetting setting;

    public TrapDestinations(ConfigSource source) {
        super("Trap Destinations", source);
        setting = new TrapDestinationSetting("Trap Destinations", source, null, this);
        // Must follow the setting's creation, since initRows calls buildRows, which asks the
        // setting for every row.
        initRows();
    }

    protected BaseParameter[][] buildRows() {
        BaseParameter[][] rows = new BaseParameter[MAX_DESTINATIONS][];
        for (int i = 0; i < rows.length; i++) {
            Transaction row = new Transaction();
            // Row 0 is started with startRows and rows 1 to 3 continue with nextRow, each into a
            // fresh transaction, giving MAX_DESTINATIONS rows in order.
            if (i == 0) {
                setting.startRows(row);
            } else {
                setting.nextRow(row);
            }
            rows[i] = toParameters(row.getEntries());
        }
        return rows;
    }

    private static BaseParameter[] toParameters(Object[] entries) {
        BaseParameter[] values = new BaseParameter[entries.length];
        // Every entry must be a BaseParameter, or the copy throws ArrayStoreException.
        System.arraycopy(entries, 0, values, 0, entries.length);
        return values;
    }

    protected void readRow(Object[] entries) {
        setting.apply(entries);
    }

    protected void clear() {
        destinations.clear();
    }

    public void appendRequests(Transaction transaction) {
        // Replaces the base walk from instance 0; the setting itself starts the request.
        setting.start(transaction);
    }

    public void reset() {
        clear();
    }

    public int getMaxDestinations() {
        return MAX_DESTINATIONS;
    }

    public int getMaxTrapsPerMinute() {
        return MAX_TRAPS_PER_MINUTE;
    }

    public TrapDestination[] getDestinations() {
        return destinations.toArray(new TrapDestination[destinations.size()]);
    }

    public int getDestinationCount() {
        return destinations.size();
    }

    public TrapDestination getDestination(int index) {
        return destinations.get(index);
    }

    /** Adds a destination; an edit (not a read) is one to write. */
    public void add(TrapDestination destination, boolean edited) {
        // A fifth destination is refused with this message, whatever the value of edited.
        Checks.checkState(destinations.size() < MAX_DESTINATIONS, "No room for another trap destination");
        destinations.add(destination);
        changed(edited);
    }

    public void removeDestination(int index) {
        destinations.remove(index);
        changed(true);
    }

    public void setSuspended(int index, boolean suspended) {
        getDestination(index).setSuspended(suspended);
        changed(true);
    }

    public void setAddress(int index, SavedState address) {
        getDestination(index).setAddress(address);
        changed(true);
    }

    public void setPort(int index, int port) {
        getDestination(index).setPort(port);
        changed(true);
    }

    public void setTxMinuteLimit(int index, int limit) {
        getDestination(index).setTxMinuteLimit(limit);
        changed(true);
    }

    public void setOperationMode(int index, OperationMode mode) {
        getDestination(index).setOperationMode(mode);
        changed(true);
    }

    private void changed(boolean edited) {
        if (edited) {
            // store rebuilds every row from the setting, marks all of its values to write and
            // notifies; an add that comes from a read skips the write marks.
            store();
        } else {
            notifyChanged(false);
        }
    }
}
