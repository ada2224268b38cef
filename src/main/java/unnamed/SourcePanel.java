/*
 * Lays out two ItemSources in a two-column grid. setSources rebuilds all rows from each source's
 * count, labels and values. clear blanks the fields. updateFrom copies a changed source's values
 * into that source's own fields. fields[s] is indexed like sources[s], so updateFrom relies on
 * setSources having run.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Shows the values of two item sources, a row (label and read-only field) for each item, the first
 * source's rows above the second's.
 */
public class SourcePanel extends ComponentGroupPanel {
    private final ItemSource[] sources = new ItemSource[2];
    private final JTextField[][] fields = new JTextField[2][];

    public SourcePanel() {
        setLayout(new GridBagLayout());
    }

    public void setSources(ItemSource first, ItemSource second) {
        removeAll();
        sources[0] = first;
        sources[1] = second;
        // The row counter runs across both sources: with 2 items and then 3, the first source
        // fills rows 0 and 1 and the second fills rows 2 to 4.
        int row = 0;
        for (int s = 0; s < sources.length; s++) {
            fields[s] = new JTextField[sources[s].getCount()];
            for (int i = 0; i < fields[s].length; i++, row++) {
                fields[s][i] = new JTextField(sources[s].getValue(i), 20);
                // Each field is named after its item's label, so a field can be found by that
                // label.
                fields[s][i].setName(sources[s].getLabel(i));
                fields[s][i].setEditable(false);
                fields[s][i].setForeground(Fonts.color("LiveDataValues"));
                JLabel label = new JLabel(sources[s].getLabel(i) + ":");
                label.setLabelFor(fields[s][i]);
                add(label, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
                add(fields[s][i], new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
            }
        }
        // The filler in column 2 below the last row takes all the spare weight, which keeps the
        // rows packed at the top left.
        add(new FillerPanel(), new GridBagConstraints(2, row, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /** Empties the fields. */
    public void clear() {
        // The loop stops at the first null array, so before setSources has run nothing is touched.
        for (int s = 0; s < fields.length && fields[s] != null; s++) {
            for (int i = 0; i < fields[s].length; i++) {
                fields[s][i].setText("");
            }
        }
    }

    /** Shows the values of source, if it is one of the two. */
    public void updateFrom(MonitorEvent source, ChangeEvent2 event) {
        for (int s = 0; s < sources.length; s++) {
            // The source is matched by identity; an event from any other source changes no field.
            for (int i = 0; source == sources[s] && i < fields[s].length; i++) {
                fields[s][i].setText(sources[s].getValue(i));
            }
        }
    }
}
