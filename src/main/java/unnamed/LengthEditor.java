/*
 * Cell editor that finishes an edit only on a whole number within the given bounds, and otherwise
 * keeps the editor open. The tool tip shows the accepted range and unit, and cells are drawn by a
 * plain renderer.
 */
package unnamed;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Edits a whole length (a Long) within the bounds; another value is not taken.
 */
public class LengthEditor extends DefaultCellEditor implements TableCell {
    private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    private final Bounds bounds;

    public LengthEditor(Bounds bounds) {
        super(new JTextField());
        this.bounds = bounds;
        ((JTextField) getComponent()).setToolTipText(bounds.getMinimum() + " to " + bounds.getMaximum() + " " + bounds.getUnit());
    }

    public Object getCellEditorValue() {
        // This is parsed only after stopCellEditing has accepted the same text as a whole number
        // in range.
        return Long.valueOf(((JTextField) getComponent()).getText().trim());
    }

    public boolean stopCellEditing() {
        try {
            // Parsing as BigDecimal lets fractions and out-of-range values be compared before any
            // Long is made. For example "12.5" or "12.0" has scale 1, so it is refused.
            BigDecimal value = new BigDecimal(((JTextField) getComponent()).getText().trim());
            if (value.scale() > 0 || value.compareTo(bounds.getMinimum()) < 0 || value.compareTo(bounds.getMaximum()) > 0) {
                return false;
            }
        } catch (NumberFormatException e) {
            // Empty or non-numeric text ends up here, and the editor stays open.
            return false;
        }
        return super.stopCellEditing();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        return renderer.getTableCellRendererComponent(table, value, selected, focused, row, column);
    }
}
