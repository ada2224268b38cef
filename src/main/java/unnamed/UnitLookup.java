package unnamed;

/**
 * Finds the item at a location among a set of items.
 */
public class UnitLookup {
    private final SourceItem[] items;

    public UnitLookup(SourceItem[] items) {
        Checks.checkArray(items, false);
        this.items = items;
    }

    /** The item at location, or null. */
    public SourceItem find(PhysicalLocation location) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].getLocation().equals(location)) {
                return items[i];
            }
        }
        return null;
    }
}
