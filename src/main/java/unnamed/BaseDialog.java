package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The base of the portal's dialogs.
 */
public class BaseDialog extends JDialog {

    public BaseDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }
}
