/*
 * Shows an optional text label followed by "On" and "Off" toggle buttons. The buttons share a
 * ButtonGroup, so selecting one clears the other, and the panel starts on Off. Both buttons report
 * to one ToggleActionListener, and the static accessors at the end expose the buttons and
 * fireToggled outside the class. fireToggled notifies the registered ToggleListeners.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class OnOffPanel extends JPanel implements ToggleComponent {
    private final JToggleButton onButton = new JToggleButton();
    private final JToggleButton offButton = new JToggleButton();
    private final JLabel textLabel = new JLabel();

    public OnOffPanel() {
        onButton.setText("On");
        offButton.setText("Off");
        onButton.setName("onButton");
        offButton.setName("offButton");
        textLabel.setName("textLabel");
        // A mnemonic on the label moves focus to the On button.
        textLabel.setLabelFor(onButton);
        onButton.setMargin(new Insets(1, 3, 1, 3));
        offButton.setMargin(new Insets(1, 3, 1, 3));
        ButtonGroup bgrp = new ButtonGroup();
        bgrp.add(onButton);
        bgrp.add(offButton);
        offButton.setSelected(true);
        onButton.setIcon(IconLoader.loadIcon(this, "led_panel_off.gif"));
        onButton.setSelectedIcon(IconLoader.loadIcon(this, "led_panel_green.gif"));
        // Puts the LED icon before the text; the selected icon replaces it while On is selected.
        onButton.setHorizontalTextPosition(SwingConstants.TRAILING);
        ToggleActionListener tal = new ToggleActionListener(this);
        onButton.addActionListener(tal);
        offButton.addActionListener(tal);
        textLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        setLayout(new GridBagLayout());
        // Only the label takes extra width (weight 1.0), with 12 pixels before the buttons. The
        // buttons sit in columns 2 and 3 with a 1-pixel gap, and column 1 stays empty.
        add(textLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 12), 0, 0));
        add(onButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(offButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
        // Focus on the panel is passed to the button that is not selected, so activating it flips
        // the state.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (isOn()) {
                    offButton.requestFocusInWindow();
                } else {
                    onButton.requestFocusInWindow();
                }
            }
        });
        // Hides the label until text is set.
        setText(null);
    }

    /**
     * setSelected fires no action event, so setting the state in code notifies no ToggleListener.
     */
    public void setOn(boolean value) {
        if (value) {
            onButton.setSelected(true);
        } else {
            offButton.setSelected(true);
        }
    }

    public boolean isOn() {
        return onButton.isSelected();
    }

    public void setText(String value) {
        textLabel.setText(value);
        // Only null hides the label; an empty string keeps it visible.
        textLabel.setVisible(value != null);
    }

    public void setToolTipText(String value) {
        super.setToolTipText(value);
        textLabel.setToolTipText(value);
        onButton.setToolTipText(value);
        offButton.setToolTipText(value);
    }

    public void setEnabled(boolean val) {
        super.setEnabled(val);
        textLabel.setEnabled(val);
        onButton.setEnabled(val);
        offButton.setEnabled(val);
    }

    public synchronized void addToggleListener(ToggleListener listener) {
        listenerList.add(ToggleListener.class, listener);
    }

    /**
     * Does nothing; the state is left as it is.
     */
    public void reset() {
    }

    private void fireToggled() {
        Object[] listeners = listenerList.getListenerList();
        ToggleEvent event = new ToggleEvent(this);
        // The list holds class and listener pairs, walked from the last pair back, so the listener
        // added last is notified first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ToggleListener.class) {
                ((ToggleListener) listeners[i + 1]).onToggle(event);
            }
        }
    }

    public static JToggleButton onButtonOf(OnOffPanel panel) {
        return panel.onButton;
    }

    public static JToggleButton offButtonOf(OnOffPanel panel) {
        return panel.offButton;
    }

    public static void notifyToggled(OnOffPanel panel) {
        panel.fireToggled();
    }

}
