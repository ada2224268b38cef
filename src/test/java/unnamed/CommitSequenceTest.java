/*
 * Tests CommitSequence, which writes a page's changed terminal values, waits while the terminal
 * saves them and reads them back, by showing a page that holds a TerminalModel in a PageHost and
 * calling commitAll or refreshAll on the event thread. The anonymous subclass puts each reported
 * outcome into a queue as its code, a space and its lines joined by '|', and appends each setState
 * value to states, so tests can check both the result and the sequence of states. run starts a
 * step, waits until the sequence stops running, then takes the outcome; null means nothing was
 * reported.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestPortal.class)
class CommitSequenceTest {
    /**
     * Names the terminal that the sequence talks to; it is also the key under which the test looks
     * up the connection to send a value.
     */
    private static final SavedState TERMINAL = new SavedState("127.0.0.1");
    private static final GroupKey KEY = new GroupKey(HelpConstants.HELPDESK, Keys.CONTENT);

    /**
     * Bounded at four outcomes; add throws if a fifth arrives before any has been polled.
     */
    private final BlockingQueue<String> outcomes = new ArrayBlockingQueue<>(4);
    private final PageHost host = new PageHost(null, new ComponentFactory());
    private final CommitSequence sequence = new CommitSequence(TERMINAL, host, null) {
        protected void report(int outcome, String[] lines) {
            outcomes.add(outcome + " " + String.join("|", lines));
        }

        public void setState(int state) {
            states.append(state);
            super.setState(state);
        }
    };
    private final StringBuilder states = new StringBuilder();
    private int changes;

    /**
     * Builds one value per oid at instance 0, registers the model under KEY in a new factory, and
     * shows a page bound to it; the page's onContentChanged only counts calls in changes.
     */
    private TerminalModel open(int... oids) {
        IntegerVarbind[] values = new IntegerVarbind[oids.length];
        for (int i = 0; i < oids.length; i++) {
            values[i] = new IntegerVarbind(Destination.LOCAL, oids[i], 0);
        }
        ComponentFactory factory = new ComponentFactory();
        TerminalModel model = new TerminalModel(values);
        factory.register(KEY, model);
        BasePanel page = new BasePanel() {
            public GroupKey[] getDataKeys() {
                return new GroupKey[] {KEY};
            }

            public void bindModel(ComponentFactory f) {
            }

            public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
                changes++;
            }
        };
        page.attach(factory);
        host.showPage(new ComponentCommand("ConfEditTime", ConfigCategory.dateTime, page));
        return model;
    }

    /**
     * Polls isRunning every 50 ms on the event thread, at most 100 times (about five seconds),
     * then returns whatever outcome was queued.
     */
    private String run(Runnable step) throws Exception {
        SwingUtilities.invokeAndWait(step);
        boolean[] running = {true};
        for (int i = 0; i < 100 && running[0]; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> running[0] = sequence.isRunning());
        }
        return outcomes.poll();
    }

    @Test
    void commitWritesTheChangesHasThemSavedAndSwitchedAndReadsThemBack() throws Exception {
        TerminalModel model = open(605, 900, 902);
        model.setValue(0, 7);
        // Only value 0 was changed; the commit reports code 1 and the recorded states run 2, 2, 5,
        // 6, 8, 1.
        assertEquals("1 The changes have been committed to the terminal.", run(sequence::commitAll));
        assertEquals("225681", states.toString());
        assertEquals(1, changes);
        // Refresh reports nothing on success, reads 7 back for the edited value and 1 for the two
        // others, and notifies the page once more.
        assertNull(run(sequence::refreshAll));
        assertArrayEquals(new int[] {7, 1, 1}, new int[] {model.getValue(0), model.getValue(1), model.getValue(2)});
        assertEquals(2, changes);
        assertEquals("1 There are no changes to commit.", run(sequence::commitAll));
    }

    @Test
    void commitAllTakesAPageTheHistoryDroppedAfterBack() throws Exception {
        open(605);
        // A second page with an edit is shown and then left with back; the commit still reports
        // its changes as committed.
        open(663).setValue(0, 6);
        SwingUtilities.invokeAndWait(host::back);
        open(605);
        assertEquals("1 The changes have been committed to the terminal.", run(sequence::commitAll));
    }

    @Test
    void refreshReadsAgainWhatThePageChanged() throws Exception {
        TerminalModel model = open(663);
        model.setValue(0, 9);
        // The page's edit to 9 is replaced by the terminal's 5, and the page is told once.
        assertNull(run(sequence::refreshAll));
        assertEquals(5, model.getValue(0));
        assertEquals(1, changes);
    }

    @Test
    void aFailedSaveEndsTheCommitWithItsLog() throws Exception {
        TerminalModel model = open(901);
        // Value 4 here makes the save poll fail; the outcome is code 0 followed by the poll log
        // lines.
        model.setValue(0, 4);
        String outcome = run(sequence::commitAll);
        assertTrue(outcome.startsWith("0 Save poll reply arrived|Config save poll value - 4|Config save poll failed"), outcome);
        assertFalse(sequence.isRunning());
    }

    @Test
    void aValueTheTerminalLacksFailsTheRefresh() throws Exception {
        // The terminal has no value for oid 899, so the refresh reply carries transaction problems
        // and fails with code 0.
        open(899);
        String outcome = run(sequence::refreshAll);
        assertTrue(outcome.startsWith("0 Refresh reply arrived|Refresh reply transaction problems"), outcome);
    }

    @Test
    void aCommitWithoutAConnectionFails() throws Exception {
        open(605).setValue(0, 2);
        // With the connection cache cleared there is no connection to send on, so the commit fails
        // at once.
        ConnectionCache.getInstance().clear();
        assertEquals("0 The request could not be sent to the terminal", run(sequence::commitAll));
    }

    @Test
    void aSaveStillGoingIsPolledUntilItEnds() throws Exception {
        open(901).setValue(0, 1);
        SwingUtilities.invokeAndWait(sequence::commitAll);
        // After 300 ms the save is still in progress; writing 3 to oid 901 through the terminal's
        // own connection lets the next poll see it end.
        Thread.sleep(300);
        IntegerVarbind done = new IntegerVarbind(Destination.LOCAL, 901, 0);
        done.setValue(3);
        ConnectionRegistry.getInstance().get(TERMINAL).send(event -> { }, null, new Transaction(done), 3, 1, 0);
        assertEquals("1 The changes have been committed to the terminal.", run(() -> { }));
        // "3+" allows any number of polls while the save was in progress, between the leading 2, 2
        // and the closing 5, 6, 8, 1.
        assertTrue(states.toString().matches("223+5681"), states.toString());
    }
}
