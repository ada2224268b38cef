/*
 * Result dialog that shows either a warning list, which the user may choose to suppress from then
 * on, or a failure list, which is always shown.
 */
package unnamed;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class WarningDialog extends ResultDialog {
    public WarningDialog(final JFrame owner, final String title) {
        super(owner, title, 2);
        // Closing hides the dialog and keeps it for reuse.
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        this.setOkButtonText("Close", 'C');
        UserPreferences.register(PreferenceKey.hideWarningDialog);
    }

    /**
     * Returns at once when the preference is already set. After show returns, a checked suppress
     * option stores true, so later warning calls are skipped.
     */
    public void showWarnings(final String[] details) {
        if (UserPreferences.getBoolean(PreferenceKey.hideWarningDialog)) {
            return;
        }
        this.showMessage("Operation completed with warnings:", details);
        this.setSuppressVisible(true);
        this.setLocationRelativeTo(this.getOwner());
        this.show();
        if (this.isSuppressed()) {
            UserPreferences.setBoolean(PreferenceKey.hideWarningDialog, true);
        }
    }

    /**
     * Ignores the hide preference and hides the suppress option, so failures always appear.
     */
    public void showFailure(final String[] details) {
        this.showMessage("Operation failed:", details);
        this.setSuppressVisible(false);
        this.setLocationRelativeTo(this.getOwner());
        this.show();
    }

    public void onOkPressed() {
        this.hide();
    }

    private void showMessage(final String message, final String[] details) {
        this.setMessage(message);
        this.setDetails(details);
        this.setDetailsVisible(true);
    }
}
