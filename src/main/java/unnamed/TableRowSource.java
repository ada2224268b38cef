package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The model of a table page: its cells and which of its rows is selected.
 */
public interface TableRowSource {

    public TableModel getTableModel();

    public ListSelectionModel getSelectionModel();
}
