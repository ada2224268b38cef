package unnamed;

/**
 * The state shown for a row of the parts table: INITIAL until read, then the plug-in's status.
 * A warning is shown as such, an ok state plainly.
 */
public final class RowState {
    public static final RowState INITIAL = new RowState("Checking", "The status has not been read yet.", false, false);
    private final String label;
    private final String description;
    private final boolean ok;
    private final boolean warning;

    public RowState(String label, String description, boolean ok, boolean warning) {
        this.label = label;
        this.description = description;
        this.ok = ok;
        this.warning = warning;
    }

    /** A protected unit's state: ok while active or standing by. */
    public static RowState fromOperState(OperState state) {
        return new RowState(state.getLabel(), "Protected unit, " + state.getLabel().toLowerCase(), state != OperState.DEFAULT, false);
    }

    public boolean equals(Object o) {
        return o instanceof RowState && ((RowState) o).label.equals(label) && ((RowState) o).ok == ok
                && ((RowState) o).warning == warning;
    }

    public int hashCode() {
        return label.hashCode();
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isWarning() {
        return warning;
    }

    /** The state of a plug-in: OK is ok, CHECKING neither, any other a warning. */
    public static RowState fromStatus(PlugInStatus status) {
        return new RowState(status.getLabel(), status.getDescription(), status == PlugInStatus.OK,
            status != PlugInStatus.OK && status != PlugInStatus.CHECKING);
    }
}
