package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A model a page shows as a table.
 */
public interface TableHost {

    public TableModel getTableModel();

    public ListSelectionModel getSelectionModel();
}
