package unnamed;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Diagnostics > Event Browser: the events the terminal has logged, newest first. The log is read
 * from the page's first showing on.
 */
public class EventBrowserPage extends BasePanel {
    private final EventTableModel events;

    public EventBrowserPage(EventTableModel events) {
        Checks.checkNotNull(events);
        this.events = events;
        setLayout(new BorderLayout());
        add(new JScrollPane(new JTable(events)), BorderLayout.CENTER);
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[0];
    }

    public void bindModel(ComponentFactory factory) {
        events.start();
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
    }
}
