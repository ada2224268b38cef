package unnamed;

/**
 * Makes the rows of a table of parts for an enclosure, and the rows of a slot range at a port.
 */
public abstract class AbstractDescriptorFactory
{
    public abstract RowEntry[] descriptorsFor( Enclosure enclosure );

    public abstract RowEntry[] descriptorsForSlot( Enclosure enclosure, SlotRange range, int port );
}
