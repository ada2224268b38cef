/*
 * Handles the reply to a config poll switch request. It checks that the reply belongs to the
 * poller's pending frame and arrived with status 0, then maps the first entry's integer to a
 * poller state. Each failure path logs a reason and sets state 0.
 */
package unnamed;

public class SwitchPollHandler implements Command {
    private final PollController poller;

    public SwitchPollHandler(PollController poller) {
        this.poller = poller;
    }

    public void onEvent(TransactionEvent reply) {
        poller.logMessage("Switch poll reply arrived");
        // With no pending frame, or a reply for another frame, the poller resets instead of
        // reading the reply.
        if (poller.getPendingFrame() == null || !poller.getPendingFrame().equals(reply.getSource())) {
            poller.logMessage("Config poll switch null transaction");
            poller.setState(0);
            return;
        }
        if (reply.getStatus() != 0) {
            poller.logMessage("Config poll switch bad transaction");
            poller.setState(0);
            return;
        }

        Transaction result = poller.getPendingFrame().getTransaction();
        if (result.hasFailures()) {
            // Status 66 is logged as a timeout; every other failure also logs the transaction's
            // description.
            if (result.hasStatus(66)) {
                poller.logMessage("Switch poll reply timeout");
                poller.setState(0);
            } else {
                poller.logMessage("Switch poll reply transaction problems");
                poller.logMessage(result.describe());
                poller.setState(0);
            }
        } else {
            // Only the first entry is read.
            IntegerVarbind status = (IntegerVarbind) result.getEntries()[0];
            int value = status.getValue();
            poller.logMessage("Config poll switch value - " + value);
            // 3 maps to state 8, 4 to state 9, 1 or 2 to state 7, and any other value to state 0.
            switch (value) {
                case 3:
                    poller.logMessage("Config poll switch succeeded");
                    poller.setState(8);
                    break;
                case 4:
                    poller.logMessage("Config poll switch failed");
                    poller.setState(9);
                    break;
                case 2:
                case 1:
                    poller.logMessage("Config poll switch still going");
                    poller.setState(7);
                    break;
                default:
                    poller.logMessage("Config poll switch idle");
                    poller.setState(0);
                    break;
            }
        }
    }
}
