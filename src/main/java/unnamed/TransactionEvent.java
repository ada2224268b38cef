package unnamed;

import java.util.EventObject;

/**
 * Class for transaction event objects. Extends EventObject class.
 *
 */
public class TransactionEvent extends EventObject implements RefreshReply {
    private int status;

    /**
     * Constructor.
     *
     * @param source source of the event
     * @param status returned with the event
     */
    public TransactionEvent( Frame2 source, int status ) {
        super( source );
        this.status = status;
    }

    /**
     * getStatus method returns the status of the event.
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * Gets the transaction related to the event
     *
     * @return transaction related to the frame
     */
    public Transaction getTransaction() {
        // The constructor accepts only a Frame2 as source, so this cast holds. The frame's
        // transaction is read at call time, not captured when the event is built.
        return ((Frame2)getSource()).getTransaction();
    }
}
