/*
 * Builds two tabs: an alarm tree drawn with a history-mode renderer, and a read-only text report.
 * bindModel runs the AlarmPage binding first and then hands the tree to showTree. Each content
 * change rebuilds the whole report from the monitor's units and their states, then repaints the
 * tree.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ToolTipManager;

/**
 * Diagnostics > History: the alarm tree marking each alarm that has changed state since the last
 * history reset (History), and the list of those alarms with their change counts (History Report).
 */
public class HistoryPage extends AlarmPage {
    private final JTree tree = new JTree(new Object[0]);
    private final JTextArea report = new JTextArea();

    public HistoryPage() {
        setLayout(new BorderLayout());
        JTabbedPane tabs = new JTabbedPane();
        JPanel history = new JPanel(new BorderLayout());
        tree.setCellRenderer(new AlarmTreeCellRenderer(true));
        // A JTree does not register itself with the tooltip manager, so its cell tooltips would
        // not show without this line.
        ToolTipManager.sharedInstance().registerComponent(tree);
        history.add(new JScrollPane(tree), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton reset = new JButton("Reset History");
        reset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only asks the monitor to reset; the tree and report change when the next content
                // change arrives.
                monitor.onReset();
            }
        });
        buttons.add(reset);
        history.add(buttons, BorderLayout.SOUTH);
        tabs.addTab(ConfigCategory.history.toString(), history);
        report.setEditable(false);
        tabs.addTab(ConfigCategory.historyReport.toString(), new JScrollPane(report));
        add(tabs, BorderLayout.CENTER);
    }

    public void bindModel(ComponentFactory factory) {
        super.bindModel(factory);
        showTree(tree);
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        // Rebuilt from scratch on every change. Only alarms whose state is marked changed are
        // listed, as unit: text, active or inactive, and then the count.
        StringBuilder text = new StringBuilder("Alarms changed since the last history reset:\n");
        Registry[] units = monitor.getUnits();
        for (int u = 0; u < units.length; u++) {
            AlarmEntry[] entries = units[u].getItems();
            for (int i = 0; i < entries.length; i++) {
                AlarmState state = monitor.getState(entries[i]);
                if (state.isChanged()) {
                    text.append(units[u]).append(": ").append(entries[i].getText())
                        .append(state.isActive() ? ", active, " : ", inactive, ").append(state.getChangeCount())
                        .append(state.getChangeCount() == 1 ? " change\n" : " changes\n");
                }
            }
        }
        report.setText(text.toString());
        // A repaint only, so the cells are drawn again while the tree's structure stays as it was.
        tree.repaint();
    }
}
