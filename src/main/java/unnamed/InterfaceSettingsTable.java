/*
 * Shows per-interface network settings (address, subnet mask, OSPF, RIP mode and, when supported,
 * XP4 MTU) as a table whose cells read and write straight through to the InterfaceModel
 * controller; each model row stores only its InterfaceItem in column 0. The constructor defines
 * the columns, and onOpen fills one row per controller item and subscribes a listener that
 * rebuilds the rows on every controller change; onClose unsubscribes it. setAutoEnabled switches
 * between snapshotting each row and resetting it to defaults, and writing the snapshot back. The
 * listener is detached during that switch so these writes don't each trigger a rebuild.
 */
package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class InterfaceSettingsTable extends BaseTablePanel implements TableRowSource {

    private final InterfaceModel controller;
    private final LinkState settings;
    private final PortTableModel2 tableModel;
    private ChangeListener2 selectionListener;
    private boolean enabled = true;
    /**
     * Snapshot written by saveRows. Index 0 is null and every later index holds an Object[] of
     * that row's column values; null means no snapshot is held.
     */
    private Object[] savedRows = null;
    /**
     * True between onOpen and onClose.
     */
    private boolean active = false;
    /**
     * ready and mode are cached by refreshState, and applyEnabledState and applyMode push them
     * back to the controller.
     */
    private boolean ready = false;
    private boolean settingsChanged = false;
    private RipMode mode = RipMode.NONE;

    public InterfaceSettingsTable(
            String name,
            InterfaceModel controller,
            LinkState settings) {
        super(name);
        // Both collaborators are checked before any field is stored, so a null argument fails here
        // instead of at the first listener call.
        Checks.checkNotNull(controller, settings);
        this.tableModel = TableControllerFactory.create(new RowSource());
        this.controller = controller;
        this.settings = settings;
        // Kept in a field so that exactly this instance can be removed and re-added in
        // setAutoEnabled, onOpen and onClose; on any controller change it rebuilds every row.
        this.selectionListener = event -> rebuildRowsStatic(this);
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addValueListener(this.controller);
        addValueListener(this.settings);
        addStateListener(this.controller);
        addStateListener(this.settings);
        // Only the columns are defined here; rows are added later by clearRows when the panel
        // opens.
        populateRows();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The controller is touched only when the value actually changes. Turning on snapshots and
     * resets the rows, turning off restores them, and both then push the cached XP4 readiness and
     * RIP mode. The commit and notification run even when the value is unchanged.
     */
    public void setAutoEnabled(boolean value) {
        if (enabled != value) {
            this.enabled = value;
            controller.removeChangeListener(selectionListener);
            applyRows(enabled);
            applyEnabledState();
            applyMode();
            controller.addChangeListener(selectionListener);
        }
        tableModel.commit();
        notifyChanged();
    }

    /**
     * The primary address and subnet always target the item the controller maps to
     * InterfaceKeys.PRIMARY, not the selected row.
     */
    public UnitDescriptor getPrimaryAddress() {
        return controller.getIpAddress(controller.itemFor(InterfaceKeys.PRIMARY));
    }

    public void setPrimaryAddress(UnitDescriptor address) {
        Checks.checkNotNull(address);
        controller.setIpAddress(controller.itemFor(InterfaceKeys.PRIMARY), address);
    }

    public UnitDescriptor getSubnetAddress() {
        return controller.getSubnetAddress(controller.itemFor(InterfaceKeys.PRIMARY));
    }

    public void setSubnetAddress(UnitDescriptor address) {
        Checks.checkNotNull(address);
        controller.setSubnetAddress(controller.itemFor(InterfaceKeys.PRIMARY), address);
    }

    public boolean isConnected() {
        return controller.isLinked();
    }

    public void setXp4Enabled(boolean value) {
        controller.setXp4Enabled(value);
    }

    public RipMode getRipMode() {
        return controller.getRipMode();
    }

    public void setRipMode(RipMode mode) {
        Checks.checkNotNull(mode);
        controller.setRipMode(mode);
    }

    public boolean hasSettingsChanged() {
        return settingsAreChanged();
    }

    public void setSettingsEnabled(boolean value) {
        settings.setEnabled(value);
    }

    /**
     * The order matters. The rows are rebuilt before updateEnabledFlag reads them through
     * getValueAt, and the snapshot is dropped so an earlier one is never restored. The listener is
     * added only after the rebuild, row 0 is selected, and active is set before refreshState
     * caches readiness, mode and the settings-changed flag. The superclass runs last.
     */
    public void onOpen() {
        clearRows();
        updateEnabledFlag();
        savedRows = null;
        controller.addChangeListener(selectionListener);
        tableModel.selectRow(0);
        active = true;
        refreshState();
        super.onOpen();
    }

    public void onClose() {
        active = false;
        controller.removeChangeListener(selectionListener);
        super.onClose();
    }

    /**
     * Column 0 of the model holds the InterfaceItem, and the other columns are fetched live from
     * the controller for that item. Booleans are wrapped, and XP4 MTU reads true only when it
     * equals ToggleState.ON. Column 0 and any index above 5 return the item itself.
     */
    public Object getValueAt(int row, int column) {
        InterfaceItem item = (InterfaceItem) tableModel.getValueAt(row, 0);
        switch (column) {
            case 1:
                return controller.getIpAddress(item);
            case 2:
                return controller.getSubnetAddress(item);
            case 3:
                return new Boolean(controller.isOspfEnabled(item));
            case 4:
                return controller.getRipMode(item);
            case 5:
                return new Boolean(controller.getXp4Mtu(item).equals(ToggleState.ON));
            default:
                return item;
        }
    }

    /**
     * Only columns 1 to 5 are writable, and anything else throws. Each cast expects the type that
     * getValueAt returns for the same column.
     */
    public void setValueAt(Object value, int row, int column) {
        InterfaceItem item = (InterfaceItem) tableModel.getValueAt(row, 0);
        switch (column) {
            case 1:
                controller.setIpAddress(item, (UnitDescriptor) value);
                break;
            case 2:
                controller.setSubnetAddress(item, (UnitDescriptor) value);
                break;
            case 3:
                controller.setOspfEnabled(item, ((Boolean) value).booleanValue());
                break;
            case 4:
                controller.setRipMode(item, (RipMode) value);
                break;
            case 5:
                controller.setXp4Mtu(item, toBoolType(((Boolean) value).booleanValue()));
                break;
            default:
                throw new IllegalArgumentException("Value not editable!");
        }
    }

    private ToggleState toBoolType(boolean value) {
        if (value) {
            return ToggleState.ON;
        } else {
            return ToggleState.OFF;
        }
    }

    /**
     * Pushes the readiness cached by refreshState; before the first onOpen, ready is still false,
     * so XP4 is disabled.
     */
    private void applyEnabledState() {
        controller.setXp4Enabled(ready);
    }

    private void applyMode() {
        controller.setRipMode(mode);
    }

    /**
     * ready is true only when the controller is both reachable and linked, and mode falls back to
     * NONE whenever the controller is not configured.
     */
    private void refreshState() {
        if (controller.isReachable()) {
            ready = controller.isLinked();
        } else {
            ready = false;
        }
        if (controller.isConfigured()) {
            mode = controller.getRipMode();
        } else {
            mode = RipMode.NONE;
        }
        settingsChanged = settingsAreChanged();
    }

    private boolean settingsAreChanged() {
        return settings.isChanged();
    }

    public boolean supportsXp4() {
        return controller.supportsXp4();
    }

    /**
     * Runs on each controller change through the selection listener and rebuildRowsStatic.
     */
    private void rebuildRows() {
        clearRows();
        notifyChanged();
    }

    /**
     * Empties the model and adds one row per controller item. Each row holds the item plus null
     * placeholders, because cell values come from the controller: five nulls when XP4 is supported
     * (six columns), four otherwise.
     */
    private void clearRows() {
        InterfaceItem[] items = controller.getItems();
        tableModel.clearTable();
        for (int i = 0; i < items.length; ++i) {
            if (supportsXp4()) {
                tableModel.addRowData(new Object[]{items[i], null, null, null, null, null});
            } else {
                tableModel.addRowData(new Object[]{items[i], null, null, null, null});
            }
        }
        tableModel.commit();
    }

    /**
     * This column order must match the switch indexes in getValueAt and setValueAt: 0 interface, 1
     * address, 2 mask, 3 OSPF, 4 RIP, 5 XP4 MTU.
     */
    private void populateRows() {
        tableModel.addRow("Interface", false, null);
        tableModel.addRow("IP Address", true, new IpAddressEditor());
        tableModel.addRow("Subnet Mask", true, new IpAddressEditor());
        tableModel.addRow("Enable OSPF", true, new ChoiceEditor("Disabled", "Enabled"));
        tableModel.addRow("RIP Mode", true, new ListEditor(InterfaceModel.ripModes()));
        if (supportsXp4()) {
            tableModel.addRow("Enable XP4 MTU", true, new ChoiceEditor("Disabled", "Enabled"));
        }
    }

    private void updateEnabledFlag() {
        enabled = allRowsDefault()
                && controller.isReachable()
                && controller.isConfigured()
                && controller.isValid();
    }

    /**
     * Row 0 is skipped and the loop stops at the first non-default address, so a table with zero
     * or one row counts as all default.
     */
    private boolean allRowsDefault() {
        boolean allDefault = true;
        for (int i = 0; i < getTableModel().getRowCount(); ++i) {
            if (i != 0 && !((UnitDescriptor) getValueAt(i, 1)).equals(UnitDescriptor.of("0.0.0.0"))) {
                allDefault = false;
                break;
            }
        }
        return allDefault;
    }

    /**
     * true snapshots and resets the rows, false restores them.
     */
    private void applyRows(boolean value) {
        if (value) {
            saveRows();
        } else {
            restoreRows();
        }
    }

    /**
     * For each row after row 0, every column value is read through getValueAt before
     * applyDefaultRow overwrites it in the controller; row 0 is neither saved nor reset. For
     * example, three rows give {null, row 1 values, row 2 values}.
     */
    private void saveRows() {
        savedRows = new Object[getTableModel().getRowCount()];
        for (int i = 0; i < getTableModel().getRowCount(); ++i) {
            if (i == 0) {
                savedRows[i] = null;
            } else {
                Object[] rowData = new Object[getTableModel().getColumnCount()];
                for (int j = 0; j < getTableModel().getColumnCount(); ++j) {
                    rowData[j] = getValueAt(i, j);
                }
                savedRows[i] = rowData;
                applyDefaultRow(i);
            }
        }
    }

    private void applyDefaultRow(int row) {
        InterfaceItem item = (InterfaceItem) tableModel.getValueAt(row, 0);
        controller.setIpAddress(item, UnitDescriptor.of("0.0.0.0"));
        controller.setSubnetAddress(item, UnitDescriptor.of("255.255.255.255"));
        controller.setOspfEnabled(item, false);
        controller.setRipMode(item, RipMode.NONE);
        controller.setXp4Mtu(item, ToggleState.OFF);
    }

    private void restoreRows() {
        for (int i = 0; i < getTableModel().getRowCount(); ++i) {
            if (i != 0) {
                if (savedRows != null) {
                    Object[] rowData = (Object[]) savedRows[i];
                    for (int j = 0; j < getTableModel().getColumnCount(); ++j) {
                        if (getTableModel().isCellEditable(i, j)) {
                            setValueAt(rowData[j], i, j);
                        }
                    }
                }
                if (((UnitDescriptor) getTableModel().getValueAt(i, 1)).equals(UnitDescriptor.of("0.0.0.0"))) {
                    setValueAt(UnitDescriptor.of("1.0.0.1"), i, 1);
                }
            }
        }
        savedRows = null;
    }

    /**
     * Supplies cell values to the table controller with the same column mapping as the outer getValueAt
     * and setValueAt.
     */
    private class RowSource implements CellSource {

        public Object getValueAt(int row, int column) {
            InterfaceItem item = (InterfaceItem) tableModel.getValueAt(row, 0);
            switch (column) {
                case 1:
                    return controller.getIpAddress(item);
                case 2:
                    return controller.getSubnetAddress(item);
                case 3:
                    return new Boolean(controller.isOspfEnabled(item));
                case 4:
                    return controller.getRipMode(item);
                case 5:
                    return new Boolean(controller.getXp4Mtu(item).equals(ToggleState.ON));
                default:
                    return item;
            }
        }

        public void setValueAt(Object value, int row, int column) {
            InterfaceItem item = (InterfaceItem) tableModel.getValueAt(row, 0);
            switch (column) {
                case 1:
                    controller.setIpAddress(item, (UnitDescriptor) value);
                    break;
                case 2:
                    controller.setSubnetAddress(item, (UnitDescriptor) value);
                    break;
                case 3:
                    controller.setOspfEnabled(item, ((Boolean) value).booleanValue());
                    break;
                case 4:
                    controller.setRipMode(item, (RipMode) value);
                    break;
                case 5:
                    controller.setXp4Mtu(item, toBoolType(((Boolean) value).booleanValue()));
                    break;
                default:
                    throw new IllegalArgumentException("Value not editable!");
            }
        }

        /**
         * Reports every cell as editable, whatever the column.
         */
        public boolean isCellEditable(int row, int column) {
            return true;
        }
    }

    public TableModel getTableModel() {
        return tableModel.getTableModel();
    }

    public ListSelectionModel getSelectionModel() {
        return tableModel.getSelectionModel();
    }

    /**
     * A row counts as editable only while it is selected.
     */
    public boolean isRowEditable(int row) {
        return tableModel.isSelected(row);
    }

    public TableCell getCellEditor(int row) {
        return tableModel.getRow(row);
    }

    /**
     * Static bridge that the selection listener lambda calls to reach the private rebuildRows.
     */
    public static void rebuildRowsStatic(InterfaceSettingsTable table) {
        table.rebuildRows();
    }
}
