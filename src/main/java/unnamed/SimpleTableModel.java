package unnamed;

/**
 * A table model that keeps its cells itself: rows are added with addRows and cells set with
 * setCell. Its Swing model is getTableModel.
 */
public class SimpleTableModel extends BaseTableModel {

    public SimpleTableModel() {
        super(SimpleTableModel.class.getName());
    }

    /** Adds count rows, each a copy of values. */
    public void addRows(int count, Object[] values) {
        for (int i = 0; i < count; i++) {
            addRow((Object[]) values.clone());
        }
        refreshTable();
    }

    public void setCell(Object value, int row, int column) {
        setStoredValue(value, row, column);
        updateRows();
    }

    public Object getValueAt(int row, int column) {
        return getStoredValue(row, column);
    }

    public void setValueAt(Object value, int row, int column) {
        setStoredValue(value, row, column);
    }

    /** Whether a cell can be edited is its column's, as added. */
    public boolean isCellEditable(int row, int column) {
        return true;
    }
}
