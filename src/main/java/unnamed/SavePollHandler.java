/*
 * Maps the reply to a configuration save poll onto the controller's state. The reply is acted on
 * only if it comes from the controller's pending frame, has event status 0 and no failed entries.
 * In that case the first entry's integer value picks the state; otherwise the handler logs the
 * reason. Each branch logs a message before setting the state.
 */
package unnamed;

public class SavePollHandler implements Command {
    private final PollController controller;

    public SavePollHandler( PollController controller )
    {
        this.controller = controller;
    }

    /**
     * Every path ends in setState. A reply for another frame, a non-zero event status, or any
     * failed entry resets progress to 0.
     */
    public void onEvent(TransactionEvent event) {
        this.controller.logMessage( "Save poll reply arrived" );
            // equals is called on the pending frame, so a null pending frame fails the first test
            // instead of throwing.
            if(this.controller.getPendingFrame() != null
                  && this.controller.getPendingFrame().equals(event.getSource())) {
            if(event.getStatus() == 0) {
                int value;

                Transaction trans = this.controller.getPendingFrame().getTransaction();
                if (!trans.hasFailures()) {
                    value =
                        ((IntegerVarbind)trans.getEntries()[0]).getValue();

                    this.controller.logMessage( "Config save poll value - " + 
                                        value );
                    // Poll values 1 and 2 map to state 3, 3 maps to state 5, and 4 maps to state
                    // 4. Anything else, including 0 and negatives, maps to state 0.
                    switch (value) {
                    case 1:
                    case 2:
                        this.controller.logMessage( "Config save poll still going" );
                        this.controller.setState( 3 );
                        break;
                    case 3:
                        this.controller.logMessage( "Config save poll succeeded" );
                        this.controller.setState( 5 );
                        break;
                    case 4:
                        this.controller.logMessage( "Config save poll failed" );
                        this.controller.setState( 4 );
                        break;
                    default:
                        this.controller.logMessage( "Config save poll idle" );
                        this.controller.setState( 0 );
                    }
                } else { // Save poll request failed
                    // Status 66 on any entry counts as a timeout. Both branches set state 0; the
                    // other one also logs every entry's status through describe.
                    if (trans.hasStatus(66)) { // Timeout
                        this.controller.logMessage( "Save poll reply timeout" );
                        this.controller.setState( 0 );
                    } else { // There were problems with the transaction
                        this.controller.logMessage( "Save poll reply transaction problems" );
                        this.controller.logMessage(trans.describe());
                        this.controller.setState(0);
                    }
                }
            } else { // Bad transaction
                this.controller.logMessage( "Config save poll bad transaction" );
                this.controller.setState(0);
            }
        } else { // No pending frame, or the event is for another frame
            this.controller.logMessage( "Config save poll null transaction" );
            this.controller.setState(0);
        }
    }
}
