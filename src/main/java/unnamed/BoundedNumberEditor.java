package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Edits a whole number cell within bounds: out of them it is clamped when the bounds clamp, else
 * the edit does not end.
 */
public class BoundedNumberEditor extends DefaultCellEditor implements TableCell {
    private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    private final Bounds bounds;

    public BoundedNumberEditor(Bounds bounds) {
        super(new JTextField());
        Checks.checkNotNull(bounds);
        this.bounds = bounds;
    }

    /** The number, or null for text that is none or that the bounds refuse. */
    public Object getCellEditorValue() {
        try {
            bounds.setValue(new BigDecimal(super.getCellEditorValue().toString().trim()));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return Integer.valueOf(bounds.getValue().intValue());
    }

    public boolean stopCellEditing() {
        boolean valid = getCellEditorValue() != null;
        ((JTextField) getComponent()).setBorder(BorderFactory.createLineBorder(valid ? Color.BLACK : Color.RED));
        return valid && super.stopCellEditing();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        return renderer.getTableCellRendererComponent(table, value, selected, focused, row, column);
    }
}
