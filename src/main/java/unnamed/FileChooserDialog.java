/*
 * A modal dialog that wraps a file chooser. Either an approve or a cancel action hides the dialog.
 * Only an approval made while a model is set passes the selected file to the licence file model.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * Lets the user pick a licence file; the choice goes to the licence file model.
 */
public class FileChooserDialog extends JDialog {
    private final JFileChooser chooser = new JFileChooser();
    private LicenseFileModel model;

    public FileChooserDialog(Frame owner) {
        super(owner, "Select a New License", true);
        getContentPane().add(chooser, BorderLayout.CENTER);
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                // Cancel also fires an action, so the command check keeps a cancel from setting a
                // file; with no model yet, an approved choice is dropped.
                if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) && model != null) {
                    model.setFile(chooser.getSelectedFile());
                }
            }
        });
        pack();
        setLocationRelativeTo(owner);
    }

    public void setModel(LicenseFileModel model) {
        this.model = model;
    }
}
