package unnamed;

/**
 * Keeps a record of the results an AuditedForwarder forwards.
 */
public interface Auditor {
    void record(CommandResult result);
}
