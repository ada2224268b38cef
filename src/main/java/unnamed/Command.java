package unnamed;

/**
 * Receives the replies to a request sent with RadioConnection.send.
 */
public interface Command {
    void onEvent(TransactionEvent event);
}
