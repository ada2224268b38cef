package unnamed;

/**
 * The layout of a table of parts: the location each slot range starts at.
 */
public interface LocationProvider
{
    public PhysicalLocation locationFor( SlotRange range );
}
