package unnamed;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * A page of the terminal's alarms: it shows the AlarmMonitor, whose alarms are polled from the
 * first showing of such a page on, so that their history goes on while other pages are shown.
 */
public abstract class AlarmPage extends BasePanel {
    private static final GroupKey ALARMS = new GroupKey(HelpConstants.ALARM_NODES, Keys.CONTENT);
    protected AlarmMonitor monitor;

    public GroupKey[] getDataKeys() {
        return new GroupKey[] {ALARMS};
    }

    public void bindModel(ComponentFactory factory) {
        attach(factory);
        monitor = (AlarmMonitor) factory.lookup(ALARMS);
        onContentChanged(monitor, null);
    }

    /** Shows the monitor's alarm tree, expanded, in tree. */
    protected void showTree(JTree tree) {
        tree.setModel(new DefaultTreeModel(monitor.createTree("Terminal")));
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }

    public void addNotify() {
        super.addNotify();
        monitor.onVisibilityChange(true);
    }
}
