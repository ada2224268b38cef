package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
  * Implements a checkbox cell renderer.
  */
public class BooleanCellRenderer extends BaseCellRenderer {

    /**
     * One checkbox is shared by every cell, so each call must set its state, border, background
     * and tooltip again.
     */
    private JCheckBox checkBox;
    private String trueLabel = null;
    private String falseLabel = null;

    /**
      * Create a cell renderer with a label to represent false values and
      * a label to represent true values.
      * @param falseLabel a label to represent false boolean values
      * @param trueLabel a label to represent true boolean values
      */
    public BooleanCellRenderer(String falseLabel, String trueLabel) {
        checkBox = new JCheckBox();
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        this.falseLabel = falseLabel;
        this.trueLabel = trueLabel;
    }

    /**
      * Create a boolean cell renderer with labels toggling between Off
      * and On.
      */
    public BooleanCellRenderer() {
        this("Off", "On");
    }

    /**
      * Overrides parent to return a checkbox for a boolean value. If the
      * specified value is not a boolean, defer to the parent renderer.
      */
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        if (value instanceof Boolean) {
            boolean selected = ((Boolean) value).booleanValue();
            checkBox.setSelected(selected);
            // A cell that is not editable is drawn disabled, so it looks different from one that
            // can be toggled.
            checkBox.setEnabled(table.isCellEditable(row, column));
            String head = null;
            if (selected) {
                head = trueLabel;
            } else {
                head = falseLabel;
            }
            String tip = null;
            if (table.isCellEditable(row, column)) {
                // With the default labels, a true editable cell shows "On (Click or press space to
                // change)".
                tip = new StringBuffer().append(head).append(" (Click or press space to change)").toString();
            } else {
                tip = new StringBuffer().append(head).append(" (Not editable)").toString();
            }
            checkBox.setToolTipText(tip);
            if (isSelected) {
                checkBox.setBackground(table.getSelectionBackground());
            } else {
                checkBox.setBackground(table.getBackground());
            }
            // A focused editable cell takes rowBackground, which overrides the selection
            // background set above.
            if (hasFocus) {
                checkBox.setBorder(BorderFactory.createLineBorder(Fonts.color("PrimaryTwo"), 1));
                if (table.isCellEditable(row, column)) {
                    Color bg = rowBackground(row, table);
                    checkBox.setBackground(bg);
                }
            } else {
                // The border is cleared explicitly, because the shared checkbox keeps the focus
                // border from earlier cells.
                checkBox.setBorder(null);
            }
            AccessibleContext ac = checkBox.getAccessibleContext();
            ac.setAccessibleDescription(describeToggle(value));
            return checkBox;
        } else {
            // Non-Boolean values, including null, are drawn by the parent renderer.
            return super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
        }
    }

    /**
      * Returns a string representation of the boolean value for accessibility.
      */
    public static final String describeToggle(Object toggle) {
        // For a Boolean true this gives "Toggle true".
        return new StringBuffer().append("Toggle ").append(toggle).toString();
    }
}
