package unnamed;

/**
 * An item of the terminal at a location, in a slot range.
 */
public interface SourceItem {

    public PhysicalLocation getLocation();

    public PhysicalLocation[] getLocations();

    public SlotRange getRange();

    public boolean isValid();
}
