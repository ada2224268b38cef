package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
  * Implements a text box cell renderer.
  */
public class StringCellRenderer extends BaseCellRenderer {

    /**
     * One text field is shared by every cell, so every property is reset on each call.
     */
    private final JTextField text = new JTextField();

    /**
      * Overrides parent to return a text box containing the string
      * representation of the specified object. If the object is null,
      * return a text box with a null entry, and no tooltip text.
      */
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        String message = null;
        String tip = null;
        // A null value leaves both the text and the tooltip null.
        if (value != null) {
            message = value.toString();
            if (table.isCellEditable(row, column)) {
                tip = "(Click or F2 to edit)";
            } else {
                tip = "(Not editable)";
            }
        }
        text.setText(message);
        text.setToolTipText(tip);
        if (isSelected) {
            text.setBackground(table.getSelectionBackground());
        } else {
            // Unselected cells use rowBackground rather than the plain table background.
            Color bg = rowBackground(row, table);
            text.setBackground(bg);
        }
        if (hasFocus) {
            text.setBorder(
                    BorderFactory.createLineBorder(Fonts.color("PrimaryTwo"), 1));
            // A focused editable cell overrides the selection background with rowBackground.
            if (table.isCellEditable(row, column)) {
                Color bg = rowBackground(row, table);
                text.setBackground(bg);
            }
        } else {
            text.setBorder(null);
        }
        AccessibleContext ac = text.getAccessibleContext();
        ac.setAccessibleDescription(describeString(value));
        return text;
    }

    /**
      * Returns a description of the specified value for accessibility.
      */
    public static final String describeString(Object object) {
        // A null object appends as the text "null", which gives "String null".
        return new StringBuffer().append("String ").append(
                object == null ? null : object.toString()).toString();
    }
}
