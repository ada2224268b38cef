/*
 * Renders an integer percentage in a table cell as a labelled bar, reusing one bar component for
 * every cell.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PercentageCellRenderer
        implements TableCellRenderer {
    private final PercentBar bar;

    public PercentageCellRenderer(int style) {
        this.bar = new PercentBar(style);
        this.bar.setPreferredSize(new Dimension(100, 10));
        this.bar.setOpaque(false);
    }

    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean selected,
            boolean hasFocus, int row, int col) {
        int percent;
        // A null value is treated like a negative one and shows "-" with a zero range; any value
        // that is not an Integer fails the cast.
        if (value == null) {
            percent = -1;
        } else {
            percent = ((Integer) value).intValue();
        }

        if (percent < 0) {
            this.bar.setText("-");
            this.bar.setLow(0);
            this.bar.setHigh(0);
        } else {
            // Example: 42 shows "42%" with range 0 to 100 and level 42, and the accessible
            // description becomes "Percentage 42%".
            this.bar.setText(percent + "%");
            this.bar.setLow(0);
            this.bar.setHigh(100);
            this.bar.setLevel(percent);
        }

        this.bar.getAccessibleContext().setAccessibleDescription(describe(
                this.bar.getText()));
        return this.bar;
    }

    public static final String describe(String text) {
        return "Percentage " + text;
    }
}
