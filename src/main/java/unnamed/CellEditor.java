package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * A cell editor that lets the user select and copy a cell's text but not change it.
 */
public class CellEditor extends DefaultCellEditor {

    public CellEditor() {
        super(new JTextField());
        ((JTextField) getComponent()).setEditable(false);
    }
}
