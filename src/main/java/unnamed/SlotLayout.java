package unnamed;

/**
 * The layout of the terminal's enclosure: a range starts at its first slot of its kind, or at
 * the kind's first where the enclosure has fewer.
 */
public class SlotLayout implements LocationProvider
{
    private final SlotHost slots;

    public SlotLayout( SlotHost slots )
    {
        this.slots = slots;
    }

    public PhysicalLocation locationFor( SlotRange range )
    {
        try
        {
            return PhysicalLocation.lookup( slots.getState(), range.getLocationKind(), range.getFirst() );
        }
        catch ( IllegalArgumentException e )
        {
            return PhysicalLocation.lookup( slots.getState(), range.getLocationKind(), 1 );
        }
    }
}
