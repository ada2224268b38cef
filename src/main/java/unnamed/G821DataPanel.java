/*
 * Shows G.821 error-performance figures from a PRBS test as a two-column label and value table
 * with a status line below it. buildTable fills nine fixed rows with labels, and showData writes
 * formatted values into the value column of those same rows. updateStatus derives the status text
 * and icon from the last data and the pattern-loss flag, and runs after either one changes.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class G821DataPanel extends JPanel {
    private final MonitorTable dataTable = new MonitorTable();
    private SimpleTableModel tableModel;
    private JLabel titleLabel = new JLabel("PRBS Test G.821 Data:");
    private JLabel statusLabel = new JLabel();
    private boolean patternLoss = false;
    /**
     * Starts as an empty data object so updateStatus can run from setPatternLoss before any
     * showData call.
     */
    private G821Data data = new G821Data();

    public G821DataPanel() {
        this.buildTable();
        JScrollPane tableScroller = new JScrollPane();
        // The table sits in the viewport through a GridBagLayout that lets it fill the visible
        // area.
        tableScroller.getViewport().setLayout(new GridBagLayout());
        tableScroller.getViewport().add(this.dataTable,
                new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
        this.setLayout(new GridBagLayout());
        titleLabel.setFont(Fonts.labelFont());
        this.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(tableScroller, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        this.add(statusLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        // All three components share the one tooltip looked up for this panel.
        String toolTip = HelpText.tooltipFor(this);
        titleLabel.setToolTipText(toolTip);
        dataTable.setToolTipText(toolTip);
        statusLabel.setToolTipText(toolTip);
    }

    /**
     * Row numbers must match the labels set in buildTable: counts use the data's integer format
     * and ratios its ratio format. The data is stored before updateStatus so the status reflects
     * the new error state.
     */
    public void showData(G821Data data) {
        Checks.checkNotNull(data);
        this.setRowValue(3, data.integerFormat().format(data.getBitErrors()));
        this.setRowValue(4, data.ratioFormat().format(data.getBitErrorRatio()));
        this.setRowValue(5, data.integerFormat().format(data.getErroredSeconds()));
        this.setRowValue(6, data.ratioFormat().format(data.getErroredSecondsRatio()));
        this.setRowValue(7, data.integerFormat().format(data.getSeverelyErroredSeconds()));
        this.setRowValue(8, data.ratioFormat().format(data.getSeverelyErroredSecondsRatio()));
        this.setRowValue(1, data.integerFormat().format(data.getAvailableSeconds()));
        this.setRowValue(2, data.integerFormat().format(data.getUnavailableSeconds()));
        this.setRowValue(0, data.integerFormat().format(data.getElapsedSeconds()));
        this.data = data;
        this.updateStatus();
    }

    public void setPatternLoss(boolean loss) {
        this.patternLoss = loss;
        this.updateStatus();
    }

    private void buildTable() {
        this.tableModel = new SimpleTableModel();
        this.tableModel.addColumn("G.821 Data", false, false, null);
        this.tableModel.addColumn("Values", false, false, null);
        // The nine blank rows must exist before setRowLabel writes into them; the row order is
        // elapsed, available and unavailable seconds, then bit errors, bit error ratio, and the
        // errored and severely errored seconds each followed by its ratio.
        this.tableModel.addRows(9, new Object[]{"", ""});
        this.setRowLabel(3, "Bit Errors");
        this.setRowLabel(4, "Bit Error Ratio");
        this.setRowLabel(5, "Errored Seconds");
        this.setRowLabel(6, "Errored Seconds Ratio");
        this.setRowLabel(7, "Severely Errored Seconds");
        this.setRowLabel(8, "Severely Errored Seconds Ratio");
        this.setRowLabel(1, "Available Seconds");
        this.setRowLabel(2, "Unavailable Seconds");
        this.setRowLabel(0, "Elapsed Seconds");
        this.dataTable.setModel(this.tableModel.getTableModel());
        this.dataTable.setColumnWidth(0, 190);
        this.dataTable.setColumnWidth(1, 70);
        // With no header, the label column is the only description of each value.
        this.dataTable.setTableHeader(null);
        Color valueColor = Fonts.color("LiveDataValues");
        // Both renderers get the same highlight colour and argument; the value renderer also
        // right-aligns the figures and gives them the live-value colour.
        DefaultTableCellRenderer valueRenderer = new BaseCellRenderer(Fonts
                .color("Highlight"), 3);
        valueRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        valueRenderer.setForeground(valueColor);
        BaseCellRenderer labelRenderer = new BaseCellRenderer(Fonts.color
                ("Highlight"), 3);
        this.dataTable.getColumnModel().getColumn(0).setCellRenderer(labelRenderer);
        this.dataTable.getColumnModel().getColumn(1).setCellRenderer(valueRenderer);
    }

    private void setRowLabel(int row, String label) {
        this.tableModel.setCell(label, row, 0);
    }

    private void setRowValue(int row, Object value) {
        this.tableModel.setCell(value, row, 1);
    }

    /**
     * Pattern loss outranks errors: with loss set, the cross icon and loss message show even if
     * the data is error free, and the tick with "OK" appears only when there is neither loss nor
     * errors.
     */
    private void updateStatus() {
        String message;
        String iconName;
        if (this.patternLoss) {
            message = "Pattern loss detected";
            iconName = "cross32.gif";
        } else if (!this.data.isErrorFree()) {
            message = "Errors detected";
            iconName = "cross32.gif";
        } else {
            message = "OK";
            iconName = "tick32.gif";
        }

        this.statusLabel.setText(message);
        this.statusLabel.setIcon(IconLoader.loadIcon(this, iconName));
    }
}
