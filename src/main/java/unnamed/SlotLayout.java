package unnamed;

/**
 * The layout of an enclosure: a range starts at its first slot of its kind, or at the kind's
 * first where the enclosure has fewer.
 */
public class SlotLayout implements LocationProvider
{
    private final Enclosure enclosure;

    public SlotLayout( Enclosure enclosure )
    {
        this.enclosure = enclosure;
    }

    public PhysicalLocation locationFor( SlotRange range )
    {
        try
        {
            return PhysicalLocation.lookup( enclosure, range.getLocationKind(), range.getFirst() );
        }
        catch ( IllegalArgumentException e )
        {
            return PhysicalLocation.lookup( enclosure, range.getLocationKind(), 1 );
        }
    }
}
