package unnamed;

/**
 * A reply from the terminal: its source frame and status; TransactionEvent is the one kind.
 */
public interface RefreshReply {
    Object getSource();

    int getStatus();
}
