package unnamed;

/** handles switch reply events */
public class SwitchReplyHandler implements Command
{
    private final PollController log;

    public SwitchReplyHandler(PollController controller)
    {
        this.log = controller;
    }

    /**
     * State 6 is set only for a reply from the active source with status 0 and a transaction
     * without failures. Every other path logs and sets state 0.
     */
    public void onEvent(TransactionEvent cev)
        {
            log.logMessage("Switch reply arrived");

            // A null pending frame goes straight to the final branch.
            if ( log.getPendingFrame() != null && log.getPendingFrame( ).equals(cev.getSource()) )
            {
                    // process the transaction
                    if ( cev.getStatus() == 0 ) {
                    Transaction transaction = log.getPendingFrame( ).getTransaction();
                    if ( transaction.hasFailures( ) ) {
                                    log.logMessage("Switch reply transaction problems");
                                    log.logMessage(transaction.describe());
                                    log.setState(0);
                                 } else {
                                    log.logMessage("Switch OK");
                                    log.setState(6);
                                }
                        } else {
                            // abnormal completion
                        log.logMessage("Config switch bad transaction");
                        log.setState(0);
                         }
               } else {
                log.logMessage("Config switch null transaction");
                log.setState(0);
         }
    }
}
