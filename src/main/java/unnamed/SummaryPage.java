/*
 * Rebuilds a read-only table on each content change, with one row per unit of the alarm monitor
 * pairing the unit with monitor.getSeverity at its index. A label above the table counts the
 * active alarms.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Diagnostics > System Summary: the severity the terminal gives each of its units, and how many
 * alarms are raised.
 */
public class SummaryPage extends AlarmPage {
    private final DefaultTableModel units = new DefaultTableModel(new Object[] {"Unit", "Severity"}, 0) {
        // No cell can be edited, since the table only shows what the monitor reports.
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JLabel raised = new JLabel();

    public SummaryPage() {
        setLayout(new BorderLayout());
        raised.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        add(raised, BorderLayout.NORTH);
        add(new JScrollPane(new JTable(units)), BorderLayout.CENTER);
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        Registry[] all = monitor.getUnits();
        // The rows are emptied first, so a shorter unit list leaves no stale rows behind.
        units.setRowCount(0);
        for (int u = 0; u < all.length; u++) {
            units.addRow(new Object[] {all[u], monitor.getSeverity(u)});
        }
        raised.setText("Alarms raised: " + monitor.getActiveAlarms().length);
    }
}
