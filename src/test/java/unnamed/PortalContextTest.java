/*
 * Drives a PortalContext opened on a fresh frame by running its named actions. It checks the help
 * pages, the Edit cut, copy and paste actions on the focused text field, and the recent-terminal
 * entry of the New Portal menu. Each test disposes of the frame afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.TestPortal.*;

import java.awt.KeyboardFocusManager;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PortalContextTest {
    private final JFrame frame = new JFrame("Eclipse Portal");
    /**
     * Opened with no slot group.
     */
    private final PortalContext context = open(frame, null);

    @AfterEach
    void close() {
        frame.dispose();
    }

    private void choose(String action) throws Exception {
        run(context, action);
    }

    @Test
    void customerSupportAndAboutShowTheirPages() throws Exception {
        choose("HelpCustomerSupport");
        assertEquals("Americas", find(frame.getContentPane(), JTabbedPane.class, null).getTitleAt(0));
        choose("HelpAboutWMT");
        assertNotNull(find(frame.getContentPane(), JLabel.class, "About Eclipse Portal"));
        assertNotNull(find(frame.getContentPane(), JLabel.class, "Version 3.0.242"));
        assertNull(find(frame.getContentPane(), JTabbedPane.class, null));
    }

    /** The Preferences page's text field, holding text and focused. */
    private JTextField focus(String text) throws Exception {
        // The edit actions work on the focused field, so the frame is shown and the test waits
        // until the field owns focus before returning it.
        choose("EditPreferences");
        JTextField field = find(frame.getContentPane(), JTextField.class, null);
        SwingUtilities.invokeAndWait(() -> {
            frame.setSize(600, 400);
            frame.setVisible(true);
            field.setText(text);
            field.requestFocus();
        });
        until(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() == field);
        return field;
    }

    @Test
    void cutCopyAndPasteMoveTheTextOfTheFocusedField() throws Exception {
        JTextField field = focus("30");
        SwingUtilities.invokeAndWait(field::selectAll);
        // Copying the whole "30", putting the caret at the end and pasting gives "3030".
        choose("EditCopy");
        SwingUtilities.invokeAndWait(() -> field.setCaretPosition(2));
        choose("EditPaste");
        assertEquals("3030", field.getText());
        SwingUtilities.invokeAndWait(field::selectAll);
        choose("EditCut");
        assertEquals("", field.getText());
    }

    @Test
    void pasteLeavesAReadOnlyFieldAsItIs() throws Exception {
        // Copy works on a read-only field, but paste leaves it as it is, so the text stays INU.
        JTextField field = focus("INU");
        SwingUtilities.invokeAndWait(() -> {
            field.setEditable(false);
            field.selectAll();
        });
        choose("EditCopy");
        SwingUtilities.invokeAndWait(() -> field.setCaretPosition(3));
        choose("EditPaste");
        assertEquals("INU", field.getText());
    }

    @Test
    void newPortalHandsTheRecentTerminalOnInItsSavedState() throws Exception {
        // Attaches the configuration menu built with false; the first item of the first menu is
        // the New Portal submenu, and its first entry is the recent terminal.
        new ConfigurationMenu(context, false).attach(frame);
        JMenu newPortal = (JMenu) frame.getJMenuBar().getMenu(0).getItem(0);
        assertEquals("127.0.0.1", newPortal.getItem(0).getText());
        newPortal.getItem(0).doClick();
        // Choosing the terminal saves its address as the saved state and leaves no temp.data file
        // behind.
        assertEquals("127.0.0.1", PortalLauncher.loadSavedState().toString());
        assertFalse(Files.exists(Paths.get("temp.data")));
    }
}
