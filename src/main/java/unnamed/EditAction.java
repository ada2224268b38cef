package unnamed;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Edit > Cut, Copy or Paste: runs a TransferHandler action on the focused text field or table.
 */
public class EditAction extends AbstractAction {
    private final Action transfer;

    public EditAction(String name, Action transfer) {
        super(name);
        this.transfer = transfer;
    }

    public void actionPerformed(ActionEvent e) {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        if (owner instanceof JComponent) {
            transfer.actionPerformed(new ActionEvent(owner, ActionEvent.ACTION_PERFORMED, (String) transfer.getValue(NAME)));
        }
    }
}
