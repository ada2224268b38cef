package unnamed;

import javax.swing.JComboBox;

/**
 * Shows a state among the given ones, rows of them at a time when listed.
 */
public class StatusEditor extends ListEditor {

    public StatusEditor(Object[] statuses, int rows) {
        super(statuses);
        ((JComboBox) getComponent()).setMaximumRowCount(rows);
    }
}
