/*
 * Lays out one label and text field per value and binds them to a TerminalModel whose values all
 * sit at the page's instance. bindModel finds or creates the model under the page's key, then
 * reads it from the terminal. Each successful read calls back into onContentChanged, which fills
 * the fields. Pressing Enter in a field or leaving it copies its text into the model, which marks
 * that value for the next write.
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
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A page of terminal texts, one field a row, read when the page is first shown: the Identify
 * Terminal page (name and location, which File > Commit All writes) and the read-only Information page.
 */
public class TerminalValuesPanel extends BasePanel {
    private final SavedState address;
    private final GroupKey key;
    private final int instance;
    private final int[] oids;
    private final JTextField[] fields;
    private TerminalModel model;

    public TerminalValuesPanel(SavedState address, GroupKey key, int instance, String[] labels, int[] oids,
            boolean editable) {
        Checks.checkNotNull(address, key, labels, oids);
        this.address = address;
        this.key = key;
        this.instance = instance;
        this.oids = oids;
        fields = new JTextField[oids.length];
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        for (int i = 0; i < oids.length; i++) {
            final int index = i;
            fields[i] = new JTextField(30);
            fields[i].setName(labels[i]);
            fields[i].setEditable(editable);
            JLabel label = new JLabel(labels[i]);
            label.setLabelFor(fields[i]);
            // Labels fill column 0 and fields fill column 1, one grid row per value, with a
            // 6-pixel gap below each.
            add(label, new GridBagConstraints(0, i, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
            add(fields[i], new GridBagConstraints(1, i, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
            fields[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    store(index);
                }
            });
            fields[i].addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    store(index);
                }
            });
        }
        // The filler spans both columns in the row after the last field and takes all spare
        // height, so the fields stay packed at the top.
        add(new FillerPanel(), new GridBagConstraints(0, oids.length, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /** A field the user changed sets its value, for File > Commit All to write. */
    private void store(int index) {
        // Does nothing before bindModel sets the model, for read-only fields, or when the text
        // equals the model's, so moving focus away from an untouched field marks nothing for
        // writing.
        if (model != null && fields[index].isEditable() && !fields[index].getText().equals(model.getText(index))) {
            model.setText(index, fields[index].getText());
        }
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[] {key};
    }

    public void bindModel(ComponentFactory factory) {
        // Only the first page bound with this key creates the model; later pages share it, so
        // their edits land in the same values.
        if (factory.lookup(key) == null) {
            BaseParameter[] values = new BaseParameter[oids.length];
            for (int i = 0; i < oids.length; i++) {
                values[i] = new Response(Destination.LOCAL, oids[i], instance);
            }
            factory.register(key, new TerminalModel(values));
        }
        model = (TerminalModel) factory.lookup(key);
        attach(factory);
        // A read is sent on every bind; with no connected terminal nothing is sent and the fields
        // stay as they are.
        model.read(address);
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(model.getText(i));
        }
    }
}
