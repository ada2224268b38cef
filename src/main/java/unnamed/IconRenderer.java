package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell of IconItems as the first item's icon, in a cell of the given size plus a margin,
 * with the item's description as tool tip.
 */
public class IconRenderer extends DefaultTableCellRenderer {
    private final Dimension size;

    public IconRenderer(Dimension size, int margin) {
        this.size = new Dimension(size.width + 2 * margin, size.height + 2 * margin);
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
            int row, int column) {
        super.getTableCellRendererComponent(table, "", selected, focus, row, column);
        IconItem[] items = (IconItem[]) value;
        setIcon(items.length == 0 ? null : items[0].getIcon());
        setToolTipText(items.length == 0 ? null : items[0].getDescription());
        setPreferredSize(size);
        return this;
    }
}
