/*
 * Checks the polling engines against the terminal served by TestPortal. EventRouter is tried with
 * a reply, an unknown object and a terminal that never answers; SyncEngine with a table walk; and
 * BaseInstance with its start, row and apply steps and its retries. Engine callbacks land in a
 * blocking queue, and the test thread takes from it with a timeout, so a missing callback shows up
 * as null instead of a hang.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.TestPortal.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestPortal.class)
class PollingEnginesTest {
    /**
     * Filled by engine callbacks on their own threads; the test thread waits on it.
     */
    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();

    /** Requests the given oids at instance 0 (1 for oid 340); hears the last entry's value, or "failed". */
    private Updatable lifecycle(int... oids) {
        return new Updatable() {
            public void appendRequests(Transaction t) {
                for (int oid : oids) {
                    t.addEntry(oid == 340 ? new Response(Destination.LOCAL, 340, 1) : new IntegerVarbind(Destination.LOCAL, oid, 0));
                }
            }

            public void handleResponse(Object[] entries) {
                // Only the last entry's value is queued, so a walk adds one value per row.
                heard.add(((BaseParameter) entries[entries.length - 1]).getValueText());
            }

            public void handleFailure(Transaction t) {
                heard.add("failed");
            }
        };
    }

    private Object next() throws InterruptedException {
        return heard.poll(5, TimeUnit.SECONDS);
    }

    @Test
    void routerHandsOnRepliesAndFailsWhatGoesUnanswered() throws Exception {
        assertTrue(new EventRouter(lifecycle(340), at("127.0.0.1"), null).poll());
        assertEquals("INU", next());
        assertFalse(new EventRouter(lifecycle(340), at("127.0.0.9"), null).poll());
        assertEquals("failed", next());
        // An unknown oid gets no usable reply and is reported as failed.
        new EventRouter(lifecycle(999), at("127.0.0.1"), null).poll();
        assertEquals("failed", next());

        // A local socket on a port the system picks; it never accepts or answers, so requests sent
        // to it stay unanswered.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            RadioConnection connection = new RadioConnection(InetAddress.getLoopbackAddress(), silent.getLocalPort());
            connection.connect();
            ConnectionCache.getInstance().put(new SavedState("127.0.0.2"), connection);
            EventRouter router = new EventRouter(lifecycle(340), at("127.0.0.2"), null);
            assertTrue(router.poll());
            // The first poll is sent but heard nothing after 200 ms; the failure is reported only
            // after the second poll.
            assertNull(heard.poll(200, TimeUnit.MILLISECONDS));
            assertTrue(router.poll());
            assertEquals("failed", next());
            connection.close();
        }
    }

    @Test
    void syncEngineHandsOnEveryRowOfTheWalk() throws Exception {
        assertTrue(new SyncEngine(lifecycle(304, 305, 588), at("127.0.0.1"), null).poll());
        // Four rows are heard, each reporting the value of its last column, and then nothing more.
        assertEquals("1", next());
        assertEquals("1", next());
        assertEquals("1", next());
        assertEquals("1", next());
        assertNull(heard.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    void instanceStepsThroughItsRequestsAndRetriesFailures() throws Exception {
        BlockingQueue<String> steps = new LinkedBlockingQueue<>();
        // Records each step it is called for, so the test can check the order.
        class Steps extends BaseInstance {
            final int oid;

            Steps(int oid) {
                super("steps", at("127.0.0.1"), null);
                this.oid = oid;
            }

            public void start(Transaction t) {
                steps.add("start");
                t.addEntry(new IntegerVarbind(getTarget(), oid, 0));
            }

            public void startRows(Transaction t) {
                steps.add("rows");
                t.addEntry(new IntegerVarbind(getTarget(), 305, 4));
            }

            public void nextRow(Transaction t) {
                steps.add("next");
            }

            public void apply(Object[] values) {
                steps.add("apply " + ((IntegerVarbind) values[0]).getValue());
            }
        }
        Steps good = new Steps(663);
        good.execute();
        // Expected order for a known oid: start, its apply with value 5, then rows, its apply with
        // value 2, then next.
        for (String step : new String[] {"start", "apply 5", "rows", "apply 2", "next"}) {
            assertEquals(step, steps.poll(5, TimeUnit.SECONDS));
        }
        // Waits up to about 5 s for the instance to finish after its last step.
        for (int i = 0; i < 50 && !good.isFinished(); i++) {
            Thread.sleep(100);
        }
        assertTrue(good.isFinished());

        Steps bad = new Steps(999);
        bad.execute();
        // An unknown oid fails start every time: it is tried once plus RETRIES more times, and it
        // never reaches the row steps.
        for (int i = 0; i <= BaseInstance.RETRIES; i++) {
            assertEquals("start", steps.poll(5, TimeUnit.SECONDS));
        }
        for (int i = 0; i < 50 && !bad.isFinished(); i++) {
            Thread.sleep(100);
        }
        assertTrue(bad.isFinished());
        assertNull(steps.poll(200, TimeUnit.MILLISECONDS));
    }
}
