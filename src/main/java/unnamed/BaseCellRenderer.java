package unnamed;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The base of the table cell renderers: an unselected cell takes its row's background. With a
 * highlight, the rows go in bands of the given number of rows, every second band highlighted.
 */
public class BaseCellRenderer extends DefaultTableCellRenderer {
    private final Color highlight;
    private final int band;

    public BaseCellRenderer() {
        this(null, 1);
    }

    public BaseCellRenderer(Color highlight, int band) {
        this.highlight = highlight;
        this.band = band;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused,
                                                   int row, int column) {
        super.getTableCellRendererComponent(table, value, selected, focused, row, column);
        if (!selected) {
            setBackground(rowBackground(row, table));
        }
        return this;
    }

    protected Color rowBackground(int row, JTable table) {
        return highlight != null && row / band % 2 == 1 ? highlight : table.getBackground();
    }
}
