/*
 * A text cell editor that will not finish an edit whose text is longer than maxLength, so the cell
 * stays in editing. When not editing, a plain label renderer draws the cell.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Edits a name of at most the given length; a longer one is not taken.
 */
public class NameEditor extends DefaultCellEditor implements TableCell {
    private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    private final int maxLength;

    public NameEditor(int maxLength) {
        super(new JTextField());
        this.maxLength = maxLength;
    }

    public boolean stopCellEditing() {
        // The length test runs first, so for text that is too long super.stopCellEditing is never
        // reached and the false result keeps the editor open. For example, with maxLength 8 the
        // text "gateway-01" (10 characters) is refused.
        return ((JTextField) getComponent()).getText().length() <= maxLength && super.stopCellEditing();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        return renderer.getTableCellRendererComponent(table, value, selected, focused, row, column);
    }
}
