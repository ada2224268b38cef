/*
 * Keeps a table in step with a remote device by sending requests over the connection registered
 * for the target and reacting to the replies. Each outcome is fed back as a numbered event into
 * transition, which reads the state under the object's lock and then acts: it may change state,
 * start the poll timer or send the next request. Latest-entry replies arrive through the inner
 * command, table and row replies through separate listener objects, and connection status changes
 * through statusChanged.
 */
package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Polls a table through a small state machine whose state starts at 2. transition maps (state,
 * event) pairs to actions and ignores pairs not listed. Events fired here: 0 on any failure, 1
 * from statusChanged, 2 from restartAt and resumeAt, 3 from pause, 4 and 5 from onRow, 6 from shutdown.
 */
public class TablePoller extends BasePoller implements StatusListener {
    /**
     * Set to 0 when a table request is about to go out, 2 when polling restarts, and 3 after a
     * connection status change. Outside the constructor, it is read and written only under the
     * object's lock.
     */
    private int state;
    private Timer pollTimer;
    private final int pollInterval;
    private Frame2 tableRequest;
    /**
     * Frame of the most recent latest-entry send. The inner command acts on a reply only when its
     * source equals this frame.
     */
    private Frame2 latestRequest;
    private Frame2 rowRequest;
    private TableEntryListener tableListener;
    private Command entryListener;
    private RowListener rowListener;
    private Oid position;
    private TableSource table;
    public static final boolean assertionsDisabled = !TablePoller.class.desiredAssertionStatus();

    /**
     * A negative pollInterval is rejected and zero is allowed; the value becomes the Swing timer
     * delay in milliseconds. A null table throws NullPointerException after the listener objects
     * have been built.
     */
    public TablePoller(final TableSource table, final ConfigSource configSource, final Binding binding, final int pollInterval) {
        super(configSource, binding);
        this.state = 2;
        this.tableRequest = null;
        this.latestRequest = null;
        this.rowRequest = null;
        this.tableListener = new TableEntryListener(this);
        this.entryListener = new Command() {
            public void onEvent(final TransactionEvent transactionEvent) {
                // Handled on the event thread, after the send has kept the request.
                if (!SwingUtilities.isEventDispatchThread()) {
                    SwingUtilities.invokeLater(() -> onEvent(transactionEvent));
                    return;
                }
                // A reply from any other frame, or one arriving before a latest request is kept,
                // counts as failure. For the matching frame, a non-zero status or a transaction
                // with failures also fires event 0; otherwise the first entry goes to onRow.
                if (TablePoller.this.latestRequest != null && TablePoller.this.latestRequest.equals(transactionEvent.getSource())) {
                    if (transactionEvent.getStatus() != 0) {
                        TablePoller.this.transition(0);
                    }
                    else {
                        final Transaction transaction = TablePoller.this.latestRequest.getTransaction();
                        if (transaction.hasFailures()) {
                            TablePoller.this.transition(0);
                        }
                        else {
                            final Object[] entries = transaction.getEntries();
                            TablePoller.this.onRow(entries[0]);
                        }
                    }
                }
                else {
                    TablePoller.this.transition(0);
                }
            }

            public String toString() {
                return new StringBuffer().append(super.toString()).append(" [").append(TablePoller.this.table).append("]").toString();
            }
        };
        this.rowListener = new RowListener(this);
        this.position = new Oid();
        if (table == null) {
            throw new NullPointerException();
        }
        if (pollInterval < 0) {
            throw new IllegalArgumentException();
        }
        this.table = table;
        this.pollInterval = pollInterval;
        this.pollTimer = new Timer(this.pollInterval, new PollTimerListener(this));
    }

    /**
     * Begins with a latest-entry request while the state is still 2; its reply drives the next
     * step through onRow.
     */
    public void start() {
        this.requestLatest();
    }

    /**
     * Unlisted pairs do nothing. In state 2, for example, event 4 sets state 0 and sends a table
     * request, events 5 and 0 only start the timer, event 1 moves to state 3, and event 6 asks for
     * the latest entry again. Event 2 acts only in state 3 and event 3 only in state 0, and both
     * return to state 2 with the timer started.
     */
    private void transition(final int event) {
        int state;
        synchronized (this) {
            state = this.state;
        }
        // The branch is chosen from the copy read under the lock, and the actions below run
        // outside it.
        switch (state) {
            case 0: {
                switch (event) {
                    case 0: {
                        this.setState(2);
                        this.startPolling();
                        break;
                    }
                    case 1: {
                        this.setState(3);
                        this.resumePolling();
                        break;
                    }
                    case 3: {
                        this.setState(2);
                        this.startPolling();
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (event) {
                }
                break;
            }
            case 2: {
                switch (event) {
                    case 0: {
                        this.startPolling();
                        break;
                    }
                    case 4: {
                        this.setState(0);
                        this.requestTable();
                        break;
                    }
                    case 1: {
                        this.setState(3);
                        this.resumePolling();
                        break;
                    }
                    case 5: {
                        this.startPolling();
                        break;
                    }
                    case 6: {
                        this.requestLatest();
                        break;
                    }
                }
                break;
            }
            case 3: {
                switch (event) {
                    case 0: {
                        this.resumePolling();
                        break;
                    }
                    case 1: {
                        this.resumePolling();
                        break;
                    }
                    case 2: {
                        this.setState(2);
                        this.startPolling();
                        break;
                    }
                    case 6: {
                        this.requestRows();
                        break;
                    }
                }
                break;
            }
        }
    }

    private void setState(final int state) {
        synchronized (this) {
            this.state = state;
        }
    }

    /**
     * Same effect as resumeAt: it stores the position and fires event 2, which only state 3 acts
     * on.
     */
    private void restartAt(final Oid oid) {
        this.setPosition(oid);
        this.transition(2);
    }

    private void setPosition(final Oid position) {
        synchronized (this) {
            this.position = position;
        }
    }

    private void resumeAt(final Oid position) {
        this.setPosition(position);
        this.transition(2);
    }

    /**
     * table.locate gets the stored position and the reply value and must return 1, 0 or -1, which
     * is checked when assertions are on. 1 fires event 4, which in state 2 leads to a table
     * request. 0 fires event 5, which in state 2 just starts the timer. -1 resets the position to
     * a new Oid before firing event 0.
     */
    private void onRow(final Object value) {
        Oid position;
        synchronized (this) {
            position = this.position;
        }
        final int locate = this.table.locate(position, value);
        if (!TablePoller.assertionsDisabled && locate != -1 && locate != 1 && locate != 0) {
            throw new AssertionError();
        }
        if (locate == 1) {
            this.transition(4);
        }
        else if (locate == 0) {
            this.transition(5);
        }
        else if (locate == -1) {
            this.setPosition(new Oid());
            this.transition(0);
        }
    }

    private void pause() {
        this.transition(3);
    }

    /**
     * Builds the request from the position read under the lock. A missing channel for the target,
     * or an exception from send, fires event 0; otherwise the returned frame is kept as
     * tableRequest. addListener registers this poller, whose statusChanged turns callbacks into
     * event 1.
     */
    private void requestTable() {
        Oid position;
        synchronized (this) {
            position = this.position;
        }
        final RadioConnection channel = ConnectionRegistry.getInstance().get(this.getTargetId());
        if (channel != null) {
            channel.addListener(this);
            final Transaction transaction = new Transaction();
            this.table.prepareRequest(transaction, position);
            try {
                TableEntryListener tableListener;
                synchronized (this) {
                    tableListener = this.tableListener;
                }
                final Frame2 send = channel.send(tableListener, null, transaction, 4, Integer.MAX_VALUE, 0);
                synchronized (this) {
                    this.tableRequest = send;
                }
            }
            catch (Exception ex) {
                System.out.println(new StringBuffer().append(this.table).append(" table entry request send failed.").toString());
                this.transition(0);
            }
        }
        else {
            this.transition(0);
        }
    }

    /**
     * startPolling and resumePolling both start the same timer; they differ only in which
     * transitions call them.
     */
    private synchronized void startPolling() {
        this.pollTimer.start();
    }

    private synchronized void resumePolling() {
        this.pollTimer.start();
    }

    /**
     * Stops the timer before firing event 6. That event sends a latest-entry request in state 2 or
     * a rows request in state 3 and is ignored otherwise.
     */
    private void shutdown() {
        synchronized (this) {
            this.pollTimer.stop();
        }
        this.transition(6);
    }

    /**
     * Same pattern as requestTable but with no position; the frame is kept as latestRequest so the
     * inner command can match the reply.
     */
    private void requestLatest() {
        final RadioConnection channel = ConnectionRegistry.getInstance().get(this.getTargetId());
        if (channel != null) {
            channel.addListener(this);
            final Transaction transaction = new Transaction();
            this.table.prepareLatest(transaction);
            try {
                Command entryListener;
                synchronized (this) {
                    entryListener = this.entryListener;
                }
                final Frame2 send = channel.send(entryListener, null, transaction, 2, 1, 0);
                synchronized (this) {
                    this.latestRequest = send;
                }
            }
            catch (Exception ex) {
                System.out.println(new StringBuffer().append(this.table).append(" latest entry request send failed.").toString());
                this.transition(0);
            }
        }
        else {
            this.transition(0);
        }
    }

    /**
     * Same pattern again for rows; a failed send fires event 0 without printing a message.
     */
    private void requestRows() {
        final RadioConnection channel = ConnectionRegistry.getInstance().get(this.getTargetId());
        if (channel != null) {
            channel.addListener(this);
            final Transaction transaction = new Transaction();
            this.table.prepareRows(transaction);
            try {
                RowListener rowListener;
                synchronized (this) {
                    rowListener = this.rowListener;
                }
                final Frame2 send = channel.send(rowListener, null, transaction, 2, 1, 0);
                synchronized (this) {
                    this.rowRequest = send;
                }
            }
            catch (Exception ex) {
                this.transition(0);
            }
        }
        else {
            this.transition(0);
        }
    }

    public void statusChanged(final StatusEvent statusEvent) {
        this.transition(1);
    }

    /**
     * Public static entry points that let other classes fire events, read the pending frames and
     * the position, or move the poller to a new position.
     */
    public static void shutdownPoller(TablePoller poller) {
        poller.shutdown();
    }

    public static Frame2 getTableRequest(TablePoller poller) {
        return poller.tableRequest;
    }

    public static void fireTransition(TablePoller poller, int event) {
        poller.transition(event);
    }

    public static void pausePoller(TablePoller poller) {
        poller.pause();
    }

    public static TableSource getTable(TablePoller poller) {
        return poller.table;
    }

    public static void restartPollerAt(TablePoller poller, Oid oid) {
        poller.restartAt(oid);
    }

    public static Frame2 getLatestRequest(TablePoller poller) {
        return poller.latestRequest;
    }

    public static void handleRow(TablePoller poller, Object value) {
        poller.onRow(value);
    }

    public static Frame2 getRowRequest(TablePoller poller) {
        return poller.rowRequest;
    }

    public static Oid getPosition(TablePoller poller) {
        return poller.position;
    }

    public static void resumePollerAt(TablePoller poller, Oid oid) {
        poller.resumeAt(oid);
    }
}
