package unnamed;

/**
 * A table that a TablePoller keeps up to date: it fills the poller's requests and takes its rows.
 */
public interface TableSource {
    /** Adds the request for the rows after position. */
    void prepareRequest(Transaction transaction, Oid position);

    /** Adds the request for the index of the latest row. */
    void prepareLatest(Transaction transaction);

    /** Adds the request for the index of the first row kept. */
    void prepareRows(Transaction transaction);

    /** -1, 0 or 1 as the latest index (the reply value) is below, at or above position. */
    int locate(Oid position, Object value);

    /** The position to go on from, given the reply to the first-row request. */
    Oid pickNewer(Oid position, Object[] values);

    /** Takes one row of the table. */
    void handleResponse(Object[] row);
}
