package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tells of a StatusTable's change when its selected row changes.
 */
public class SelectionListener implements ListSelectionListener {
    private final StatusTable table;

    public SelectionListener(StatusTable table, Object unused) {
        this.table = table;
    }

    public void valueChanged(ListSelectionEvent e) {
        StatusTable.notifyChanged(table);
    }
}
