/*
 * Shows the monitor's active alarms as rows of a read-only table on one tab and its alarm tree on
 * another. The tree is built once, when the page binds. Later content changes rebuild the table
 * rows and only repaint the tree, so each node is drawn again.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableModel;

/**
 * Diagnostics > Alarms: the alarms now raised (Problems) and the alarm tree of the terminal's
 * units, each alarm lit while it is active (Alarms).
 */
public class AlarmsPage extends AlarmPage {
    private final DefaultTableModel problems = new DefaultTableModel(new Object[] {"Unit", "Alarm", "State", "Id"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTree tree = new JTree(new Object[0]);

    public AlarmsPage() {
        setLayout(new BorderLayout());
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(ConfigCategory.problems.toString(), new JScrollPane(new JTable(problems)));
        tree.setCellRenderer(new BaseTreeCellRenderer(true));
        // A JTree shows tooltips only once it is registered with the tooltip manager.
        ToolTipManager.sharedInstance().registerComponent(tree);
        tabs.addTab(ConfigCategory.alarms.toString(), new JScrollPane(tree));
        add(tabs, BorderLayout.CENTER);
    }

    public void bindModel(ComponentFactory factory) {
        super.bindModel(factory);
        showTree(tree);
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        problems.setRowCount(0);
        AlarmEntry[] active = monitor.getActiveAlarms();
        for (int i = 0; i < active.length; i++) {
            // The columns are the unit holding the alarm, its text, its polled state and its id
            // text.
            problems.addRow(new Object[] {monitor.getUnit(active[i]), active[i].getText(), monitor.getCategory(active[i]),
                active[i].getName()});
        }
        tree.repaint();
    }
}
