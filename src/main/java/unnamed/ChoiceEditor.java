/*
 * Edits and draws a Boolean table cell as a centred check box, with one box for editing and
 * another for rendering, each tipped with the on or off text.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Edits a Boolean cell with a check box, whose tool tip tells what the value means.
 */
public class ChoiceEditor extends DefaultCellEditor implements TableCell {
    /**
     * A separate box, so drawing other cells never disturbs the box being edited.
     */
    private final JCheckBox renderer = new JCheckBox();
    private final String offText;
    private final String onText;

    public ChoiceEditor(String offText, String onText) {
        super(new JCheckBox());
        this.offText = offText;
        this.onText = onText;
        ((JCheckBox) getComponent()).setHorizontalAlignment(JCheckBox.CENTER);
        renderer.setHorizontalAlignment(JCheckBox.CENTER);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        JCheckBox box = (JCheckBox) super.getTableCellEditorComponent(table, value, selected, row, column);
        // Any value but Boolean.TRUE, null included, counts as off.
        box.setToolTipText(Boolean.TRUE.equals(value) ? onText : offText);
        return box;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        renderer.setSelected(Boolean.TRUE.equals(value));
        renderer.setToolTipText(Boolean.TRUE.equals(value) ? onText : offText);
        // Set on each call because this one box draws every cell, selected or not.
        renderer.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
        return renderer;
    }
}
