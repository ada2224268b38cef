package unnamed;

/**
 * A poller of the terminal that its ConfigSource names.
 */
public abstract class BasePoller {
    private final ConfigSource source;

    protected BasePoller(ConfigSource source, Binding binding) {
        Checks.checkNotNull(source);
        this.source = source;
    }

    /** The terminal's address, by which its connection is found. */
    public SavedState getTargetId() {
        return new SavedState(source.getValue().toString());
    }
}
