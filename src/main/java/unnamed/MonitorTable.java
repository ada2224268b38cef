package unnamed;

import javax.swing.JTable;

/**
 * A read-only table of monitored values, whose columns can be given fixed widths.
 */
public class MonitorTable extends JTable {

    public MonitorTable() {
    }

    public void setColumnWidth(int column, int width) {
        getColumnModel().getColumn(column).setPreferredWidth(width);
        getColumnModel().getColumn(column).setMaxWidth(width);
    }
}
