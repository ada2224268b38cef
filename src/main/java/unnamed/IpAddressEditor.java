/*
 * Table cell editor and renderer for IP addresses. The typed text becomes a SavedState, and an
 * edit whose address fails the validity check stays open with a red border.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Edits an IP address cell as dotted text; the edit ends only on a valid address, a SavedState.
 */
public class IpAddressEditor extends DefaultCellEditor implements TableCell {
    private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

    public IpAddressEditor() {
        super(new JTextField());
    }

    public Object getCellEditorValue() {
        // Each call wraps the current field text in a new SavedState, so stopCellEditing checks
        // exactly what would be stored.
        return new SavedState(super.getCellEditorValue().toString());
    }

    public boolean stopCellEditing() {
        // The border turns red on an invalid address and black again on a valid one. Returning
        // false keeps the editor open.
        boolean valid = ((SavedState) getCellEditorValue()).isValid();
        ((JTextField) getComponent()).setBorder(BorderFactory.createLineBorder(valid ? Color.BLACK : Color.RED));
        return valid && super.stopCellEditing();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        // Cells are drawn by a plain renderer, so a value is shown through its default text.
        return renderer.getTableCellRendererComponent(table, value, selected, focused, row, column);
    }
}
