package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Polls the terminal for a Lifecycle. Every interval, while started and active, the lifecycle
 * fills a new transaction, which is sent over the connection to the ConfigSource's address. A good
 * reply goes to handleResponse, a failed one to handleFailure; a request still unanswered at the
 * next poll counts as failed and the poll sends again. Replies are handled on the event thread.
 */
public class EventRouter implements Command, ActionListener {
    public static final int DEFAULT_INTERVAL = 5000;
    private final Lifecycle lifecycle;
    private final ConfigSource source;
    private final Timer timer = new Timer(DEFAULT_INTERVAL, this);
    private boolean running;
    private boolean active = true;
    private Transaction pending;

    public EventRouter(Lifecycle lifecycle, ConfigSource source, Binding binding) {
        Checks.checkNotNull(lifecycle, source);
        this.lifecycle = lifecycle;
        this.source = source;
        timer.setInitialDelay(0);
    }

    /** The message type, subtype and opcode of the requests: a get. */
    protected int[] getRequestType() {
        return new int[] {BaseInstance.GET, 1, 0};
    }

    public synchronized void start() {
        running = true;
        schedule();
    }

    public synchronized void stop() {
        running = false;
        pending = null;
        schedule();
    }

    /** Polls only while active as well as started, e.g. while its page is shown. */
    public synchronized void setActive(boolean active) {
        this.active = active;
        schedule();
    }

    public synchronized boolean isRunning() {
        return running && active;
    }

    public void setInterval(int millis) {
        timer.setDelay(millis);
    }

    /** Polls now, if running. */
    public void refresh() {
        if (isRunning()) {
            poll();
        }
    }

    /** Forgets the unanswered request, so it is not reported as failed. */
    public synchronized void reset() {
        pending = null;
    }

    /** Where the requests go: the terminal itself. */
    public Destination getDestination() {
        return Destination.LOCAL;
    }

    private void schedule() {
        if (running && active) {
            timer.restart();
        } else {
            timer.stop();
        }
    }

    public void actionPerformed(ActionEvent e) {
        poll();
    }

    /** Sends one poll; returns false when there was nothing to send or no connection. */
    public boolean poll() {
        Transaction late;
        synchronized (this) {
            late = pending;
            pending = null;
        }
        if (late != null) {
            lifecycle.handleFailure(late);
        }
        Transaction request = new Transaction();
        lifecycle.appendRequests(request);
        if (request.getEntryCount() == 0) {
            return false;
        }
        RadioConnection connection = ConnectionRegistry.getInstance().get(new SavedState(source.getValue().toString()));
        if (connection == null || !connection.isConnected()) {
            lifecycle.handleFailure(request);
            return false;
        }
        synchronized (this) {
            pending = request;
        }
        int[] type = getRequestType();
        connection.send(this, null, request, type[0], type[1], type[2]);
        return true;
    }

    public void onEvent(final TransactionEvent event) {
        Runnable handle = new Runnable() {
            public void run() {
                handle(event);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            handle.run();
            return;
        }
        try {
            // The reader thread waits, because the next frame of a walk overwrites the entries.
            SwingUtilities.invokeAndWait(handle);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        }
    }

    /** Hands one reply frame to the lifecycle; a frame not of the pending request is dropped. */
    protected void handle(TransactionEvent event) {
        Transaction transaction = event.getTransaction();
        synchronized (this) {
            if (transaction != pending) {
                return;
            }
            pending = null;
        }
        if (event.getStatus() == 0 && !transaction.hasFailures()) {
            lifecycle.handleResponse(transaction.getEntries());
        } else {
            lifecycle.handleFailure(transaction);
        }
    }

    protected Lifecycle getLifecycle() {
        return lifecycle;
    }

    protected synchronized boolean isPending(Transaction transaction) {
        return transaction == pending;
    }

    protected synchronized void clearPending() {
        pending = null;
    }
}
