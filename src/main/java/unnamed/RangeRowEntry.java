package unnamed;

/**
 * A row of a slot range (which starts at start and spans slots first to last) at one location.
 */
public class RangeRowEntry extends RowEntry
{
    private final SlotRange range;

    public RangeRowEntry( SlotRange range, PhysicalLocation start, PhysicalLocation location, int first, int last )
    {
        super( location, null );
        Checks.checkNotNull( range, start );
        this.range = range;
    }

    /** Rows of the same range at the same location are the same row. */
    public boolean equals( Object o )
    {
        return o instanceof RangeRowEntry && ((RangeRowEntry) o).range == range
                && ((RangeRowEntry) o).getLocation().equals( getLocation() );
    }

    public int hashCode()
    {
        return getLocation().hashCode() * 31 + range.hashCode();
    }
}
