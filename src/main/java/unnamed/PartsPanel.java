/*
 * Shows a two-column table of part locations and their states, taken from a TableSyncer found
 * under its group key. bindModel looks the syncer up, attaches the panel and starts it. An
 * ancestor listener then enables the syncer while the panel is in a shown hierarchy and disables
 * it when it leaves. Each content change copies the syncer's locations, and one state per
 * location, into parallel arrays that the table model and the renderer index by row.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The Parts page: the plug-in status of each of the terminal's parts, polled while it is shown.
 */
public class PartsPanel extends BasePanel {
    private static final GroupKey KEY = new GroupKey(HelpConstants.PARTS, Keys.STATUS);
    private TableSyncer parts;
    private PhysicalLocation[] locations = new PhysicalLocation[0];
    /**
     * Parallel to locations, one state per location; both start empty, so the table has no rows
     * before the first content change.
     */
    private RowState[] states = new RowState[0];
    private final AbstractTableModel table = new AbstractTableModel() {
        public int getRowCount() {
            return locations.length;
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return column == 0 ? "Part" : "Status";
        }

        public Object getValueAt(int row, int column) {
            return column == 0 ? locations[row].getDescription() : states[row].getLabel();
        }
    };

    public PartsPanel() {
        setLayout(new BorderLayout(0, 12));
        JTable view = new JTable(table);
        view.setName("partsTable");
        view.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int column) {
                super.getTableCellRendererComponent(t, value, selected, focus, row, column);
                // Tooltip and colour come from the row's state, so every column of a warning row
                // is shown in dark red.
                setToolTipText(states[row].getDescription());
                setForeground(states[row].isWarning() ? Color.RED.darker() : t.getForeground());
                return this;
            }
        });
        add(new JLabel("Plug-in status of the terminal's parts:"), BorderLayout.NORTH);
        add(new JScrollPane(view), BorderLayout.CENTER);
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        addAncestorListener(new AncestorListener() {
            // Polling follows the panel's place in a shown hierarchy; parts is null until
            // bindModel runs, so binding must come before the panel is shown.
            public void ancestorAdded(AncestorEvent event) {
                parts.setEnabled(true);
            }

            public void ancestorRemoved(AncestorEvent event) {
                parts.setEnabled(false);
            }

            public void ancestorMoved(AncestorEvent event) {
            }
        });
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[] {KEY};
    }

    public void bindModel(ComponentFactory factory) {
        parts = (TableSyncer) factory.lookup(KEY);
        attach(factory);
        parts.start();
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        locations = parts.getLocations();
        // Both arrays are replaced before fireTableDataChanged, so row count and values stay in
        // step.
        states = new RowState[locations.length];
        for (int i = 0; i < locations.length; i++) {
            states[i] = parts.getState(locations[i]);
        }
        table.fireTableDataChanged();
    }
}
