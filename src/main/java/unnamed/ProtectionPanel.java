/*
 * Keeps ten TerminalModel rows, one for each protection path. Each row has six cells at instance
 * path + 1: three read as text, then three as integers. When a read changes a row,
 * onContentChanged calls load, which clears the ProtectionPairModel and gives each non-empty row's
 * cells to PathProtection to rebuild the pairs. Every user edit goes through edit: the model
 * change runs, store has PathProtection describe all ten paths again and copies the values that
 * differ into the rows, and showPairs redraws. The loading flag keeps the page's own updates from
 * coming back as edits or reloads.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The Protection page: the terminal's unit protection, or its plug-in protection pairs, as its
 * ten protection paths hold them (rows 1 to 10, "prot0" to "ring4"). The paths are read when the
 * page is first shown; edits set them, for File > Commit All to write.
 */
public class ProtectionPanel extends BasePanel {
    /**
     * The column order of every path row. The first three object ids are read as text and the last
     * three as integers, and store finds a cell's column by searching this array.
     */
    static final int[] OIDS = {161, 162, 163, 164, 166, 167};
    static final int PATHS = 10;
    /**
     * The unit combo offers only NONE and the two unit kinds. Pair levels come from PAIR_TYPES in
     * the table editor and the Add Pair dialog.
     */
    private static final ProtectionLevel[] UNIT_TYPES = {ProtectionLevel.NONE, ProtectionLevel.UNIT_SHARED,
        ProtectionLevel.UNIT_DEDICATED};
    private static final ProtectionLevel[] PAIR_TYPES = {ProtectionLevel.PROTECTED, ProtectionLevel.RESTORED,
        ProtectionLevel.SECONDARY, ProtectionLevel.TERTIARY, ProtectionLevel.QUATERNARY, ProtectionLevel.RING};
    private static final String[] COLUMNS = {"Path", "Primary", "Secondary", "Protection", "Threshold", "Current"};
    private final SavedState address;
    private final SlotHost slots;
    private final TerminalModel[] rows = new TerminalModel[PATHS];
    private final BaseParameter[][] cells = new BaseParameter[PATHS][];
    private final TransactionSyncHandler units;
    private final ProtectionPairModel pairs;
    private final PathProtection paths;
    private final JComboBox unitType = new JComboBox(UNIT_TYPES);
    private final JLabel unitNames = new JLabel();
    private final PairTable table = new PairTable();
    /**
     * True while the page itself sets the combo or rebuilds the pairs. The combo listener then
     * ignores the selection event, and onContentChanged does not redraw part way through.
     */
    private boolean loading;

    public ProtectionPanel(SavedState address, SlotHost slots) {
        setLayout(new BorderLayout());
        Checks.checkNotNull(address, slots);
        this.address = address;
        this.slots = slots;
        ConfigSource source = new TerminalSource(address);
        for (int i = 0; i < PATHS; i++) {
            cells[i] = new BaseParameter[OIDS.length];
            for (int j = 0; j < OIDS.length; j++) {
                // Row i holds instance i + 1, so the first path is instance 1. Columns 0 to 2 are
                // text responses and columns 3 to 5 are integers.
                cells[i][j] = j < 3 ? new Response(Destination.LOCAL, OIDS[j], i + 1)
                        : new IntegerVarbind(Destination.LOCAL, OIDS[j], i + 1);
            }
            rows[i] = new TerminalModel(cells[i]);
        }
        // Given to the pair model as its source of transactions. bindModel refreshes it, and the
        // hierarchy listener tells it whether the page is showing.
        units = new TransactionSyncHandler(source, null);
        pairs = new ProtectionPairModel("Protection", units, slots);
        // PathProtection fills the pair model from path cells in load, and describes the pairs
        // back into transactions in store.
        paths = new PathProtection("Protection paths", source, null, pairs);
        // Registers the page so that changes in the pair model arrive at onContentChanged with
        // pairs as the source.
        pairs.addPanel(this);

        unitType.setName("unitProtection");
        unitType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ProtectionLevel level = (ProtectionLevel) unitType.getSelectedItem();
                // showPairs also fires this listener when it selects the model's level. Without
                // the loading check, that would run as a new edit. Choosing the level already in
                // force is skipped too.
                if (!loading && level != pairs.getUnitProtection()) {
                    edit(new Runnable() {
                        public void run() {
                            UnitDescriptor first = pairs.getFirstDescriptor();
                            UnitDescriptor second = pairs.getSecondDescriptor();
                            // A unit whose descriptor is not yet known is passed as an empty name.
                            pairs.setUnitProtection((ProtectionLevel) unitType.getSelectedItem(),
                                    first == null ? "" : first.getName(), second == null ? "" : second.getName());
                        }
                    });
                }
            }
        });
        JPanel top = new JPanel(new GridLayout(2, 1));
        JPanel unit = new JPanel();
        unit.add(new JLabel("Unit protection:"));
        unit.add(unitType);
        top.add(unit);
        top.add(unitNames);
        add(top, BorderLayout.NORTH);

        JTable view = new JTable(table);
        view.setName("pairs");
        // Column 3 edits only through a combo of pair levels, so setValueAt there always receives
        // a ProtectionLevel.
        view.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JComboBox(PAIR_TYPES)));
        add(new JScrollPane(view), BorderLayout.CENTER);

        JPanel buttons = new JPanel();
        buttons.add(button("Add Pair...", new Runnable() {
            public void run() {
                addPair();
            }
        }));
        buttons.add(button("Remove Pair", new PairAction(view, false)));
        buttons.add(button("Swap", new PairAction(view, true)));
        add(buttons, BorderLayout.SOUTH);

        // isShowing is checked on every hierarchy change, so the units handler follows whether the
        // page is on screen and not only whether it is in a window.
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                units.onVisibilityChange(isShowing());
            }
        });
        // Draws the empty model at once, before any path has been read.
        showPairs();
    }

    private static JButton button(String text, final Runnable action) {
        JButton button = new JButton(text);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                action.run();
            }
        });
        return button;
    }

    /** Makes an edit of the pairs; one the model refuses is shown and undone on the page. */
    private void edit(Runnable change) {
        // store runs only when the change did not throw, so the rows stay untouched after a
        // refused edit. A RuntimeException from either step becomes the warning text.
        try {
            change.run();
            store();
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Protection", JOptionPane.WARNING_MESSAGE);
        }
        // Runs whether or not the edit succeeded, so the combo and table show the model's state
        // rather than what the user entered.
        showPairs();
    }

    private void addPair() {
        // The names list is built in the same order as locations, so a selected index in either
        // combo picks the matching location.
        final PhysicalLocation[] locations = slots.getSlots();
        String[] names = new String[locations.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = locations[i].getDescription();
        }
        final JComboBox primary = new JComboBox(names);
        final JComboBox secondary = new JComboBox(names);
        final JComboBox type = new JComboBox(PAIR_TYPES);
        JPanel choice = new JPanel(new GridLayout(3, 2));
        choice.add(new JLabel("Primary:"));
        choice.add(primary);
        choice.add(new JLabel("Secondary:"));
        choice.add(secondary);
        choice.add(new JLabel("Protection:"));
        choice.add(type);
        if (JOptionPane.showConfirmDialog(this, choice, "Add Pair", JOptionPane.OK_CANCEL_OPTION)
                == JOptionPane.OK_OPTION) {
            edit(new Runnable() {
                public void run() {
                    pairs.addPair(locations[primary.getSelectedIndex()], locations[secondary.getSelectedIndex()],
                            (ProtectionLevel) type.getSelectedItem());
                }
            });
        }
    }

    /** Sets the paths from the pairs, each value that differs to be written; a path a transaction. */
    private void store() {
        for (int i = 0; i < PATHS; i++) {
            // A fresh transaction for each path, so its entries hold only that path's values.
            Transaction emitted = new Transaction();
            // The first path starts the ring and each later one continues it, so the ten calls
            // must run in path order.
            if (i == 0) {
                paths.beginRing(emitted);
            } else {
                paths.nextRing(emitted);
            }
            Object[] entries = emitted.getEntries();
            for (int j = 0; j < entries.length; j++) {
                BaseParameter entry = (BaseParameter) entries[j];
                int column = 0;
                // Finds the cell by object id. For example, an entry for id 164 stops at column 3.
                while (OIDS[column] != entry.getObjectId()) {
                    column++;
                }
                // Compares texts so that only cells whose value changed are set. Integer entries
                // are set as integers, so those cells keep their integer form, and the rest are
                // set as text.
                if (!entry.getValueText().equals(rows[i].getText(column))) {
                    if (entry instanceof IntegerVarbind) {
                        rows[i].setValue(column, ((IntegerVarbind) entry).getValue());
                    } else {
                        rows[i].setText(column, entry.getValueText());
                    }
                }
            }
        }
    }

    /** Takes the pairs from the paths read. */
    private void load() {
        loading = true;
        // Suspended while cleared and rebuilt, so the model does not report each step of the
        // rebuild.
        pairs.setSuspended(true);
        pairs.clear();
        for (int i = 0; i < PATHS; i++) {
            // An empty first text cell marks an unused path, so it adds no pair.
            if (rows[i].getText(0).length() > 0) {
                paths.apply(cells[i]);
            }
        }
        pairs.setSuspended(false);
        loading = false;
        showPairs();
    }

    private void showPairs() {
        loading = true;
        // Done under loading so that the combo's action event is ignored.
        unitType.setSelectedItem(pairs.getUnitProtection());
        loading = false;
        UnitDescriptor first = pairs.getFirstDescriptor();
        UnitDescriptor second = pairs.getSecondDescriptor();
        // With no unit protection the label holds a single space. Otherwise it names both units,
        // with "Unknown" for a descriptor not yet read.
        unitNames.setText(pairs.getUnitProtection() == ProtectionLevel.NONE ? " "
                : "Primary unit: " + (first == null ? "Unknown" : first.getName())
                + "    Secondary unit: " + (second == null ? "Unknown" : second.getName()));
        // The whole table is redrawn, since the number of pairs may have changed.
        table.fireTableDataChanged();
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[0];
    }

    /** Starts reading the paths and polling the unit descriptors. */
    public void bindModel(ComponentFactory factory) {
        for (int i = 0; i < PATHS; i++) {
            // Each row registers the page before it is read, so the result of the read reaches
            // onContentChanged and load.
            rows[i].addPanel(this);
            rows[i].read(address);
        }
        units.onRefresh();
        units.onVisibilityChange(isShowing());
    }

    /** The paths, which File > Refresh All reads and File > Commit All writes. */
    public MonitorEvent[] getModels() {
        // Returns a copy, so callers cannot replace the page's rows in its own array.
        return rows.clone();
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        // Any source other than pairs is one of the path rows, so a read rebuilds every pair from
        // all ten rows. A change from the pair model only redraws, and not while load is running.
        if (source != pairs) {
            load();
        } else if (!loading) {
            showPairs();
        }
    }

    /** Removes or swaps the selected pair. */
    private class PairAction implements Runnable {
        private final JTable view;
        private final boolean swap;

        PairAction(JTable view, boolean swap) {
            this.view = view;
            this.swap = swap;
        }

        public void run() {
            int row = view.getSelectedRow();
            if (row >= 0) {
                // The pair is fixed by its primary location before the edit, because the model's
                // remove and swap take a location rather than a row.
                final PhysicalLocation primary = pairs.getPair(row).getPrimary();
                edit(new Runnable() {
                    public void run() {
                        if (swap) {
                            pairs.swap(primary);
                        } else {
                            pairs.remove(primary);
                        }
                    }
                });
            }
        }
    }

    private class PairTable extends AbstractTableModel {
        public int getRowCount() {
            return pairs.getPairCount();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Object getValueAt(int row, int column) {
            ProtectionPair pair = pairs.getPair(row);
            switch (column) {
                case 0:
                    // Columns 0 to 5 map to the path name, the two labelled ends, the level, and
                    // the first and second values.
                    return pair.getLocator().getName();
                case 1:
                    return pair.getProtectionType().primaryLabel(pair.getPrimary().getDescription());
                case 2:
                    return pair.getProtectionType().secondaryLabel(pair.getSecondary().getDescription());
                case 3:
                    return pair.getProtectionType();
                case 4:
                    return pair.getFirstValue();
                default:
                    return pair.getSecondValue();
            }
        }

        public boolean isCellEditable(int row, int column) {
            // Only the protection level and the threshold can be edited; the other columns follow
            // from them.
            return column == 3 || column == 4;
        }

        public void setValueAt(final Object value, int row, int column) {
            // The primary location is taken now, while row still points at this pair.
            final PhysicalLocation primary = pairs.getPair(row).getPrimary();
            final boolean type = column == 3;
            edit(new Runnable() {
                public void run() {
                    if (type) {
                        pairs.setProtectionType(primary, (ProtectionLevel) value);
                    } else {
                        // The entered text is trimmed and parsed. Text that is not a number throws
                        // NumberFormatException, which edit shows as a warning before it redraws
                        // the old value.
                        pairs.setFirstValue(primary, new BigDecimal(value.toString().trim()));
                    }
                }
            });
        }
    }
}
