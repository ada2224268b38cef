package unnamed;

/**
 * The ring locks of the System/Controls page as Refresh All and Commit All see them: a commit
 * writes the locks the user set (through the ConfigPanel) and takes them as reported; a refresh
 * drops those not written and reads the lock values again.
 */
public class RingLockModel extends TerminalModel {
    private final LockStatusPanel locks;
    private final ConfigPanel sender;

    public RingLockModel(LockStatusPanel locks, ConfigPanel sender) {
        super(new IntegerVarbind[] {new IntegerVarbind(Destination.LOCAL, 558), new IntegerVarbind(Destination.LOCAL, 560),
            new IntegerVarbind(Destination.LOCAL, 559), new IntegerVarbind(Destination.LOCAL, 561)});
        this.locks = locks;
        this.sender = sender;
    }

    public Transaction getReadTransaction() {
        locks.deactivate();
        return super.getReadTransaction();
    }

    public Transaction takeChanges() {
        Transaction write = new Transaction();
        sender.start(write);
        if (write.getEntryCount() == 0) {
            return null;
        }
        locks.release();
        return write;
    }
}
