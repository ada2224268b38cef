package unnamed;

import java.awt.Color;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The base of the table cell renderers: an unselected cell takes its row's background.
 */
public class BaseCellRenderer extends DefaultTableCellRenderer {

    protected Color rowBackground(int row, JTable table) {
        return table.getBackground();
    }
}
