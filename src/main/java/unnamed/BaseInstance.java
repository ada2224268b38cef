package unnamed;

/**
 * An exchange with the terminal in steps, run by execute. The first request comes from start; its
 * reply values go to apply. Then, until finish is called, startRows and after it nextRow build
 * the next request, whose reply goes to apply in turn; an empty request finishes. A failed reply
 * is sent again as built by refresh, up to RETRIES times, then the exchange finishes.
 * Requests are gets unless setState selects another message type (3 = set).
 */
public abstract class BaseInstance implements Command {
    public static final int GET = 2, SET = 3, RETRIES = 2;
    private final String name;
    private final ConfigSource source;
    private int type = GET;
    private boolean finished = true;
    private boolean rows;
    private int retries;
    private Transaction pending;

    public BaseInstance(String name, ConfigSource source, Binding binding) {
        Checks.checkNotNull(name, source);
        this.name = name;
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void start(Transaction request) {
    }

    public void refresh(Transaction request) {
        start(request);
    }

    public void startRows(Transaction request) {
    }

    public void nextRow(Transaction request) {
    }

    public abstract void apply(Object[] values);

    /** Starts the exchange. */
    public void execute() {
        synchronized (this) {
            finished = false;
            rows = false;
            retries = 0;
            type = GET;
        }
        Transaction request = new Transaction();
        start(request);
        send(request);
    }

    /** The message type of the requests that follow: GET or SET. */
    public void setState(int type) {
        this.type = type;
    }

    public synchronized void finish() {
        finished = true;
        pending = null;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    /** Where the requests go: the terminal itself. */
    public Destination getTarget() {
        return Destination.LOCAL;
    }

    public void warn(String message) {
        System.err.println(name + ": " + message);
    }

    /** Reports a value read that was not valid, and what is used in its place. */
    public void reportInvalidValue(String item, String value, String replacement) {
        warn(item + ": invalid value " + value + ", " + replacement + " used");
    }

    private void send(Transaction request) {
        if (isFinished()) {
            return;
        }
        if (request.getEntryCount() == 0) {
            finish();
            return;
        }
        RadioConnection connection = ConnectionRegistry.getInstance().get(new SavedState(source.getValue().toString()));
        if (connection == null || !connection.isConnected()) {
            finish();
            return;
        }
        synchronized (this) {
            pending = request;
        }
        if (connection.send(this, null, request, type, 1, 0) == null) {
            finish();
        }
    }

    public void onEvent(TransactionEvent event) {
        Transaction reply = event.getTransaction();
        synchronized (this) {
            if (reply != pending) {
                return;
            }
            pending = null;
        }
        Transaction next = new Transaction();
        if (event.getStatus() != 0 || reply.hasFailures()) {
            synchronized (this) {
                if (retries++ == RETRIES) {
                    finish();
                    return;
                }
            }
            refresh(next);
        } else {
            retries = 0;
            apply(reply.getEntries());
            if (isFinished()) {
                return;
            }
            if (rows) {
                nextRow(next);
            } else {
                rows = true;
                startRows(next);
            }
        }
        send(next);
    }
}
