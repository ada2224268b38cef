/*
 * Starts the application end to end against stub terminals served by TestPortal. One test does a
 * plain start that opens the main window with its menus; another uses a secured terminal that
 * refuses one login and then accepts the next. A last test checks SlotGroup ordering and the
 * location lookup without any UI. shown() searches every visible window, because the login panel
 * and dialogs open in windows of their own.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import wmt.radiodist.app.RadioWmtBuilder;

class PortalStartTest {
    @Test
    void connectsLoadsTheSlotsAndOpensTheMainWindow() throws Exception {
        TestPortal.listen(Paths.get("stubs/terminal.txt"));
        JFrame frame = TestPortal.launch();
        // The title carries the terminal address and the enclosure read at start.
        assertEquals("Eclipse Portal - 127.0.0.1 (Four slot)", frame.getTitle());
        JMenuBar bar = frame.getJMenuBar();
        String[] menus = {"File", "Edit", "Installation", "Configuration", "Diagnostics", "Help"};
        assertEquals(menus.length, bar.getMenuCount());
        for (int i = 0; i < menus.length; i++) {
            assertEquals(menus[i], bar.getMenu(i).getText());
        }
        frame.dispose();
        TestPortal.close();
    }

    /** Waits up to 10 s for a component of type named key in a window shown. */
    private static <T extends Component> T shown(Class<T> type, String key) throws Exception {
        // Searches every visible window every 100 ms, 100 times; on timeout fail throws, so its
        // return value is never used.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                T found = w.isVisible() ? TestPortal.find(w, type, key) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        return fail(key);
    }

    @Test
    void aSecuredTerminalRefusesAWrongPasswordAndTheLoginPanelComesAgainWithTheUser() throws Exception {
        TestPortal.listen(TestPortal.data("0 740 0 int 0", "0 740 0 int 1"));
        // The saved previous user preselects Engineer in the login panel.
        UserPreferences.put(PreferenceKey.previousLoggedInUser, "engineer");
        // Launched on its own thread so this thread can drive the login panel.
        new Thread(() -> new RadioWmtBuilder().launch(new String[0])).start();
        JComboBox user = shown(JComboBox.class, null);
        assertSame(LoginUsers.ENGINEER, user.getSelectedItem());
        // The fields and the button are found by their name keys within the login panel.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) TestPortal.find(user.getParent(), JTextField.class, "ipAddressField")).setText("127.0.0.1");
            user.setSelectedItem(LoginUsers.VIEWER);
            TestPortal.find(user.getParent(), JTextField.class, "passwordField").setText("wrong");
            TestPortal.find(user.getParent(), JButton.class, "Connect").doClick();
        });
        JOptionPane refusal = shown(JOptionPane.class, null);
        assertEquals("The terminal refused the login of viewer:\n - 'Authorisation error' was reported for object 'object 744'.",
            refusal.getMessage());
        SwingUtilities.getWindowAncestor(refusal).dispose();
        // The login panel comes back with the user last tried, Viewer, still selected.
        JComboBox again = shown(JComboBox.class, null);
        assertSame(LoginUsers.VIEWER, again.getSelectedItem());
        SwingUtilities.invokeAndWait(() -> {
            TestPortal.find(again.getParent(), JTextField.class, "passwordField").setText("viewer");
            TestPortal.find(again.getParent(), JButton.class, "Connect").doClick();
        });
        TestPortal.mainFrame().dispose();
        // A successful login stores viewer as the previous user.
        assertEquals("viewer", UserPreferences.get(PreferenceKey.previousLoggedInUser, null));
        TestPortal.close();
    }

    @Test
    void slotGroupSortsItsSlotsAndRefusesDuplicates() throws Exception {
        SlotGroup slots = new SlotGroup("terminal");
        // setSlots orders the slots as slot 1, slot 2, then NCC 1, whatever order they are given
        // in.
        slots.setSlots(new PhysicalLocation[] {PhysicalLocation.B_SLOT2, PhysicalLocation.B_NCC1, PhysicalLocation.B_SLOT1});
        assertArrayEquals(new PhysicalLocation[] {PhysicalLocation.B_SLOT1, PhysicalLocation.B_SLOT2, PhysicalLocation.B_NCC1},
                slots.getSlots());
        assertSame(PhysicalLocation.B_NCC1, slots.findSlot("terminal"));
        // The same slot twice is refused.
        assertThrows(IllegalArgumentException.class,
                () -> slots.setSlots(new PhysicalLocation[] {PhysicalLocation.B_SLOT1, PhysicalLocation.B_SLOT1}));
        // lookup refuses an ODU at position 2 in a three-slot enclosure.
        assertThrows(IllegalArgumentException.class, () -> PhysicalLocation.lookup(Enclosure.THREE_SLOT, LocationKind.ODU, 2));
    }
}
