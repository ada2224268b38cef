package unnamed;

/**
 * A row of a table of the terminal's parts: the location it shows and its text.
 */
public abstract class RowEntry {
    private final PhysicalLocation location;
    private final String description;

    protected RowEntry(PhysicalLocation location, String description) {
        Checks.checkNotNull(location);
        this.location = location;
        this.description = description;
    }

    public PhysicalLocation getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    /** The text of the row: the description, or the location's name when there is none. */
    public String getDisplayText() {
        return description != null ? description : location.toString();
    }
}
