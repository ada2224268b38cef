package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A portal dialog; finishSetup sizes it to its content and centres it.
 */
public class BaseDialog extends JDialog {

    public BaseDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    protected void finishSetup() {
        pack();
        setLocationRelativeTo(getOwner());
    }
}
