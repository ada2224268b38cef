package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the licence page's button clicks to the page.
 */
public class ChangeLicenseListener implements ActionListener {
    private final LicensePanel panel;

    public ChangeLicenseListener(LicensePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.onChangeClicked(event);
    }
}
