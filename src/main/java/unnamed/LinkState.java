package unnamed;

/**
 * Whether the terminal's set-up port link is enabled (ENABLED_OID, a TruthValue). A change is
 * kept for File > Commit All; isChanged tells whether there is one.
 */
public class LinkState extends NamedItem implements Lifecycle {
    static final int ENABLED_OID = 1120;
    private final TerminalModel model = new TerminalModel(new BaseParameter[] {new IntegerVarbind(Destination.LOCAL, ENABLED_OID, 0)});
    private final EventRouter reader;
    private boolean enabled;
    private boolean changed;

    public LinkState(ConfigSource source) {
        super("Set-up Port");
        reader = new EventRouter(this, source, null);
    }

    public TerminalModel getModel() {
        return model;
    }

    /** Reads the state from the terminal. */
    public void read() {
        reader.poll();
    }

    public void appendRequests(Transaction transaction) {
        transaction.addEntry(new IntegerVarbind(Destination.LOCAL, ENABLED_OID, 0));
    }

    public void handleResponse(Object[] entries) {
        enabled = ((IntegerVarbind) entries[0]).getValue() == 1;
        changed = false;
        setLoaded(true);
    }

    public void handleFailure(Transaction transaction) {
    }

    /** Takes in the state as last read by Refresh All or Commit All. */
    public void reload() {
        handleResponse(model.getReadTransaction().getEntries());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (enabled != this.enabled) {
            this.enabled = enabled;
            changed = true;
            model.setValue(0, BinaryCodec.fromTruthValue(enabled));
            notifyChanged(false);
        }
    }

    public boolean isChanged() {
        return changed;
    }
}
