/*
 * Shows the alarm I/O lines in a table, in one of two modes chosen at construction. Without
 * events, column 1 sets each line's type and a preset box sets all lines at once. With events, a
 * third column sets the edge of digital-input lines. Both modes share one AlarmIoLines model
 * registered under the same key, so whichever page binds first creates and reads it. Each edit and
 * each content change goes through showValues, which refills the preset box and redraws the table.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The Alarm Actions page (each alarm I/O line's type, or a preset for all) and the Events page
 * (the edge on which a digital input raises its event), over the AlarmIoLines' ParameterTable.
 */
public class AlarmActionsPanel extends BasePanel {
    /**
     * Both modes register and look up the model under this one key, so the two pages edit the same
     * lines.
     */
    private static final GroupKey KEY = new GroupKey(HelpConstants.TERMINAL, Keys.ALARM_IO);
    private static final EdgeType[] EDGES = {EdgeType.RISING, EdgeType.FALLING};
    private final SavedState address;
    private final boolean events;
    private final Rows rows = new Rows();
    private final JTable table;
    private final JComboBox presetBox = new JComboBox();
    private AlarmIoLines lines;
    /**
     * True while showValues refills and reselects the preset box; the box's action events fired
     * meanwhile must not apply a preset.
     */
    private boolean updating;

    public AlarmActionsPanel(SavedState address, boolean events) {
        Checks.checkNotNull(address);
        this.address = address;
        this.events = events;
        table = new JTable(rows);
        setLayout(new BorderLayout(0, 6));
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        table.setName(events ? "EventsTable" : "AlarmActionsTable");
        table.getTableHeader().setReorderingAllowed(false);
        // Column 1 exists in both modes; its editor offers the three line types, and setValueAt
        // casts the chosen value to AlarmIoType.
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(
            new Object[] {AlarmIoType.DISABLED, AlarmIoType.DIGITAL_INPUT, AlarmIoType.RELAY_OUTPUT})));
        if (events) {
            // Column 2, the edge, exists only in events mode, so its editor is set only here.
            table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(EDGES)));
        } else {
            JPanel presets = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            presets.add(new JLabel("Preset: "));
            presets.add(presetBox);
            presetBox.setName("PresetBox");
            add(presets, BorderLayout.NORTH);
            presetBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    applyPreset();
                }
            });
        }
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** A preset chosen sets every line's value, then its type (a preset whose types match is not applied). */
    private void applyPreset() {
        Preset preset = (Preset) presetBox.getSelectedItem();
        ParameterTable parameters = lines.getTable();
        // A preset the rows already match is skipped, so reselecting it changes nothing; otherwise
        // each row's type then comes from the preset's code for that row.
        if (!updating && preset != null && preset != parameters.findPreset()) {
            parameters.applyPreset(preset);
            for (int i = 0; i < parameters.getRowCount(); i++) {
                parameters.setIoType(i, AlarmIoType.fromValue(preset.getIoCode(i).intValue()));
            }
            showValues();
        }
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[] {KEY};
    }

    public void bindModel(ComponentFactory factory) {
        // A model already registered was created and read by the other page sharing the key, so it
        // is shown now instead of being read again.
        boolean created = factory.lookup(KEY) == null;
        if (created) {
            factory.register(KEY, new AlarmIoLines());
        }
        lines = (AlarmIoLines) factory.lookup(KEY);
        attach(factory);
        if (created) {
            lines.read(address);
        } else {
            showValues();
        }
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        showValues();
    }

    private void showValues() {
        updating = true;
        if (!events) {
            presetBox.removeAllItems();
            Preset[] options = lines.getTable().getOptions();
            for (int i = 0; i < options.length; i++) {
                presetBox.addItem(options[i]);
            }
            presetBox.setSelectedItem(lines.getTable().findPreset());
        }
        rows.fireTableDataChanged();
        updating = false;
    }

    private class Rows extends AbstractTableModel {
        public int getRowCount() {
            // No rows until bindModel has set lines.
            return lines == null ? 0 : lines.getTable().getRowCount();
        }

        public int getColumnCount() {
            return events ? 3 : 2;
        }

        public String getColumnName(int column) {
            return new String[] {"Alarm I/O", "Type", "Event Edge"}[column];
        }

        public Object getValueAt(int row, int column) {
            ParameterTable parameters = lines.getTable();
            if (column == 0) {
                return parameters.getLabel(row);
            } else if (column == 1) {
                return parameters.getIoType(row);
            }
            // A stored value that is not an edge code shows as a dash instead of failing.
            try {
                return EdgeType.fromValue(parameters.getValue(row).intValue());
            } catch (IllegalArgumentException e) {
                return "-";
            }
        }

        /** Types are set on Alarm Actions; an input's edge on Events. */
        public boolean isCellEditable(int row, int column) {
            // Column 0 is never editable; column 2 exists only in events mode and is editable only
            // for a digital input.
            return column == 1 ? !events : column == 2 && lines.getTable().getIoType(row) == AlarmIoType.DIGITAL_INPUT;
        }

        public void setValueAt(Object value, int row, int column) {
            if (column == 1) {
                lines.getTable().setIoType(row, (AlarmIoType) value);
            } else {
                lines.getTable().setValue(row, Value.of(((EdgeType) value).getCode()));
            }
            // Refreshing after each edit reselects the preset the rows now match, or none.
            showValues();
        }
    }
}
