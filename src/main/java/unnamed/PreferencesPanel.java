/*
 * Lays out the user preferences as a single column of rows, each row placed by a shared counter.
 * Each check box and the control timer field writes its preference when it changes. The reset
 * button removes the stored window layout and moves the window to the bounds the layout store
 * reports. addNotify re-reads the stored values each time the page is shown.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Preferences page: the user preferences of PreferenceKey, each kept as soon as it is set,
 * and the main window's layout, which ResizeTracker keeps.
 */
public class PreferencesPanel extends JPanel {
    private final JTextField timerField = new JTextField(6);
    /**
     * Kept so that addNotify can refresh each box from its preference.
     */
    private final Map<JCheckBox, PreferenceKey> boxes = new HashMap<JCheckBox, PreferenceKey>();
    /**
     * Next grid row; each call to constraints takes one.
     */
    private int row = 0;

    public PreferencesPanel(final Component window, final BoundsStorage windowLayout) {
        super(new GridBagLayout());
        addCheckBox("Do not show warning dialogs", PreferenceKey.hideWarningDialog);
        addCheckBox("Select the current control timer automatically", PreferenceKey.controlTimerAutoSelect);

        timerField.setName("controlTimerDefault");
        timerField.setText(UserPreferences.get(PreferenceKey.controlTimerDefault, ""));
        timerField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveTimer();
            }
        });
        timerField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                saveTimer();
            }
        });
        JPanel timer = new JPanel();
        timer.add(new JLabel("Default control timer (seconds):"));
        timer.add(timerField);
        addRow(timer);

        JButton reset = new JButton("Restore Default Window Layout");
        reset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UserPreferences.remove(PreferenceKey.defaultWindowLayout);
                // With the key removed, the window takes whatever bounds the store reports.
                window.setBounds(windowLayout.getBounds());
            }
        });
        addRow(reset);
        GridBagConstraints filler = constraints();
        // The filler takes all spare height, so the rows stay at the top.
        filler.weighty = 1;
        add(new JPanel(), filler);
    }

    private void addCheckBox(String text, final PreferenceKey key) {
        final JCheckBox box = new JCheckBox(text, UserPreferences.getBoolean(key));
        box.setName(key.toString());
        boxes.put(box, key);
        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UserPreferences.setBoolean(key, box.isSelected());
            }
        });
        addRow(box);
    }

    /** Shows the values kept now, whatever set them since the page was last shown. */
    public void addNotify() {
        super.addNotify();
        for (Map.Entry<JCheckBox, PreferenceKey> entry : boxes.entrySet()) {
            entry.getKey().setSelected(UserPreferences.getBoolean(entry.getValue()));
        }
        timerField.setText(UserPreferences.get(PreferenceKey.controlTimerDefault, ""));
    }

    private void saveTimer() {
        String text = timerField.getText().trim();
        // Accepts an optional minus and one to nine digits, such as "30" or "-5". Text such as
        // "1.5" or blank restores the stored value.
        if (text.matches("-?\\d{1,9}")) {
            UserPreferences.put(PreferenceKey.controlTimerDefault, text);
        } else {
            timerField.setText(UserPreferences.get(PreferenceKey.controlTimerDefault, ""));
        }
    }

    private void addRow(Component component) {
        add(component, constraints());
    }

    private GridBagConstraints constraints() {
        // Column 0 with horizontal weight 1; the component keeps its preferred size, anchored
        // top-left.
        return new GridBagConstraints(0, row++, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE, new Insets(4, 12, 4, 12), 0, 0);
    }
}
