package unnamed;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Takes the rows of a TablePoller's table request: each row goes to the table and moves the
 * position on; the last one pauses the poller until its next poll. A failure is event 0.
 */
public class TableEntryListener implements Command {
    private final TablePoller poller;

    public TableEntryListener(TablePoller poller) {
        this.poller = poller;
    }

    public void onEvent(final TransactionEvent event) {
        try {
            // The reader thread waits, because the next row overwrites the entries.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    handle(event);
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        }
    }

    private void handle(TransactionEvent event) {
        Frame2 frame = (Frame2) event.getSource();
        if (frame != TablePoller.getTableRequest(poller)) {
            return;
        }
        Transaction transaction = frame.getTransaction();
        if (event.getStatus() != 0 || transaction.hasFailures()) {
            TablePoller.fireTransition(poller, 0);
            return;
        }
        if (frame.getLength() > 20) {
            TablePoller.getTable(poller).handleResponse(transaction.getEntries());
            TablePoller.restartPollerAt(poller, transaction.getFirstEntry().getInstance());
        }
        if (frame.isComplete()) {
            TablePoller.pausePoller(poller);
        }
    }
}
