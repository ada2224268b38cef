package unnamed;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

/**
 * Edit > Cut, Copy or Paste: runs a TransferHandler action on the focused text field or table. As the
 * field's own keys do, Cut and Paste leave a read-only or disabled text field as it is.
 */
public class EditAction extends AbstractAction {
    private final Action transfer;

    public EditAction(String name, Action transfer) {
        super(name);
        this.transfer = transfer;
    }

    public void actionPerformed(ActionEvent e) {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        if (owner instanceof JTextComponent && transfer != TransferHandler.getCopyAction()
                && !(((JTextComponent) owner).isEditable() && owner.isEnabled())) {
            return;
        }
        if (owner instanceof JComponent) {
            transfer.actionPerformed(new ActionEvent(owner, ActionEvent.ACTION_PERFORMED, (String) transfer.getValue(NAME)));
        }
    }
}
