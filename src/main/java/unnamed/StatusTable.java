package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Shows one table row for each location from the node collection, leaving out locations of kind
 * EXCLUDED. The columns hold the location, an OK flag, a status and an HTML description of
 * detected versus expected values. update() adds the columns once and rebuilds all rows. Node
 * events refresh only the description column, while status-provider events refresh the OK and
 * status columns and the warnings flag. Unaccepted locations can be accepted one at a time through
 * the single selection or all at once. The items array is null until the first update(), so
 * methods that read it need update() to have run.
 */
public class StatusTable extends BaseTablePanel implements TableHost {

    // Placeholder shown in the status column until a real status is known.
    private static final DisplayValue unknownStatus = new DisplayValue() {
        private final String label;
        private final String description;

        {
            if (null != null) {
                label = ((RowState)null).getLabel();
                description = ((RowState)null).getDescription();
            } else {
                label = "Unknown";
                description = "Status can not be determined";
            }
        }
        public String toString() {
            return label;
        }
        public String getDescription() {
            return description;
        }
    };

    /**
     * Supplies the table model and the selection model that this panel exposes.
     */
    private PortTableModel2 controller = TableControllerFactory.create(new ControllerInit(this, null));
    private final NodeCollection nodes;
    private final StatusProvider statusProvider;
    private final HtmlBuilder htmlBuilder = new HtmlBuilder();
    private boolean initialized = false;
    private boolean warnings = false;
    /**
     * Locations behind the rows, in row order, so index i here is row i of the table.
     */
    private PhysicalLocation[] items = null;
    public static Class statusTableClass;

    public StatusTable(String name, NodeCollection nodes, StatusProvider statusProvider) {
        super(name);
        Checks.checkNotNull(nodes, statusProvider);
        this.nodes = nodes;
        this.statusProvider = statusProvider;
        addStateListener(this.nodes);
        addStateListener(this.statusProvider);
        addValueListener(this.nodes);
        addValueListener(this.statusProvider);
        // At most one row is selected at a time.
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getSelectionModel().addListSelectionListener(new SelectionListener(this, null));
    }

    public boolean isRowEnabled(int i) {
        return controller.isSelected(i);
    }

    public TableCell getCell(int i) {
        return controller.getRow(i);
    }

    public TableModel getTableModel() {
        return controller.getTableModel();
    }

    public ListSelectionModel getSelectionModel() {
        return controller.getSelectionModel();
    }

    public boolean isSelectedActionable() {
        boolean actionable = false;
        // With single selection the minimum index is the selected row, or -1 when nothing is
        // selected, in which case the result is false.
        int i = getSelectionModel().getMinSelectionIndex();
        if(i >= 0 && i < items.length)
            actionable = !nodes.isAccepted(items[i]);
        return actionable;
    }

    public void applySelected() {
        int i = getSelectionModel().getMinSelectionIndex();
        // Does nothing when no row is selected or when its location is already accepted.
        if(i >= 0 && i < items.length && !nodes.isAccepted(items[i]))
            nodes.accept(items[i]);
    }

    public boolean hasPendingItems() {
        boolean pending = false;
        // Stops at the first location that is not yet accepted.
        for(int i = 0; i < items.length; i++) {
            PhysicalLocation location = items[i];
            if(!nodes.isAccepted(location)) {
                pending = true;
                break;
            }
        }

        return pending;
    }

    public void applyAll() {
        for(int i = 0; i < items.length; i++)
            if(!nodes.isAccepted(items[i]))
                nodes.accept(items[i]);

    }

    public boolean hasWarnings() {
        return warnings;
    }

    /**
     * Listeners hear of every event after the matching column refresh has run; only update()
     * rebuilds the rows.
     */
    public void handleChange(ChangeEvent2 event) {
        // Node changes can alter detected and expected values, so only the description column is
        // recomputed. An event from any other source changes no cells before listeners are
        // notified.
        if(event.getSource() == nodes)
            updateCellValues();
        else
        if(event.getSource() == statusProvider)
            refreshStatuses();
        notifyChanged();
    }

    public void update() {
        // Columns are added on the first call only; later calls reuse them.
        if(!initialized) {
            addColumns();
            initialized = true;
        }
        rebuildRows();
        super.update();
    }

    private void updateCellValues() {
        boolean changed = false;
        for(int i = 0; i < items.length; i++) {
            String description = describeRow(i);
            // Only cells whose HTML actually differs are written, and commit runs only when at
            // least one cell changed.
            if(!controller.getValueAt(i, 3).equals(description)) {
                controller.setValueAt(description, i, 3);
                changed = true;
            }
        }

        if(changed)
            controller.commit();
    }

    private void refreshStatuses() {
        // Reset first so that the flag reflects only the current rows; it becomes true when any
        // row's state is a warning.
        warnings = false;
        for(int i = 0; i < items.length; i++) {
            RowState state = statusProvider.statusOf(items[i]);
            String okText;
            // A missing state shows "?", and warning is checked before OK, so a state that is both
            // shows "-".
            if(state == null)
                okText = "?";
            else
            if(state.isWarning()) {
                okText = "-";
                warnings = true;
            } else
            if(state.isOk())
                okText = "Yes";
            else
                okText = "No";
            // The status cell shows the state's label and keeps its description, falling back to
            // "Unknown" when the provider has no state.
            DisplayValue status = new DisplayValue() {
                private final String label;
                private final String description;

                {
                    if (state != null) {
                        label = state.getLabel();
                        description = state.getDescription();
                    } else {
                        label = "Unknown";
                        description = "Status can not be determined";
                    }
                }
                public String toString() {
                    return label;
                }
                public String getDescription() {
                    return description;
                }
            };
            // Column 1 is OK and column 2 is Status, matching the order in addColumns.
            controller.setValueAt(okText, i, 1);
            controller.setValueAt(status, i, 2);
        }

        controller.revert();
        notifyChanged();
    }

    private void addColumns() {
        // These four labels line up with the four values each row gets in rebuildRows and with the
        // indexes 1 to 3 written in the refresh methods.
        controller.addRow("Location", false, null);
        controller.addRow("OK", false, null);
        controller.addRow("Status", false, null);
        controller.addRow("Description", false, null);
    }

    private void rebuildRows() {
        // The selection is read before the table is cleared so that it can be restored afterwards.
        int i = getSelectionModel().getMinSelectionIndex();
        PhysicalLocation locations[] = nodes.getLocations();
        List list = new ArrayList();
        for(int j = 0; j < locations.length; j++)
            if(locations[j].getKind() != LocationKind.EXCLUDED)
                list.add(locations[j]);

        // items must be replaced before describeRow runs, because describeRow reads items by row
        // index.
        items = (PhysicalLocation[])list.toArray(new PhysicalLocation[list.size()]);
        controller.clearTable();
        for(int k = 0; k < items.length; k++) {
            String s = describeRow(k);
            // New rows start with "-" for OK and the shared unknown status until refreshStatuses
            // fills those cells in; the location is wrapped in a one-element array.
            controller.addRowData(new Object[] {
                new PhysicalLocation[] {
                    items[k]
                }, "-", unknownStatus, s
            });
        }

        // Restores the old row if it still exists, otherwise selects row 0. For example, a
        // selection at row 5 with only 3 rows left moves to row 0, and so does no selection (-1).
        if(i >= 0 && i < getTableModel().getRowCount())
            controller.selectRow(i);
        else
            controller.selectRow(0);
    }

    private String describeRow(int i) {
        String detected = valueOrEmpty(nodes.getDetected(items[i]));
        String expected = null;
        // Expected text is produced only for locations not yet accepted, and valueOrEmpty turns a
        // missing value into "Empty". So expectedCell is null exactly when the location is
        // accepted.
        if(!nodes.isAccepted(items[i]))
            expected = valueOrEmpty(nodes.getExpected(items[i]));
        String expectedCell = null;
        if(expected != null)
            expectedCell = HtmlBuilder.format((new StringBuffer()).append("Expected: ").append(expected).toString(), true, false, 3);
        String detectedCell;
        // UNLABELED locations show the detected text without the "Detected: " prefix.
        if(items[i].getKind() == LocationKind.UNLABELED)
            detectedCell = detected;
        else
            detectedCell = (new StringBuffer()).append("Detected: ").append(detected).toString();
        // The builder is a shared field, so it is cleared before each row's HTML is built.
        htmlBuilder.clear();
        htmlBuilder.open();
        // An accepted location gives a single cell. An unaccepted one adds a separator and the
        // expected cell, for example "Detected: A" beside "Expected: B".
        if(expectedCell == null)
            htmlBuilder.append(new String[] {
                HtmlBuilder.openRow(), HtmlBuilder.format(detectedCell, expected != null, false, 3), HtmlBuilder.closeRow()
            });
        else
            htmlBuilder.append(new String[] {
                HtmlBuilder.openRow(), HtmlBuilder.format(detectedCell, expected != null, false, 3), HtmlBuilder.separator(), expectedCell, HtmlBuilder.closeRow()
            });
        htmlBuilder.close();
        return htmlBuilder.getText();
    }

    private static String valueOrEmpty(RowEntry entry) {
        String s;
        if(entry != null)
            s = entry.getDisplayText();
        else
            s = "Empty";
        return s;
    }

    public static void notifyChanged(StatusTable table) {
        // Static entry point to the table's notifyChanged for code that holds a table reference.
        table.notifyChanged();
    }

    public static PortTableModel2 controllerOf(StatusTable table) {
        // Gives code outside the instance access to the private controller.
        return table.controller;
    }

    public static Class findClass(String s) {
    Class class1;
    try {
        class1 = Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception) {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
    }
    return class1;
    }
}
