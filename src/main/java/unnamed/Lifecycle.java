package unnamed;

/**
 * What an EventRouter polls for: the requests of one poll, and what becomes of its reply.
 */
public interface Lifecycle {

    /** Adds this poll's request entries; a poll with none is not sent. */
    public void appendRequests(Transaction transaction);

    /** The reply entries, in the order they were requested. */
    public void handleResponse(Object[] entries);

    /** The request whose reply failed, or that had none by the next poll. */
    public void handleFailure(Transaction transaction);
}
