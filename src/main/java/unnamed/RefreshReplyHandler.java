/*
 * Checks a refresh reply against the controller's pending frame, its status and its transaction
 * failures. It logs each step and sets the controller to state 0 at the first failed check or to
 * state 1 when all pass.
 */
package unnamed;

public class RefreshReplyHandler
  implements Command {

  private final PollController controller;

  public RefreshReplyHandler(PollController controller) {
    this.controller = controller;
  }

  /**
   * The checks run in order and the first one that fails returns. A missing pending frame counts
   * as a mismatch with the event's source.
   */
  public void onEvent(TransactionEvent event) {
    (controller).logMessage("Refresh reply arrived");

    // make sure we have the same transaction id
    if(((controller).getPendingFrame() == null) || !(controller).getPendingFrame().equals(event.getSource())) {
      (controller).logMessage("Config refresh null transaction");
      (controller).setState(0);
      return;
    }

    // now check the status
    if(event.getStatus() != 0) {
      (controller).logMessage("Config refrsh bad transaction");
      (controller).setState(0);
      return;
    }

    // and the wonky result
    final Transaction result = (controller).getPendingFrame().getTransaction();
    // On failures the transaction's description is logged as well, before the state is set to 0.
    if(result.hasFailures()) {
      (controller).logMessage("Refresh reply transaction problems");
      (controller).logMessage(result.describe());
      (controller).setState(0);
      return;
    }

    (controller).logMessage("Refresh OK");
    (controller).setState(1);

  }

}
