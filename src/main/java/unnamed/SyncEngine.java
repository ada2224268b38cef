package unnamed;

/**
 * An EventRouter that walks a table: each poll asks for every row after the requested instance,
 * and each row that comes back goes to handleResponse. The walk ends with the frame marked
 * complete; a failure status goes to handleFailure.
 */
public class SyncEngine extends EventRouter {

    public SyncEngine(Updatable updatable, ConfigSource source, Binding binding) {
        super(updatable, source, binding);
    }

    protected int[] getRequestType() {
        return new int[] {4, Integer.MAX_VALUE, 0};
    }

    protected void handle(TransactionEvent event) {
        Transaction transaction = event.getTransaction();
        if (!isPending(transaction)) {
            return;
        }
        Frame2 frame = (Frame2) event.getSource();
        if (event.getStatus() != 0 || transaction.hasFailures()) {
            clearPending();
            getLifecycle().handleFailure(transaction);
            return;
        }
        if (frame.isComplete()) {
            clearPending();
        }
        if (frame.getLength() > 20) {
            getLifecycle().handleResponse(transaction.getEntries());
        }
        if (frame.isComplete()) {
            ((Updatable) getLifecycle()).sync();
        }
    }
}
