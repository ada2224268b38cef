/*
 * Holds logged events as rows of six display values, with the newest at index 0. A subclass begins
 * reading in start and calls addEvent for each event. addEvent formats the time, inserts the row
 * at the top and tells table listeners about row 0. It then reports the entry and its raised flag
 * to the tracking context.
 */
package unnamed;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The events the terminal has logged, one row each, newest first. Each added event is told to the
 * tracking context.
 */
public abstract class EventTableModel extends AbstractTableModel {
    private static final String[] COLUMNS = {"Time", "Location", "Event", "State", "Description", "Terminal"};
    private final String name;
    private final TrackingContext context;
    private final List<Object[]> rows = new ArrayList<Object[]>();

    protected EventTableModel(String name, TrackingContext context) {
        Checks.checkNotNull(name, context);
        this.name = name;
        this.context = context;
    }

    /** Starts reading the terminal's events. */
    public abstract void start();

    public void addEvent(AlarmEntry entry, String location, String description, boolean raised, String eventName,
            TimeStamp time, int instance, int paramId, String terminal) {
        // A new formatter for each event, set to the stamp's own time zone, so each time shows in
        // the zone the stamp carries rather than the local one.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
        format.setTimeZone(time.getTimeZone());
        // Inserting at 0 moves every earlier row down by one, which keeps the newest first; the
        // values follow the COLUMNS order.
        rows.add(0, new Object[] {format.format(time.getDate()), location, eventName, raised ? "Raised" : "Cleared",
            entry.getText(), terminal});
        fireTableRowsInserted(0, 0);
        context.eventAdded(entry, raised);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }

    public String toString() {
        return name;
    }
}
