/*
 * Handles a switch reply by checking that it belongs to the controller's pending frame. It moves
 * the controller to state 6 on success or to state 0 on any problem, logging each outcome.
 */
package unnamed;

/** handles switch reply events */
public class SwitchReplyHandler implements Command
{
    private final PollController controller;

    public SwitchReplyHandler(PollController controller)
    {
        this.controller = controller;
    }

    public void onEvent(TransactionEvent event)
        {
            controller.logMessage("Switch reply arrived");

            // A null pending frame goes straight to the final branch.
            if ( controller.getPendingFrame() != null && controller.getPendingFrame( ).equals(event.getSource()) )
            {
                    // process the transaction
                    if ( event.getStatus() == 0 ) {
                    // Reached only for status 0, which counts as normal completion.
                    Transaction transaction = controller.getPendingFrame( ).getTransaction();
                    // Even a normally completed reply fails if its transaction reports failures;
                    // the transaction's description is then logged as well.
                    if ( transaction.hasFailures( ) ) {
                                    controller.logMessage("Switch reply transaction problems");
                                    controller.logMessage(transaction.describe());
                                    controller.setState(0);
                                 } else {
                                    controller.logMessage("Switch OK");
                                    controller.setState(6);
                                }
                        } else {
                            // abnormal completion
                        controller.logMessage("Config switch bad transaction");
                        // Any non-zero status is treated as a bad transaction.
                        controller.setState(0);
                         }
               } else {
                // Reached when no frame is pending or when the reply comes from a different frame.
                controller.logMessage("Config switch null transaction");
                controller.setState(0);
         }
    }
}
