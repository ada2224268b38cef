package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tells an OnOffPanel's toggle listeners when one of its buttons is pressed.
 */
public class ToggleActionListener implements ActionListener {
    private final OnOffPanel panel;

    public ToggleActionListener(OnOffPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        OnOffPanel.notifyToggled(panel);
    }
}
