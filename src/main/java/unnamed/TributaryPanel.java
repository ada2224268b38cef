/*
 * Edits tributary lines through a combo box of tributary types and a table with one row per
 * tributary. Cells read and write the line model, except Status, which comes from the tributary
 * model. Which columns exist depends on the type: buildColumns records in columnIndex which key
 * each column number stands for, and RowSource looks cells up through that map. A type change
 * reported by the line model replaces the whole table model, other model changes revert it, and
 * status changes refill the combo box, which is always done with the combo listener detached.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.table.TableModel;

/**
  * Panel for configuring tributaries. This gui comprises:
  *
  * <pre>
  * | combobox |
  * | table ...|
  * </pre>
  *
  */
public class TributaryPanel extends BaseTablePanel implements TributaryListener {

    private final TributaryManager lineModel;
    private final TributaryModel tributaryModel;
    private final StatusSource statusSource;
    private final DefaultComboBoxModel comboModel;
    private final ComboListener comboListener;
    /**
     * Not final: rebuildTableModel replaces it each time the tributary type changes.
     */
    private PortTableModel2 tableModelHolder;
    /**
     * Maps each Integer column number to a string key; it is cleared and refilled on every
     * rebuild.
     */
    private final Map columnIndex;
    /**
     * The tributary type the current table was built for, compared by identity in
     * isSelectionUnchanged.
     */
    private RadioCapacity selectedTributary = null;

    /**
      * Create a panel that edits the lines of the specified line model,
      * listening for status changes on the <code>statusSource</code> parameter.
      */
    public TributaryPanel(
            String label,
            TributaryManager lineModel,
            TributaryModel tributaryModel,
            StatusSource statusSource) {
        super(label);
        this.comboModel = new DefaultComboBoxModel();
        this.comboListener = new ComboListener(this, null);
        // An initial model must exist because getSelectionModel reads it a few lines below; it has
        // no columns until onOpen rebuilds it.
        this.tableModelHolder = TableControllerFactory.create(new RowSource());
        this.columnIndex = new HashMap();
        // The arguments are checked after the panel's own helpers are created but before any of
        // them is stored.
        Checks.checkNotNull(lineModel, tributaryModel, statusSource);
        this.lineModel = lineModel;
        this.tributaryModel = tributaryModel;
        this.statusSource = statusSource;
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        addValueListener(lineModel);
        addValueListener(tributaryModel);
        // statusSource is cast to both listener types, so an object that implements neither
        // ValueListener nor StateListener2 makes the constructor throw ClassCastException.
        addValueListener((ValueListener) statusSource);
        addStateListener(lineModel);
        addStateListener(tributaryModel);
        addStateListener((StateListener2) statusSource);
    }

    public ComboBoxModel getComboModel() {
        return comboModel;
    }

    /**
     * Rows carry no data of their own, because cell values come from RowSource.
     */
    public void addRow() {
        tableModelHolder.addRowData(new Object[0]);
    }

    public void removeRow() {
        tableModelHolder.removeRowAt(tableModelHolder.getRowCount() - 1);
    }

    private class RowSource implements CellSource {

        /**
         * Keys are compared with ==. This matches because buildColumns stores the same string
         * literals, and Java interns literals. ID is wrapped as Integer and line length as Long. A
         * column with no key trips the assert, or returns null when assertions are off.
         */
        public Object getValueAt(int row, int column) {
            Object columnEnum = getRowMap(TributaryPanel.this).get(new Integer(column));
            if (columnEnum == "ID") {
                return new Integer(getLineModel(TributaryPanel.this).getId(row));
            } else if (columnEnum == "Commissioned") {
                return getLineModel(TributaryPanel.this).isCommissioned(row);
            } else if (columnEnum == "Name") {
                return getLineModel(TributaryPanel.this).getName(row);
            } else if (columnEnum == "Encoding") {
                return getLineModel(TributaryPanel.this).getEncoding(row);
            } else if (columnEnum == "Impedance") {
                return getLineModel(TributaryPanel.this).getImpedance(row);
            } else if (columnEnum == "Line Length") {
                return new Long(getLineModel(TributaryPanel.this).getLineLength(row));
            } else if (columnEnum == "Status") {
                return getTributaryModel(TributaryPanel.this).getStatus(row);
            }
            assert false;
            return null;
        }

        /**
         * ID and Status have no setter here and fall through to the assert.
         */
        public void setValueAt(Object value, int row, int column) {
            Object columnEnum = getRowMap(TributaryPanel.this).get(new Integer(column));
            if (columnEnum == "Commissioned") {
                getLineModel(TributaryPanel.this).setCommissioned(row, ((Boolean) value).booleanValue());
            } else if (columnEnum == "Name") {
                getLineModel(TributaryPanel.this).setName(row, (String) value);
            } else if (columnEnum == "Encoding") {
                getLineModel(TributaryPanel.this).setEncoding(row, (Encoding) value);
            } else if (columnEnum == "Impedance") {
                getLineModel(TributaryPanel.this).setImpedance(row, (Impedance) value);
            } else if (columnEnum == "Line Length") {
                getLineModel(TributaryPanel.this).setLineLength(row, ((Long) value).longValue());
            } else {
                assert false;
            }
        }

        public boolean isCellEditable(int row, int column) {
            return true;
        }
    }

    public boolean isRowEditable(int index) {
        return tableModelHolder.isSelected(index);
    }

    public TableCell getCellEditor(int index) {
        return tableModelHolder.getRow(index);
    }

    public TableModel getTableModel() {
        return tableModelHolder.getTableModel();
    }

    public ListSelectionModel getSelectionModel() {
        return tableModelHolder.getSelectionModel();
    }

    /** This object listens for value changes on the sources specified in the
      * constructor and refreshes the view when these sources change.
      */
    public void handleChange(ChangeEvent2 event) {
        super.handleChange(event);
        // The superclass handles the event first. The event's source, compared by identity, then
        // picks the reaction, and events from any other source get only the superclass handling.
        Object source = event.getSource();
        if (source == lineModel) {
            onSelectionChanged(event);
        } else if (source == tributaryModel) {
            onTributaryChanged();
        } else if (source == statusSource) {
            onStatusChanged();
        }
    }

    public void onOpen() {
        // The table is rebuilt for the current type before row 0 is selected in the new model.
        rebuildTableModel();
        tableModelHolder.selectRow(0);
        super.onOpen();
    }

    /** Rebuild the table model when the selected tributary type is changed.
      */
    private void onSelectionChanged(ChangeEvent2 event) {
        // The combo box is refilled on every line-model change. Only when the type differs from
        // the one the table was built for is the model replaced, committed and row 0 selected;
        // otherwise the existing model is reverted.
        refreshComboBox();
        if (!isSelectionUnchanged()) {
            rebuildTableModel();
            tableModelHolder.commit();
            tableModelHolder.selectRow(0);
            notifyChanged();
        } else {
            tableModelHolder.revert();
            notifyChanged();
        }
    }

    /** This method is called when the tributary model changes.
      */
    private void onTributaryChanged() {
        tableModelHolder.revert();
        notifyChanged();
    }

    /** Respond to a status change. To wit: Refresh the combo box since
      * status may have changed.
      */
    private void onStatusChanged() {
        refreshComboBox();
        notifyChanged();
    }

    /** Return true if the selected tributary type has not changed.
      */
    private boolean isSelectionUnchanged() {
        // Before the first rebuild selectedTributary is null, so any non-null type counts as
        // changed.
        return (lineModel.getTributaryType() == selectedTributary);
    }

    /**
      * Rebuild the table model based on the selected tributary type.
      */
    private synchronized void rebuildTableModel() {
        // The type is recorded first, and the new model is fully built (columns, then one empty
        // row per tributary) before it replaces tableModelHolder. RowSource reads the panel's
        // current fields, so it serves whichever model is installed.
        selectedTributary = lineModel.getTributaryType();
        PortTableModel2 newModel = TableControllerFactory.create(new RowSource());
        newModel.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        buildColumns(newModel);
        addEmptyRows(newModel);
        tableModelHolder = newModel;
    }

    /**
      * Build the columns supported by the line model.
      */
    private void buildColumns(PortTableModel2 tableModel) {
        // Each key is put at the next column number just before its addRow, which keeps
        // columnIndex aligned with the model's columns. With every optional column present the
        // layout is 0 ID, 1 Commissioned, 2 Name, 3 Impedance, 4 Encoding, 5 Line Length, 6
        // Status. Without impedance support, Encoding moves to 3 and each later column shifts down
        // by one.
        columnIndex.clear();
        int colno = 0;
        columnIndex.put(new Integer(colno++), "ID");
        tableModel.addRow("Line", false, null);
        columnIndex.put(new Integer(colno++), "Commissioned");
        tableModel.addRow("Commissioned", true, new ChoiceEditor("This tributary is not commissioned to carry traffic.", "This tributary is commissioned to carry traffic."));
        columnIndex.put(new Integer(colno++), "Name");
        tableModel.addRow("Name", true, new NameEditor(TributaryConfig.maxNameLength()));
        Impedance[] impedances = lineModel.getImpedances();
        if (lineModel.supportsImpedance()) {
            columnIndex.put(new Integer(colno++), "Impedance");
            tableModel.addRow("Impedance", true, new ListEditor(impedances));
        }
        Encoding[] encodings = lineModel.getEncodings();
        if (lineModel.supportsEncoding()) {
            columnIndex.put(new Integer(colno++), "Encoding");
            tableModel.addRow("Encoding", true, new ListEditor(encodings));
        }
        if (lineModel.supportsLineLength()) {
            // Line length is bounded by the line model's minimum and maximum and is labelled in
            // feet.
            Bounds bounds = new Bounds(
                BigDecimal.valueOf(lineModel.getMinLineLength()),
                BigDecimal.valueOf(lineModel.getMaxLineLength()),
                BigDecimal.valueOf(1), 0, true
            );
            bounds.setUnit("feet");
            columnIndex.put(new Integer(colno++), "Line Length");
            tableModel.addRow("Length (feet)", true, new LengthEditor(bounds));
        }
        columnIndex.put(new Integer(colno++), "Status");
        // Status is the last column and is read-only; its editor uses the default registry's
        // status list.
        tableModel.addRow("Status", false, new StatusEditor(StatusRegistry.DEFAULT.getStatusList(), 5));
    }

    /**
      * Add one empty row per tributary to the specified table model.
      */
    private void addEmptyRows(PortTableModel2 tableModel) {
        // The column count must be read after buildColumns. Each row gets one null per column, so
        // zero tributaries give an empty table.
        int columnCount = tableModel.getTableModel().getColumnCount();
        int count = lineModel.getTributaryCount();
        for (int lc = 0; lc < count; lc += 1) {
            tableModel.addRowData(new Object[columnCount]);
        }
    }

    /** Refresh the combo box from the list of tributary types.
      */
    private void refreshComboBox() {
        // The listener is detached while the model is cleared and refilled, so those list events
        // are not forwarded as type changes, and it is reattached at the end. The item whose type
        // is identical to the line model's current type is selected. If none matches, the first
        // element stays selected, because DefaultComboBoxModel selects the first element added to
        // an empty model.
        comboModel.removeListDataListener(comboListener);
        RadioCapacity[] types = lineModel.getTributaryTypes();
        RadioCapacity selected = lineModel.getTributaryType();
        comboModel.removeAllElements();
        for (int lc = 0; lc < types.length; lc += 1) {
            TributaryComboItem item = toComboItem(types[lc]);
            comboModel.addElement(
                item
            );
            if (types[lc] == selected) {
                comboModel.setSelectedItem(item);
            }
        }
        comboModel.addListDataListener(comboListener);
    }

    /** Return a combo item for the given tributary type.
      */
    private TributaryComboItem toComboItem(RadioCapacity item) {
        // A type is marked active when it applies to the status source's current status type, and
        // INACTIVE otherwise.
        assert item != null;
        ComboStatus status = null;
        if (item.appliesTo(statusSource.getStatusType())) {
            status = ComboStatus.activeStatus();
        } else {
            status = ComboStatus.INACTIVE;
        }
        return new TributaryComboItem(
                item,
                item.getLabel(),
                status
        );
    }

    /** Forward combo selection changes to the line model.
      */
    private void onComboChanged(ListDataEvent e) {
        // Only events from this panel's combo model are forwarded. The selected item's type is
        // cast to RadioCapacity and set on the line model.
        Object source = e.getSource();
        if (source == comboModel) {
            TributaryComboItem item = (TributaryComboItem) comboModel.getSelectedItem();
            lineModel.setTributaryType((RadioCapacity) item.getType());
        }
    }

    /** Forward combo selection changes to the line model.
      */
    public static void forwardComboChange(TributaryPanel instance, ListDataEvent e)
    {
        // Static entry point that lets code outside the instance reach the private onComboChanged.
        instance.onComboChanged(e);
    }

    /**
     * Static accessors through which RowSource reaches the panel's column map and models.
     */
    public static Map getRowMap(TributaryPanel instance) {
        return instance.columnIndex;
    }

    public static TributaryManager getLineModel(TributaryPanel instance) {
        return instance.lineModel;
    }

    public static TributaryModel getTributaryModel(TributaryPanel instance) {
        return instance.tributaryModel;
    }

}
