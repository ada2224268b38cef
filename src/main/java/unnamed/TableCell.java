package unnamed;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * How the cells of one column of a table controller are edited and shown.
 */
public interface TableCell extends TableCellEditor, TableCellRenderer {
}
