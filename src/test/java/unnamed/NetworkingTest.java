/*
 * Drives the networking configuration page through Swing under the TestPortal extension. It checks
 * what the tabbed tables read, how route and trap-destination rows are edited, and what a commit
 * writes back to the terminal. The UI tests open a page through the shared PageHost with open()
 * and read cells through cell(). The rows arrive later, so await() retries on the event thread
 * until a value shows up. Edits and button clicks run inside invokeAndWait so they happen on the
 * event thread. Commits go through the CommitSequence, whose report override stores the outcome
 * text that the commit test waits for. The last two tests check the address rules and trap row
 * parsing directly, with no UI.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestPortal.class)
class NetworkingTest {
    /**
     * Address of the terminal that every page and the commit sequence here work with; it is
     * static, so all tests share it.
     */
    private static final SavedState TERMINAL = new SavedState("127.0.0.1");
    private final PageHost host = new PageHost(null, new ComponentFactory());
    /**
     * Written by the commit sequence's report callback, possibly from another thread; it stays
     * null until a commit reports, and await() polls for that.
     */
    private String outcome;
    /**
     * Captures the commit result instead of showing it: result 1 with a single line joins to "1
     * The changes have been committed to the terminal.", and several lines would be joined with
     * "|".
     */
    private final CommitSequence sequence = new CommitSequence(TERMINAL, host, null) {
        protected void report(int result, String[] lines) {
            outcome = result + " " + String.join("|", lines);
        }
    };

    /**
     * Polls every 50 ms up to 100 times, about 5 s, and calls value on the event thread so Swing
     * state is read on the thread that owns it. A null result or any exception counts as "not
     * yet". After the last try it returns null, so the caller's assertEquals fails instead of
     * hanging.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        // One-element array so the lambda can hand its result back to the test thread.
        Object[] got = new Object[1];
        for (int i = 0; i < 100 && got[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                try {
                    got[0] = value.call();
                } catch (Exception e) {
                    got[0] = null;
                }
            });
        }
        return (T) got[0];
    }

    /**
     * First JTable found under c, searched with no name key.
     */
    private static JTable table(Container c) {
        return TestPortal.find(c, JTable.class, null);
    }

    /**
     * Shows the page as the ipAddressing category through the host; showPage runs on the event
     * thread, and callers then wait on cells because the tables fill later.
     */
    private NetworkingPanel open() throws Exception {
        NetworkingPanel page = new NetworkingPanel(TERMINAL);
        SwingUtilities.invokeAndWait(() -> host.showPage(new ComponentCommand("ConfEditNetworking", ConfigCategory.ipAddressing, page)));
        return page;
    }

    private static JTabbedPane tabs(NetworkingPanel page) {
        // The page's first child is taken to be the tab pane; the tests use tab 1 for routes and
        // tab 3 for trap destinations.
        return (JTabbedPane) page.getComponent(0);
    }

    /**
     * Reads one cell as text, waiting until the table has more than row rows; for example,
     * cell(page, 3, 1, 2) waits for at least two trap rows and returns column 2 of the second one.
     */
    private static Object cell(NetworkingPanel page, int tab, int row, int column) throws Exception {
        JTable table = table((Container) tabs(page).getComponentAt(tab));
        return await(() -> table.getRowCount() > row ? table.getValueAt(row, column).toString() : null);
    }

    @Test
    void networkingReadsItsTablesAndCommitsTheEdits() throws Exception {
        NetworkingPanel page = open();
        assertEquals("192.168.1.1", cell(page, 0, 0, 1));
        assertEquals("192.168.1.254", cell(page, 1, 0, 3));
        // 1162 is checked again after the commit, to show the port survives a change of the
        // address in the same row.
        assertEquals("1162", cell(page, 3, 1, 2));
        JTable traps = table((Container) tabs(page).getComponentAt(3));
        JTable routes = table((Container) tabs(page).getComponentAt(1));
        // Both edits and the commit run in one event-thread task, so the commit sees the new
        // values; the values are set as SavedState addresses, not strings.
        SwingUtilities.invokeAndWait(() -> {
            traps.setValueAt(new SavedState("10.9.8.7"), 1, 1);
            routes.setValueAt(new SavedState("10.2.0.0"), 0, 0);
            sequence.commitAll();
        });
        // The commit may report later, so the outcome is awaited rather than read at once.
        assertEquals("1 The changes have been committed to the terminal.", await(() -> outcome));
        // A second page reads the terminal again, so these checks prove the edits were written and
        // not just held in the first page's tables.
        NetworkingPanel again = open();
        assertEquals("10.9.8.7", cell(again, 3, 1, 1));
        assertEquals("1162", cell(again, 3, 1, 2));
        assertEquals("10.2.0.0", cell(again, 1, 0, 0));
    }

    /**
     * Clicks every JButton with exactly this text anywhere under c, depth first. A matching
     * JButton is not searched further, and if several buttons match, all of them are clicked.
     */
    private static void click(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                ((JButton) child).doClick();
            } else if (child instanceof Container) {
                click((Container) child, text);
            }
        }
    }

    @Test
    void routesAreCutPastedAndCheckedAgainstTheirInterface() throws Exception {
        NetworkingPanel page = open();
        // Column 4 of a route row holds the result of the interface check, read here as text.
        assertEquals("true", cell(page, 1, 0, 4));
        Container tab = (Container) tabs(page).getComponentAt(1);
        JTable routes = table(tab);
        // Add appends row 1, which is then filled in; selecting row 0 and cutting it moves the new
        // route up to row 0.
        SwingUtilities.invokeAndWait(() -> {
            click(tab, "Add");
            routes.setValueAt(new SavedState("10.3.0.0"), 1, 0);
            routes.setValueAt(new SavedState("255.255.0.0"), 1, 1);
            routes.setValueAt(new SavedState("192.168.2.1"), 1, 3);
            routes.setRowSelectionInterval(0, 0);
            click(tab, "Cut");
        });
        assertEquals("10.3.0.0 false", routes.getValueAt(0, 0) + " " + routes.getValueAt(0, 4));
        // Paste puts the cut route back after the remaining one, at row 1, and its check is still
        // true.
        SwingUtilities.invokeAndWait(() -> click(tab, "Paste"));
        assertEquals("10.1.0.0 true", routes.getValueAt(1, 0) + " " + routes.getValueAt(1, 4));
    }

    @Test
    void theOnlyRouteCutAndACopiedRouteArePasted() throws Exception {
        NetworkingPanel page = open();
        assertEquals("true", cell(page, 1, 0, 4));
        Container tab = (Container) tabs(page).getComponentAt(1);
        JTable routes = table(tab);
        // Results are copied out of the event-thread task so the assertions run on the test
        // thread.
        String[] seen = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            routes.setRowSelectionInterval(0, 0);
            click(tab, "Cut");
            click(tab, "Paste");
            // Cutting the only row and pasting it back must give one row again, so the clipboard
            // keeps the route while the table is empty.
            seen[0] = routes.getRowCount() + " " + routes.getValueAt(0, 0);
            routes.setValueAt(new SavedState("10.3.0.0"), 0, 0);
            routes.setRowSelectionInterval(0, 0);
            click(tab, "Copy");
            click(tab, "Paste");
            seen[1] = routes.getRowCount() + " " + routes.getValueAt(1, 0);
        });
        assertEquals("1 10.1.0.0", seen[0]);
        // Copy leaves the source row in place, so paste adds a second row with the same address.
        assertEquals("2 10.3.0.0", seen[1]);
    }

    @Test
    void deletingATrapDestinationRemovesTheSelectedOne() throws Exception {
        NetworkingPanel page = open();
        assertEquals("1162", cell(page, 3, 1, 2));
        Container tab = (Container) tabs(page).getComponentAt(3);
        JTable traps = table(tab);
        SwingUtilities.invokeAndWait(() -> {
            // Row 0 is deleted; the row left, formerly row 1, has address 192.168.1.20.
            traps.setRowSelectionInterval(0, 0);
            click(tab, "Delete");
        });
        assertEquals("1 192.168.1.20", traps.getRowCount() + " " + traps.getValueAt(0, 1));
    }

    @Test
    void deletingARouteEndsTheEditOpenOnIt() throws Exception {
        NetworkingPanel page = open();
        assertEquals("true", cell(page, 1, 0, 4));
        Container tab = (Container) tabs(page).getComponentAt(1);
        JTable routes = table(tab);
        int[] rows = new int[2];
        // A cell editor is opened on the added row before Delete; the assertions below check that
        // deleting the row ends the edit and removes exactly one row.
        SwingUtilities.invokeAndWait(() -> {
            click(tab, "Add");
            rows[0] = routes.getRowCount();
            routes.setRowSelectionInterval(1, 1);
            // editCellAt returns true only when editing actually started, so this confirms there
            // is an open edit to end.
            assertTrue(routes.editCellAt(1, 2));
            click(tab, "Delete");
            rows[1] = routes.getRowCount();
        });
        assertFalse(routes.isEditing());
        assertEquals(rows[0] - 1, rows[1]);
    }

    @Test
    void addressRules() {
        SavedState mask = new SavedState("255.255.255.0");
        assertTrue(mask.isValidMaskFor(new SavedState("192.168.1.0")));
        assertFalse(mask.isValidMaskFor(new SavedState("192.168.1.5")));
        assertFalse(new SavedState("255.0.255.0").isValidMaskFor(SavedState.UNSPECIFIED));
        SavedState address = new SavedState("192.168.1.1");
        // A hop must lie in the interface's subnet, must differ from the interface address and
        // must not be the subnet's .255 address under a /24 mask; each case is tried in turn
        // below.
        assertTrue(new SavedState("192.168.1.254").isValidHop(address, mask, null));
        assertFalse(new SavedState("192.168.2.254").isValidHop(address, mask, null));
        assertFalse(address.isValidHop(address, mask, null));
        assertFalse(new SavedState("192.168.1.255").isValidHop(address, mask, null));
        // An octet above 255 makes the address invalid.
        assertFalse(new SavedState("192.168.1.256").isValid());
    }

    @Test
    void aTrapRowOutOfRangeIsCorrectedAndTheAddressKeepsItsPort() {
        TrapDestinations traps = new TrapDestinations(TestPortal.at("127.0.0.1"));
        OctetStringVarbind address = new OctetStringVarbind(Destination.LOCAL, 75, 2);
        address.setBytes(new IpPortAddress(new SavedState("10.0.0.9"), 8080).toBytes());
        // values fill the null slots of row in order, each paired with the oid at the same index.
        // The row becomes oid 78=2, the address (75), 76=0, 77=500, 79=1 and 604=7.
        int[] values = {2, 0, 500, 1, 7};
        Object[] row = {null, address, null, null, null, null};
        int[] oids = {78, 76, 77, 79, 604};
        // j moves only when a slot is filled, so the values and oids skip the address slot.
        for (int i = 0, j = 0; i < row.length; i++) {
            if (row[i] == null) {
                IntegerVarbind value = new IntegerVarbind(Destination.LOCAL, oids[j], 2);
                value.setValue(values[j++]);
                row[i] = value;
            }
        }
        traps.readRow(row);
        TrapDestination read = traps.getDestination(0);
        // Address and port both come back from the IpPortAddress bytes.
        assertEquals("10.0.0.9 8080", read.getAddress() + " " + read.getPort());
        // The out-of-range values in the row are corrected: the minute limit becomes its maximum,
        // the operation mode becomes DEFAULT, and the destination reads as not suspended.
        assertEquals(TrapDestinations.MAX_TRAPS_PER_MINUTE, read.getTxMinuteLimit());
        assertSame(OperationMode.DEFAULT, read.getOperationMode());
        assertFalse(read.isSuspended());
    }
}
