/*
 * Tests the Diagnostics pages: the parts table of each slot's plug-in state, and the performance
 * monitor, where RmonMonitor turns repeated counter replies into differences from a first reading
 * kept in StateStore. The page tests call TestPortal.connect, open a portal with one slot on a new
 * frame and run the page's action; close disposes the frame and closes TestPortal. The other tests
 * feed TableSyncer and RmonMonitor replies built by slot, row and walk, and clear StateStore where
 * a kept reading would change the result.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.TestPortal.*;

import java.nio.ByteBuffer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DiagnosticsPagesTest {
    private final JFrame frame = new JFrame();
    private PortalContext context;

    /** One interface's reply: 46 counters of 8 bytes, the first one set to first. */
    private static OctetStringVarbind row(int instance, long first) {
        // The buffer is 46 × 8 = 368 bytes, all zero except the first counter, which ByteBuffer
        // writes big-endian.
        OctetStringVarbind row = new OctetStringVarbind(Destination.LOCAL, 623, instance);
        row.setBytes(ByteBuffer.allocate(46 * 8).putLong(first).array());
        return row;
    }

    /** A walk of the six interfaces, each with its counters at value. */
    private static RmonMonitor walk(RmonMonitor monitor, long value) {
        // The walk covers six interfaces, 1 to 4, 6 and 7; there is no instance 5.
        for (int instance : new int[] {1, 2, 3, 4, 6, 7}) {
            monitor.handleResponse(new Object[] {row(instance, value)});
        }
        return monitor;
    }

    /** Opens the page of the action in a portal on the stand-in, a four slot terminal. */
    private void open(String action) throws Exception {
        TestPortal.connect();
        context = TestPortal.open(frame, slots(PhysicalLocation.B_SLOT1));
        run(context, action);
    }

    @AfterEach
    void close() throws Exception {
        frame.dispose();
        TestPortal.close();
    }

    @Test
    void partsShowsThePlugInStatusOfEachSlot() throws Exception {
        open("DiagParts");
        JTable table = find(frame.getContentPane(), JTable.class, "partsTable");
        until(() -> table.getRowCount() == 4);
        assertEquals("Slot 1", table.getValueAt(0, 0));
        assertEquals("OK", table.getValueAt(0, 1));
        assertEquals("Missing", table.getValueAt(3, 1));
    }

    /**
     * One slot's reply: IntegerVarbinds at oids 304, 305 and 588 holding mode, status and state,
     * in that order.
     */
    private static Object[] slot(int instance, int mode, int status, int state) {
        int[] values = {mode, status, state};
        int[] oids = {304, 305, 588};
        Object[] entries = new Object[3];
        for (int i = 0; i < 3; i++) {
            IntegerVarbind entry = new IntegerVarbind(Destination.LOCAL, oids[i], instance);
            entry.setValue(values[i]);
            entries[i] = entry;
        }
        return entries;
    }

    @Test
    void aPairedSlotShowsItsOperatingStateUnlessMissingAndAnUnknownStatusIsChecking() {
        SlotGroup slots = new SlotGroup("parts");
        slots.setSlots(new PhysicalLocation[] {PhysicalLocation.B_SLOT1});
        TableSyncer parts = new TableSyncer("parts", slots, at("127.0.0.1"), null, new SlotLayout(Enclosure.FOUR_SLOT));
        parts.appendRequests(new Transaction());
        // Traced: slot 1 (mode 2, status 1, state 2) shows Standby; slot 2 with status 2 shows
        // Missing; slot 3 with the unknown status 9 shows Checking.
        parts.handleResponse(slot(1, 2, 1, 2));
        parts.handleResponse(slot(2, 2, 2, 1));
        parts.handleResponse(slot(3, 1, 9, 1));
        parts.sync();
        assertEquals("Standby", parts.getState(PhysicalLocation.B_SLOT1).getLabel());
        assertEquals("Missing", parts.getState(PhysicalLocation.B_SLOT2).getLabel());
        assertEquals("Checking ...", parts.getState(PhysicalLocation.B_SLOT3).getLabel());
        assertEquals(3, parts.getCurrentRows().length, "the pair's two rows are added");
    }

    @Test
    void startAllCollectsTheTerminalsCountersAndStopAllStops() throws Exception {
        // Clearing first means the until below passes only once this run's first walk has been
        // stored.
        StateStore.clear(StateStore.INSTANCE, Destination.LOCAL);
        open("DiagPerformanceMonitor");
        JButton start = find(frame.getContentPane(), JButton.class, "StartAllButton");
        JButton stop = find(frame.getContentPane(), JButton.class, "StopAllButton");
        JTable table = find(frame.getContentPane(), JTable.class, "monitorTable");
        // The table has one row per counter, 46 in all, before anything is started.
        assertEquals(46, table.getRowCount());
        assertEquals("If In Ucast Pkts", table.getValueAt(0, 0).toString());
        SwingUtilities.invokeAndWait(start::doClick);
        until(() -> StateStore.hasState(StateStore.INSTANCE, Destination.LOCAL)); // the counters' first walk is kept
        // Start stays disabled while collecting; after stop it is enabled again and stop is
        // disabled.
        assertFalse(start.isEnabled());
        SwingUtilities.invokeAndWait(stop::doClick);
        assertTrue(start.isEnabled());
        assertFalse(stop.isEnabled());
    }

    @Test
    void countsFromTheFirstReplyAndAResetOrRollOverStartsAgain() {
        RmonMonitor monitor = new RmonMonitor("rmon", at("127.0.0.1"), null, SlotRange.STANDARD);
        int[] interfaces = {1, 2, 3, 4, 6, 7};
        for (int instance : interfaces) {
            // Every interface reads 100 first; interface 1 then reads 150, so its first counter
            // shows 150 - 100 = 50 while sample 5 (interface 7) stays 0.
            monitor.handleResponse(new Object[] {row(instance, 100)});
        }
        monitor.handleResponse(new Object[] {row(1, 150)});
        assertEquals(50, monitor.sampleAt(0)[0].getValue());
        assertEquals(0, monitor.sampleAt(5)[0].getValue());
        // A reply with no bytes is shorter than 46 counters and is ignored.
        monitor.handleResponse(new Object[] {new OctetStringVarbind(Destination.LOCAL, 623, 1)});
        assertEquals(50, monitor.sampleAt(0)[0].getValue(), "a short reply is dropped");
        monitor.resetMonitor();
        assertEquals(0, monitor.sampleAt(0)[0].getValue());

        for (int instance : interfaces) {
            monitor.handleResponse(new Object[] {row(instance, 100)});
        }
        // A reading of 90, lower than the 100 baseline, marks the monitor unhealthy and shows 0
        // instead of a negative difference.
        monitor.handleResponse(new Object[] {row(1, 90)});
        assertFalse(monitor.isHealthy());
        assertEquals(0, monitor.sampleAt(0)[0].getValue());
    }

    @Test
    void afterAResetTheSetsNotYetReadAgainShowZeros() {
        RmonMonitor monitor = walk(new RmonMonitor("rmon", at("127.0.0.1"), null, SlotRange.STANDARD), 100);
        monitor.resetMonitor();
        // Only interface 1 is read after the reset, so interface 2's sample stays 0.
        monitor.handleResponse(new Object[] {row(1, 150)});
        assertEquals(0, monitor.sampleAt(1)[0].getValue());
    }

    @Test
    void aMonitorMadeAgainCountsOnFromTheKeptBaselines() {
        StateStore.clear(StateStore.INSTANCE, Destination.LOCAL);
        // The walk stores the 100 readings in StateStore; the new monitor restores them, so 170
        // counts as 170 - 100 = 70, not 170 - 150.
        walk(new RmonMonitor("rmon", at("127.0.0.1"), null, SlotRange.STANDARD), 100);
        RmonMonitor again = new RmonMonitor("rmon", at("127.0.0.1"), null, SlotRange.STANDARD);
        assertTrue(again.restoreState());
        again.handleResponse(new Object[] {row(1, 150)});
        again.handleResponse(new Object[] {row(1, 170)});
        assertEquals(70, again.sampleAt(0)[0].getValue());
        // Cleared again so the kept readings do not reach other tests.
        StateStore.clear(StateStore.INSTANCE, Destination.LOCAL);
    }
}
