package unnamed;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The table of licensed capabilities: columns sized to their content, each with its own editor
 * and renderer.
 */
public class CapabilitiesTable extends MonitorTable {

    public CapabilitiesTable(boolean showGrid) {
        setShowGrid(showGrid);
    }

    public void setEditor(int column, TableCellEditor editor) {
        getColumnModel().getColumn(column).setCellEditor(editor);
    }

    public void setRenderer(int column, TableCellRenderer renderer) {
        getColumnModel().getColumn(column).setCellRenderer(renderer);
    }

    /** At least width, or the widest header or cell, plus margin; fixed keeps it so. */
    public void setColumnWidth(int column, int width, int margin, boolean fixed) {
        TableColumn tableColumn = getColumnModel().getColumn(column);
        Component header = getTableHeader().getDefaultRenderer().getTableCellRendererComponent(this,
            tableColumn.getHeaderValue(), false, false, -1, column);
        int widest = Math.max(width, header.getPreferredSize().width);
        for (int row = 0; row < getRowCount(); row++) {
            widest = Math.max(widest, prepareRenderer(getCellRenderer(row, column), row, column).getPreferredSize().width);
        }
        if (fixed) {
            setColumnWidth(column, widest + margin);
        } else {
            tableColumn.setPreferredWidth(widest + margin);
        }
    }

    /** Whether the user may resize the column, where there is one. */
    public void setColumnFlag(int column, boolean fixed) {
        if (column < getColumnCount()) {
            getColumnModel().getColumn(column).setResizable(!fixed);
        }
    }
}
