package unnamed;

/**
 * The model behind an editable page: a BaseTablePanel that knows whether the user has changed it
 * since it was last read, and whether it may be edited.
 */
public abstract class BaseEditable extends BaseTablePanel {
    private boolean modified;
    private boolean enabled = true;

    public BaseEditable(String name) {
        super(name);
    }

    /** Tells of a change; edited is true when the user made it, false when it was read. */
    public void fireChange(boolean edited) {
        modified = edited;
        notifyChanged();
    }

    public boolean isModified() {
        return modified;
    }

    public void setEnabledState(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyChanged();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
}
