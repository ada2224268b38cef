/*
 * Builds a table controller over a CellSource. The controller keeps its own columns (labels,
 * editable flags and cell editors, appended by addRow) and its own rows of objects. The Swing
 * model it hands out reads and writes cells through the CellSource, and asks the controller's
 * lists only for counts, names and editability. Changes to rows and labels are not announced as
 * they happen: refresh, commit or revert fire the table events, and commit fires a structure
 * change when a column was added or renamed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Makes table controllers. A controller keeps the columns added with addRow (a label, whether it
 * is editable, how its cells are edited) and the rows of data added with addRowData; its Swing
 * table reads and writes cells through the CellSource. Column changes show at commit. turnedOff
 * stops all editing until turnedOn.
 */
public final class TableControllerFactory {

    private TableControllerFactory() {
    }

    public static PortTableModel2 create(CellSource source) {
        Checks.checkNotNull(source);
        return new Controller(source);
    }

    private static final class Controller implements PortTableModel2 {
        private final CellSource source;
        private final List<String> labels = new ArrayList<String>();
        private final List<Boolean> editable = new ArrayList<Boolean>();
        private final List<TableCell> cells = new ArrayList<TableCell>();
        private final List<Object[]> rows = new ArrayList<Object[]>();
        /**
         * Selection is kept apart from the rows: clearTable clears it, but removeRowAt and
         * deleteRange leave it as it is.
         */
        private final ListSelectionModel selection = new DefaultListSelectionModel();
        private boolean enabled = true;
        /**
         * Set by addRow and setRowName and cleared by commit, so one structure event covers any
         * number of column changes.
         */
        private boolean columnsChanged;
        private final AbstractTableModel view = new AbstractTableModel() {
            public int getRowCount() {
                return rows.size();
            }

            public int getColumnCount() {
                return labels.size();
            }

            public String getColumnName(int column) {
                return labels.get(column);
            }

            public Object getValueAt(int row, int column) {
                return source.getValueAt(row, column);
            }

            public void setValueAt(Object value, int row, int column) {
                source.setValueAt(value, row, column);
                fireTableCellUpdated(row, column);
            }

            public boolean isCellEditable(int row, int column) {
                // A cell is editable only when the controller is turned on, its column was added
                // as editable, and the CellSource agrees for that cell.
                return enabled && editable.get(column).booleanValue() && source.isCellEditable(row, column);
            }
        };

        Controller(CellSource source) {
            this.source = source;
        }

        public int getRowCount() {
            return rows.size();
        }

        public Object getValueAt(int row, int column) {
            return rows.get(row)[column];
        }

        public void setValueAt(Object value, int row, int column) {
            rows.get(row)[column] = value;
        }

        public TableModel getTableModel() {
            return view;
        }


        public boolean isSelected(int row) {
            return selection.isSelectedIndex(row);
        }

        public TableCell getRow(int column) {
            return cells.get(column);
        }

        public void addRow(String label, boolean isEditable, TableCell cell) {
            labels.add(label);
            editable.add(Boolean.valueOf(isEditable));
            cells.add(cell);
            // Each existing row is widened by one: with two columns, row [a, b] becomes [a, b,
            // null], with the old values copied and the new column left null.
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = new Object[labels.size()];
                System.arraycopy(rows.get(i), 0, row, 0, row.length - 1);
                rows.set(i, row);
            }
            columnsChanged = true;
        }

        public void addRowData(Object[] data) {
            // Sized to the current column count, so data is cut or padded with nulls: three values
            // for two columns keep only the first two.
            Object[] row = new Object[labels.size()];
            System.arraycopy(data, 0, row, 0, Math.min(data.length, row.length));
            rows.add(row);
        }

        public void setRowData(int row, Object[] data) {
            // Overwrites the row in place up to the column count; cells past the data's length
            // keep their old contents.
            System.arraycopy(data, 0, rows.get(row), 0, Math.min(data.length, labels.size()));
        }

        public void clearTable() {
            rows.clear();
            selection.clearSelection();
        }

        public void refresh() {
            view.fireTableDataChanged();
        }

        public void deleteRange(int first, int last) {
            // Both ends are inclusive: deleteRange(1, 2) drops rows 1 and 2 and shifts the rest
            // up; no table event fires until refresh or commit.
            rows.subList(first, last + 1).clear();
        }

        public void setRowName(int column, String name) {
            labels.set(column, name);
            columnsChanged = true;
        }

        /** Shows the rows and columns as they now stand. */
        public void commit() {
            if (columnsChanged) {
                columnsChanged = false;
                view.fireTableStructureChanged();
            } else {
                view.fireTableDataChanged();
            }
        }

        /** Shows the cells again as the CellSource has them. */
        public void revert() {
            view.fireTableDataChanged();
        }

        public ListSelectionModel getSelectionModel() {
            return selection;
        }

        public void selectRow(int row) {
            // A row at or past the row count is ignored rather than selected.
            if (row < rows.size()) {
                selection.setSelectionInterval(row, row);
            }
        }

        public void removeRowAt(int row) {
            if (row < rows.size()) {
                rows.remove(row);
            }
        }

        public void turnedOff() {
            enabled = false;
        }

        public void turnedOn() {
            enabled = true;
        }
    }
}
