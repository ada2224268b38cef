package unnamed;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Hands a selection change of a TributaryPanel's type combo box on to the panel.
 */
public class ComboListener implements ListDataListener {
    private final TributaryPanel panel;

    public ComboListener(TributaryPanel panel, Object unused) {
        this.panel = panel;
    }

    public void contentsChanged(ListDataEvent e) {
        TributaryPanel.forwardComboChange(panel, e);
    }

    public void intervalAdded(ListDataEvent e) {
    }

    public void intervalRemoved(ListDataEvent e) {
    }
}
