/*
 * Checks that a preference set on the preferences page is stored and shown again, that the page
 * shows values changed while it was closed, and that a warning dialog whose warnings are hidden
 * returns without showing. Stored values are read back through the java.util.prefs node.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.TestPortal.*;

import java.time.Duration;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class PreferencesPanelTest {
    @Test
    void aPreferenceSetOnThePageIsStoredAndShownAgain() throws Exception {
        // Starts from false so the click turns the value on.
        UserPreferences.setBoolean(PreferenceKey.controlTimerAutoSelect, false);
        JCheckBox box = find(new PreferencesPanel(null, null), JCheckBox.class, "ControlTimerAutoSelect");
        box.doClick();
        Preferences stored = Preferences.userRoot().node("wmt/portal-test");
        // sync makes the node consistent with the store before the read.
        stored.sync();
        assertTrue(stored.getBoolean("ControlTimerAutoSelect", false));
        // A new page reads the stored value back.
        assertTrue(find(new PreferencesPanel(null, null), JCheckBox.class, "ControlTimerAutoSelect").isSelected());
    }

    @Test
    void thePageShowsTheValuesKeptWhenItOpens() throws Exception {
        UserPreferences.setBoolean(PreferenceKey.hideWarningDialog, false);
        JFrame frame = new JFrame();
        PortalContext context = open(frame, null);
        frame.pack();
        run(context, "EditPreferences");
        // Going to another page and back means the check covers a reopened page, not the first
        // one.
        run(context, "HelpAboutWMT");
        UserPreferences.setBoolean(PreferenceKey.hideWarningDialog, true);
        run(context, "EditPreferences");
        assertTrue(find(frame.getContentPane(), JCheckBox.class, "HideWarningDialog").isSelected());
        frame.dispose();
    }

    @Test
    void warningsAreNotShownOnceThePageHidesThem() {
        UserPreferences.setBoolean(PreferenceKey.hideWarningDialog, false);
        find(new PreferencesPanel(null, null), JCheckBox.class, "HideWarningDialog").doClick();
        WarningDialog dialog = new WarningDialog(null, "Commit All");
        // Fails if showWarnings does not return within 5 s, which would be the case if it blocked
        // on a shown dialog.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> dialog.showWarnings(new String[] {"x"}));
        assertFalse(dialog.isVisible());
    }
}
