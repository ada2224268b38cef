package unnamed;

import javax.swing.SwingUtilities;

/**
 * Takes the reply to a TablePoller's first-row request: the poller goes on from the position the
 * table picks. A failure is event 0.
 */
public class RowListener implements Command {
    private final TablePoller poller;

    public RowListener(TablePoller poller) {
        this.poller = poller;
    }

    public void onEvent(final TransactionEvent event) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Frame2 frame = (Frame2) event.getSource();
                if (frame != TablePoller.getRowRequest(poller)) {
                    return;
                }
                if (event.getStatus() != 0 || frame.getTransaction().hasFailures()) {
                    TablePoller.fireTransition(poller, 0);
                } else {
                    Oid position = TablePoller.getPosition(poller);
                    TablePoller.resumePollerAt(poller,
                            TablePoller.getTable(poller).pickNewer(position, frame.getTransaction().getEntries()));
                }
            }
        });
    }
}
