/*
 * Tests the alarm pages (problems, system summary, history and event browser) by opening each one
 * through its action on a frame that TestPortal wires to the terminal, then polling the Swing
 * components until the terminal's replies appear. Each test gets a fresh frame and context from
 * connect, and close disposes that frame on the event thread. Small helpers find a component by
 * type, flatten a table row into its cells joined by '|', and build a logged event row from an
 * EventCollector's own request, so each entry sits at the index the collector decodes. The last
 * tests drive EventCollector, PollingController and Registry directly, without the window.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.TestPortal.*;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestPortal.class)
class AlarmPagesTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own frame and its own
     * tracked list.
     */
    private final JFrame frame = new JFrame("Eclipse Portal");
    /**
     * Filled by the collector callback with each decoded entry's name followed by " raised" or "
     * cleared", in the order that handleResponse accepted the rows.
     */
    private final List<String> tracked = new ArrayList<>();
    private PortalContext context;

    @BeforeEach
    void connect() throws Exception {
        // Packed on the event thread, and the test waits for it, so the page components are laid
        // out before any lookup or rendering.
        context = TestPortal.open(frame, null);
        SwingUtilities.invokeAndWait(frame::pack);
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private <T extends Component> T find(Class<T> type) {
        // The null name makes every lookup through this helper go by type alone; text-matched
        // lookups call TestPortal.find directly.
        return TestPortal.find(frame.getContentPane(), type, null);
    }

    private JTable open(String action) throws Exception {
        // The table is returned as soon as it exists, usually before any reply has filled it, so
        // callers wait with until before reading rows.
        run(context, action);
        return find(JTable.class);
    }

    /**
     * For a row with the cells Fan and None this returns "Fan|None|", trailing separator included;
     * StringBuilder.append writes a null cell as "null".
     */
    private static String row(JTable table, int row) {
        StringBuilder text = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++) {
            text.append(table.getValueAt(row, c)).append('|');
        }
        return text.toString();
    }

    @Test
    void alarmsListTheRaisedAlarmsUnderProblems() throws Exception {
        JTable problems = open("DiagProblemsActiveAlarms");
        JTabbedPane tabs = find(JTabbedPane.class);
        assertEquals("Problems", tabs.getTitleAt(0));
        assertEquals("Alarms", tabs.getTitleAt(1));
        // The rows come from asynchronous replies, so the count is polled instead of read once.
        until(() -> problems.getRowCount() == 2);
        assertEquals("DAC GE|LIU failure|Hardware fault|7.3.1.12.1.1.3|", row(problems, 0));
        assertEquals("DAC GE|Port 1 link failure|Alarm|7.3.1.12.4.2.1.1|", row(problems, 1));
    }

    @Test
    void systemSummaryAndStatusBarShowEachUnitsSeverity() throws Exception {
        JTable units = open("DiagTerminalSummary");
        // Waits for the first unit's severity, which marks the summary as filled from the replies,
        // before comparing the second row.
        until(() -> "Hardware fault".equals(String.valueOf(units.getValueAt(0, 1))));
        assertEquals("Fan|None|", row(units, 1));
        // The label is looked up by its exact text, so this waits until the status bar shows the
        // alarm severity that the summary reported.
        until(() -> TestPortal.find(frame.getContentPane(), JLabel.class, "Alarms: Hardware fault") != null);
        assertNotNull(TestPortal.find(frame.getContentPane(), JLabel.class, "Terminal 127.0.0.1: Connection is up"));
    }

    @Test
    void historyReportsChangedAlarmsUntilReset() throws Exception {
        open("DiagHistory");
        JTabbedPane tabs = find(JTabbedPane.class);
        assertEquals("History Report", tabs.getTitleAt(1));
        JTextArea report = find(JTextArea.class);
        until(() -> report.getText().contains("DAC GE: LIU failure, active, 1 change\n")
            && report.getText().contains("Port 1 link failure, active, 1 change\n"));
        JTree tree = find(JTree.class);
        // Renders tree row 5 as an unselected, collapsed, unfocused leaf so the label text,
        // accessible description and tooltip that the renderer sets can be checked.
        JComponent liu = (JComponent) tree.getCellRenderer().getTreeCellRendererComponent(tree,
                tree.getPathForRow(5).getLastPathComponent(), false, false, true, 5, false);
        assertEquals("LIU failure", ((JLabel) liu).getText());
        assertEquals("1:1:1", liu.getAccessibleContext().getAccessibleDescription());
        assertEquals("Alarm is active (and has changed state since last history reset)", liu.getToolTipText());
        AbstractButton reset = TestPortal.find(frame.getContentPane(), AbstractButton.class, "Reset History");
        // The click runs on the event thread and the test waits for it, so the report checked next
        // is the one left after the reset, holding only its heading.
        SwingUtilities.invokeAndWait(reset::doClick);
        assertEquals("Alarms changed since the last history reset:\n", report.getText());
    }

    @Test
    void eventBrowserReadsTheLogAndThenOnlyNewRows() throws Exception {
        JTable events = open("DiagProblemsEventBrowser");
        until(() -> events.getRowCount() == 3);
        // The actual row is passed as the failure message so a mismatch shows what the table held.
        assertTrue(row(events, 0).endsWith("|3|Port 1 link failure|Raised|Port 1 link failure|INU|"), row(events, 0));
        assertTrue(row(events, 2).contains("|terminal|Event system restart|Raised|"));

        // Builds a fourth log row at instance 4 with the same entry layout as the collector's
        // request, then sends it and the new latest index (set to 4) to the terminal's connection.
        Transaction row = new Transaction();
        for (Object entry : event(4, new byte[] {7, 3, 1, 12, 4, 2, 1, 1}, new byte[] {7, -22, 12, 17, 10, 0, 0, 0}, 4)) {
            row.addEntry((BaseParameter) entry);
        }
        IntegerVarbind latest = new IntegerVarbind(Destination.LOCAL, 265, 0);
        latest.setValue(4);
        RadioConnection connection = ConnectionRegistry.getInstance().get(HERE);
        connection.send(e -> { }, null, row, 3, 1, 0);
        connection.send(e -> { }, null, new Transaction(latest), 3, 1, 0);
        until(() -> events.getRowCount() == 4);
        assertTrue(row(events, 0).contains("|2|Fan failure|Cleared|Fan failure|INU|"), row(events, 0));
        // Waits a few seconds longer so that further polling has time to run; the count staying at
        // 4 shows that rows already shown are not read again.
        Thread.sleep(5500);
        assertEquals(4, events.getRowCount());
    }

    private EventCollector collector() {
        // Key preamble {1, 3}: only keys that start with these two bytes are decoded, and the
        // bytes after them form the alarm id.
        return new EventCollector("Events", new byte[] {1, 3}, AlarmMonitor.forTerminal(HERE).getSource(), null,
                (entry, raised) -> tracked.add(entry.getName() + (raised ? " raised" : " cleared")));
    }

    /** One logged row: bit 270, key 273, time 269 as given. */
    private Object[] event(int bit, byte[] key, byte[] time, int instance) {
        Transaction t = new Transaction();
        // prepareRequest fills the transaction with the entries the collector asks for at this
        // instance, so the indexes set below line up with what handleResponse reads; entry 5 keeps
        // its default.
        collector().prepareRequest(t, new Oid(instance));
        Object[] e = t.getEntries();
        ((Response) e[0]).setValue("Fan failure");
        ((OctetStringVarbind) e[1]).setBytes(time);
        ((IntegerVarbind) e[2]).setValue(bit);
        ((IntegerVarbind) e[3]).setValue(4);
        ((Response) e[4]).setValue(String.format("%-22s%-32s.", "", " Fan failure"));
        ((OctetStringVarbind) e[6]).setBytes(key);
        ((Response) e[7]).setValue("Slot 2");
        ((Response) e[8]).setValue("INU");
        return e;
    }

    @Test
    void eventsDecodeTheirKeyAfterThePreambleAndBadOnesAreSkipped() {
        EventCollector events = collector();
        byte[] time = {7, -22, 1, 2, 3, 4, 5, 0};
        // Traced: key {1,3,7,4,200} strips the preamble to 7.4.200 and bit 3 records "raised", so
        // byte 200 is read unsigned although (byte) 200 is negative in Java; key {1,3,7} gives 7
        // with bit 2 "cleared"; {1,4,7} has the wrong preamble, {1,3} has nothing after it, and
        // the one-byte time is too short, so those three rows are dropped and only two rows
        // remain.
        events.handleResponse(event(3, new byte[] {1, 3, 7, 4, (byte) 200}, time, 7));
        events.handleResponse(event(2, new byte[] {1, 3, 7}, time, 7));
        events.handleResponse(event(1, new byte[] {1, 4, 7}, time, 7));
        events.handleResponse(event(1, new byte[] {1, 3}, time, 7));
        events.handleResponse(event(1, new byte[] {1, 3, 9}, new byte[] {7}, 7));
        assertEquals(List.of("7.4.200 raised", "7 cleared"), tracked);
        assertEquals(2, events.getRowCount());
        assertEquals("2", events.getValueAt(1, 1));
        assertEquals("Fan failure", events.getValueAt(1, 4));
    }

    @Test
    void latestIndexIsComparedWithThePositionAndOnlyAnEarlierFirstRowMovesIt() {
        EventCollector events = collector();
        IntegerVarbind value = new IntegerVarbind(Destination.LOCAL, 265, 0);
        value.setValue(5);
        // With the latest index at 5: position 4 gives 1, 5 gives 0, 6 gives -1, and an empty Oid
        // gives 1 like an earlier position; pickNewer turns position 9 into 5 but keeps 3.
        assertEquals(1, events.locate(new Oid(4), value));
        assertEquals(0, events.locate(new Oid(5), value));
        assertEquals(-1, events.locate(new Oid(6), value));
        assertEquals(1, events.locate(new Oid(), value));
        assertEquals(new Oid(5), events.pickNewer(new Oid(9), new Object[] {value}));
        assertEquals(new Oid(3), events.pickNewer(new Oid(3), new Object[] {value}));
    }

    @Test
    void pollingControllerMapsTheStateAndTellsOnlyChanges() {
        ConfigSource source = AlarmMonitor.forTerminal(HERE).getSource();
        PollingController sensor = new PollingController(source, null, new AlarmId("7.4.1.9"));
        List<Object> told = new ArrayList<>();
        sensor.addValueListener(told::add);
        Transaction t = new Transaction();
        // Adds one IntegerVarbind at the alarm id with instance 0, which the assertion below
        // checks.
        sensor.appendRequests(t);
        IntegerVarbind state = (IntegerVarbind) t.getFirstEntry();
        assertEquals(new Oid(7, 4, 1, 9, 0), state.getInstance());
        state.setValue(6);
        sensor.handleResponse(t.getEntries());
        assertEquals(AlarmCategory.HARDWARE_FAULT, sensor.getState());
        // The same reply again leaves the state at HARDWARE_FAULT, so no listener call is made;
        // the change to the unknown value 99 gives INVALID, which makes two calls in total.
        sensor.handleResponse(t.getEntries());
        state.setValue(99);
        sensor.handleResponse(t.getEntries());
        assertEquals(AlarmCategory.INVALID, sensor.getState());
        assertEquals(2, told.size());
        assertThrows(IllegalArgumentException.class, () -> new PollingController(source, null, new AlarmId[0]));
    }

    @Test
    void registryRejectsASecondEntryOfTheSameNameOrIndex() {
        Registry table = new Registry("Fan", () -> true);
        new EventDefinitions("Fan", table);
        // EventDefinitions fills the registry with seven entries.
        assertEquals(7, table.getItems().length);
        // One entry reuses an id that is already registered, the other uses index 0, which is
        // already taken; each is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> table.add(
                new AlarmEntry(new AlarmId("7.4.1.9"), "Fan", 99, AlarmCategory.EQUIPMENT, null)));
        assertThrows(IllegalArgumentException.class, () -> table.add(
                new AlarmEntry(new AlarmId("7.4.1.9.9"), "Fan", 0, AlarmCategory.EQUIPMENT, null)));
        // Defining the same events again adds nothing and throws nothing, so the count stays at
        // seven.
        new EventDefinitions("Fan", table);
        assertEquals(7, table.getItems().length);
    }
}
