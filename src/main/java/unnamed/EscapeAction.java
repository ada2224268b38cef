package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape in a result dialog: the same as pressing its OK button.
 */
public class EscapeAction extends AbstractAction {

    private final ResultDialog dialog;

    public EscapeAction(ResultDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onOkPressed();
    }
}
