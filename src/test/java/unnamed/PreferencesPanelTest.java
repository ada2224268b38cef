package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.time.Duration;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class PreferencesPanelTest {

    private static Component find(Container c, String name) {
        for (Component child : c.getComponents()) {
            Component found = name.equals(child.getName()) ? child
                : child instanceof Container ? find((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void aPreferenceSetOnThePageIsStoredAndShownAgain() throws Exception {
        UserPreferences.setBoolean(PreferenceKey.advancedDiagnosticsMode, false);
        JCheckBox box = (JCheckBox) find(new PreferencesPanel(null, null), "AdvancedDiagnosticsMode");
        box.doClick();
        Preferences stored = Preferences.userRoot().node("wmt/portal-test");
        stored.sync();
        assertTrue(stored.getBoolean("AdvancedDiagnosticsMode", false));
        assertTrue(((JCheckBox) find(new PreferencesPanel(null, null), "AdvancedDiagnosticsMode")).isSelected());
    }

    @Test
    void warningsAreNotShownOnceThePageHidesThem() {
        UserPreferences.setBoolean(PreferenceKey.hideWarningDialog, false);
        ((JCheckBox) find(new PreferencesPanel(null, null), "HideWarningDialog")).doClick();
        WarningDialog dialog = new WarningDialog(null, "Commit All");
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> dialog.showWarnings(new String[] {"x"}));
        assertFalse(dialog.isVisible());
    }
}
