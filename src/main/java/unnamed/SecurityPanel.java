/*
 * Builds one of two pages chosen by enable: a single checkbox, or one password field per entry of
 * LoginUsers.ALL. bindModel registers a TerminalModel under the page's key only when the factory
 * has none, so panels with the same key share one model. That model holds one integer varbind for
 * the checkbox page, or one Response per user. A password typed into a field goes into the model
 * on focus loss or Enter, and onContentChanged sets the checkbox from the model.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

/**
 * The Enable Security page (whether the terminal is secured; the menus follow it at the next
 * start) and the Security page (the passwords of the terminal's users, not shown). File > Commit
 * All writes what is changed.
 */
public class SecurityPanel extends BasePanel {
    static final int PASSWORD_OID = 741;
    private final SavedState address;
    private final boolean enable;
    private final GroupKey key;
    private final JCheckBox enableBox = new JCheckBox("Enable security");
    private final JPasswordField[] passwords = new JPasswordField[LoginUsers.ALL.length];
    private TerminalModel model;

    public SecurityPanel(SavedState address, boolean enable) {
        Checks.checkNotNull(address);
        this.address = address;
        this.enable = enable;
        // Each page gets a different key, so the two pages never share a model.
        key = new GroupKey(HelpConstants.TERMINAL, enable ? Keys.SECURITY : Keys.PASSWORDS);
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        if (enable) {
            enableBox.setName("EnableSecurityBox");
            add(enableBox, new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
            enableBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Value 0 is the single integer varbind; this relies on bindModel having
                    // already set model.
                    model.setValue(0, enableBox.isSelected() ? 1 : 0);
                }
            });
        }
        // The !enable test skips the loop on the checkbox page, so the passwords array stays
        // filled with nulls there.
        for (int i = 0; !enable && i < passwords.length; i++) {
            final int index = i;
            passwords[i] = new JPasswordField(20);
            passwords[i].setName(LoginUsers.ALL[i].toString());
            add(new JLabel("Password of " + LoginUsers.ALL[i] + ":"), new GridBagConstraints(0, i, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
            add(passwords[i], new GridBagConstraints(1, i, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
            passwords[i].addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    store(index);
                }
            });
            passwords[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    store(index);
                }
            });
        }
        // Weights of 1 and BOTH fill let the filler take the spare space, which pushes the other
        // fields to the top left.
        add(new FillerPanel(), new GridBagConstraints(0, 9, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /** A password typed sets that user's password; an empty field leaves it. */
    private void store(int index) {
        // Nothing is stored before bindModel sets model, and an empty field leaves that user's
        // stored password unchanged.
        if (model != null && passwords[index].getPassword().length > 0) {
            model.setText(index, new String(passwords[index].getPassword()));
            // Clearing the field means a later focus loss with nothing typed stores nothing again.
            passwords[index].setText("");
        }
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[] {key};
    }

    public void bindModel(ComponentFactory factory) {
        if (factory.lookup(key) == null) {
            BaseParameter[] values = new BaseParameter[enable ? 1 : passwords.length];
            for (int i = 0; i < values.length; i++) {
                // Password varbinds take consecutive ids from PASSWORD_OID, so the user at index 2
                // gets 743, instance 0.
                values[i] = enable ? new IntegerVarbind(Destination.LOCAL, PortalApplication.SECURITY_OID, 0)
                    : new Response(Destination.LOCAL, PASSWORD_OID + i, 0);
            }
            factory.register(key, new TerminalModel(values));
        }
        model = (TerminalModel) factory.lookup(key);
        // model is set before attach and read, so notices that follow can already use it.
        attach(factory);
        if (enable) {
            // Only the checkbox page reads its value from the terminal when bound.
            model.read(address);
        }
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        // On the password page enable is false, so the unshown box is always cleared.
        enableBox.setSelected(enable && model.getValue(0) == 1);
    }
}
