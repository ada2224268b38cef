package unnamed;

/**
 * The entries of a request and their reply statuses; Transaction is the one kind.
 */
public interface TransactionResult {
    void addEntry(BaseParameter entry);

    Object[] getEntries();

    boolean hasFailures();

    boolean hasStatus(int status);

    String describe();
}
