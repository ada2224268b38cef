/*
 * Renders a table cell as the icon registered for its value through add, with that value's
 * description as the tool tip.
 */
package unnamed;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell's value as its icon, with the value's description as tool tip.
 */
public class StatusLegend extends DefaultTableCellRenderer {
    private final Map icons = new HashMap();
    private final Map descriptions = new HashMap();

    public void add(String value, Icon icon, String description) {
        icons.put(value, icon);
        descriptions.put(value, description);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
            int row, int column) {
        // The default renderer reuses one label for every cell, so the icon, text and tool tip are
        // all reset on each call.
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, selected, focus, row, column);
        Icon icon = (Icon) icons.get(value);
        label.setIcon(icon);
        // A value with no registered icon shows as text; a null value shows as "null".
        label.setText(icon == null ? String.valueOf(value) : "");
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setToolTipText((String) descriptions.get(value));
        return label;
    }
}
