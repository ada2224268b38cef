/*
 * A table cell that edits its value by picking one of the values given to the constructor from a
 * combo box. When the cell is not being edited, a plain label renderer draws it.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Edits a cell by choosing one of the given values from a list.
 */
public class ListEditor extends DefaultCellEditor implements TableCell {
    private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

    public ListEditor(Object[] values) {
        super(new JComboBox(values));
    }

    /**
     * Drawing goes to the renderer this editor keeps, so the combo box appears only while a cell
     * is being edited.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        return renderer.getTableCellRendererComponent(table, value, selected, focused, row, column);
    }
}
