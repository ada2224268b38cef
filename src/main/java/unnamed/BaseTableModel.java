package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The model of a table whose cells the subclass gives (a CellSource): columns come from
 * addColumn, rows from addRow with the values getStoredValue keeps.
 */
public abstract class BaseTableModel extends BaseTablePanel implements CellSource {
    private final PortTableModel2 table = TableControllerFactory.create(this);
    private final List renderers = new ArrayList();
    private final List fixed = new ArrayList();

    public BaseTableModel(String name) {
        super(name);
    }

    public TableModel getTableModel() {
        return table.getTableModel();
    }

    public ListSelectionModel getSelectionModel() {
        return table.getSelectionModel();
    }

    public void selectRow(int row) {
        table.selectRow(row);
    }

    /** A fixed column keeps the width of its content; a null renderer shows the value as text. */
    public void addColumn(String label, boolean editable, boolean fixedWidth, TableCellRenderer renderer) {
        table.addRow(label, editable, null);
        renderers.add(renderer);
        fixed.add(Boolean.valueOf(fixedWidth));
    }

    public TableCellRenderer getColumnRenderer(int column) {
        return (TableCellRenderer) renderers.get(column);
    }

    public boolean isFixedWidth(int column) {
        return ((Boolean) fixed.get(column)).booleanValue();
    }

    public void clearRows() {
        table.clearTable();
    }

    public void addRow(Object[] values) {
        table.addRowData(values);
    }

    public Object getStoredValue(int row, int column) {
        return table.getValueAt(row, column);
    }

    public void setStoredValue(Object value, int row, int column) {
        table.setValueAt(value, row, column);
    }

    /** Shows the cells as the subclass now has them. */
    public void updateRows() {
        table.refresh();
    }

    /** Shows the rows and columns as they now stand and tells of the change. */
    public void refreshTable() {
        table.commit();
        notifyChanged();
    }

    public void reset() {
        refreshTable();
    }
}
