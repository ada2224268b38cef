/*
 * Builds row descriptors for slot ranges and maps enclosure port numbers to physical locations. A
 * LocationProvider supplies each range's location, and createDescriptor joins it with a location
 * that makeRef finds through PhysicalLocation.lookup. buildDescriptor decides slot or fan from the
 * port number, makeRef turns fan numbers into local fan indexes, and indexOf turns them back for
 * FOUR_SLOT and TEN_SLOT. descriptorsFor returns per-enclosure groups built from the DEFAULT range
 * at port 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TrackDescriptorFactory extends AbstractDescriptorFactory
{
    private final LocationProvider source;

    /**
     * Constructs a new static descriptor factory to produce any required packet
     * descriptor instances.
     */
    public TrackDescriptorFactory(final LocationProvider source)
    {
        Checks.checkNotNull( source );
        this.source = source;
        
        // Each call runs createDescriptor, so a failure building any of these eight rows ends
        // construction.
        this.registerType(SlotRange.PRIMARY);
        this.registerType(SlotRange.PAIRED);
        this.registerType(SlotRange.ADVANCED);
        this.registerType(SlotRange.STANDARD);
        this.registerType(SlotRange.EXPANSION);
        this.registerType(SlotRange.AUXILIARY);
        this.registerType(SlotRange.PERIPHERAL);
        this.registerType(SlotRange.SPARE);
    }
    
    private void registerType( final SlotRange r )
    {
        final PhysicalLocation ref = this.source.locationFor( r );
        
        this.createDescriptor(r, ref);
    }
    
    /**
     * Maps a port to its kind: FOUR_SLOT 1 to 4 slots and 5 fan, TEN_SLOT 1 to 10 slots and 11
     * to 12 fan, THREE_SLOT 1 to 3 slots and 4 fan. Other enclosures stay SLOT.
     */
    public PhysicalLocation buildDescriptor( final Enclosure e, final int i )
    {
        // Starts as SLOT, so any enclosure other than the three handled keeps it when assertions
        // are off.
        LocationKind k = LocationKind.SLOT;
        if ( e == Enclosure.FOUR_SLOT )
        {
            // Example: FOUR_SLOT port 5 is past 4 and within 5, so FAN; makeRef then looks up fan
            // 1.
            k = this.rangeKind( i, 1, 4, 5 );
        }
        else if ( e == Enclosure.TEN_SLOT )
        {
            k = this.rangeKind( i, 1, 10, 12 );
        }
        else if ( e == Enclosure.THREE_SLOT )
        {
            k = this.rangeKind( i, 1, 3, 4 );
        }
        else
        {
            assert false;
        }
        return makeRef( e, k, i );
    }

    private LocationKind rangeKind( final int i, final int min, final int lastSlot,
            final int lastFan )
    {
        // Both bounds are inclusive, and the fan band starts right after lastSlot.
        if ( i >= min && i <= lastSlot )
        {
            return LocationKind.SLOT;
        }

        if ( i > lastSlot && i <= lastFan )
        {
            return LocationKind.FAN;
        }
        // Ports outside min..lastFan yield null, and makeRef then passes a null kind to lookup.
        return null;
    }

    /**
     * This inverts makeRef for FOUR_SLOT and TEN_SLOT, where fan 1 gives 5 and 11
     * respectively. A THREE_SLOT fan location returns -1 after the assert.
     */
    public static int indexOf( final PhysicalLocation ref )
    {
        // Stays -1 for a FAN location in any enclosure other than FOUR_SLOT and TEN_SLOT.
        int index = -1;
        final Enclosure e = ref.getEnclosure( );
        final LocationKind k = ref.getKind( );
        final int port = ref.getIndex( );
        if ( k == LocationKind.SLOT )
        {
            // Slot ports carry the same number in both directions, so there is no offset.
            index = port;
        }
        else if ( k == LocationKind.FAN )
        {
            if ( e == Enclosure.FOUR_SLOT )
            {
                index = port + 4;
            }
            else if ( e == Enclosure.TEN_SLOT )
            {
                // Example: TEN_SLOT fan 2 gives 12, the number buildDescriptor maps back to that
                // fan.
                index = port + 10;
            }
            else
            {
                assert false;
            }
        }
        else
        {
            throw new IllegalArgumentException( );
        }
        return index;
    }

    private static PhysicalLocation makeRef( final Enclosure e,
            final LocationKind k, final int i )
    {
        // Fan locations are converted to a local port, e.g. TEN_SLOT 12 becomes 2; for other
        // enclosures they always map to 1.
        int localIndex = i;
        if ( k == LocationKind.FAN )
        {
            if ( e == Enclosure.FOUR_SLOT )
            {
                localIndex = i - 4;
            }
            else if ( e == Enclosure.TEN_SLOT )
            {
                localIndex = i - 10;
            }
            else
            {
                localIndex = 1;
            }
        }
        final PhysicalLocation ref =
                PhysicalLocation.lookup( e, k, localIndex );
        if ( ref == null )
        {
            // Any combination that lookup returns null for is rejected here instead of being
            // returned.
            throw new IllegalArgumentException( );
        }

        return ref;
    }

    @Override
    public RowEntry[] descriptorsFor( final Enclosure enclosure )
    {
        RowEntry[] out;
        
        Checks.checkNotNull( enclosure );
        
        if ( enclosure == Enclosure.FOUR_SLOT )
        {
            out = firstGroup( );
        }
        else if ( enclosure == Enclosure.TEN_SLOT )
        {
            out = secondGroup( );
        }
        else if  ( enclosure == Enclosure.THREE_SLOT )
        {
            out = thirdGroup( );
        }
        else
        {
            // Unknown enclosures get an empty array, and an assertion failure when assertions are
            // on.
            out = new RowEntry[] { };
            assert false : enclosure;
        }
        
        return out;
    }

    @Override
    public RowEntry[] descriptorsForSlot( final Enclosure e,
            final SlotRange range, final int port )
    {
        final RowEntry[] entries;
        
        // A PAIRED range gives two rows for the same port, the second from PAIRED_COMPANION; every
        // other range gives one.
        if ( range == SlotRange.PAIRED )
        {
            entries = new RowEntry[] {this.rowFor(e, SlotRange.PAIRED, port), this.rowFor(e, SlotRange.PAIRED_COMPANION, port)};
        }
        else
        {
            entries = new RowEntry[] {this.rowFor(e, range, port)};
        }
        
        return entries;
    }

    private RowEntry rowFor( final Enclosure e, final SlotRange range,
            final int port )
    {
        // Here the kind comes from the range, not from the port number as in buildDescriptor.
        final PhysicalLocation ref = makeRef( e, range.getLocationKind( ), port );
        
        return this.createDescriptor(range, ref);
    }
    
    public RowEntry createDescriptor(final SlotRange range, final PhysicalLocation ref)
        {
            RangeRowEntry out = null;
            
            try
            {
                // The row holds both the provider's location for the range and ref, plus the
                // range's first and last values.
                out = new RangeRowEntry(range, this.source.locationFor(range), ref, range.getFirst(), range.getLast());
            }
            catch ( final Exception e )
            {
                // A failure is passed on, so no null row reaches the callers.
                throw new IllegalStateException( e );
            }
            return out;
        }

    private RowEntry[] firstGroup( )
    {
        return this.groupFor( Enclosure.FOUR_SLOT );
    }

    private RowEntry[] secondGroup( )
    {
        return this.groupFor( Enclosure.TEN_SLOT );
    }
    
    private RowEntry[] thirdGroup( )
    {
        return this.groupFor( Enclosure.THREE_SLOT );
    }

    private RowEntry[] groupFor( final Enclosure e )
    {
        final List<RowEntry> rows = new ArrayList<RowEntry>( );
        // Each group holds only the rows descriptorsForSlot gives for SlotRange.DEFAULT at port 1,
        // copied into a new array.
        rows.addAll( Arrays.asList( this.descriptorsForSlot( e,
                SlotRange.DEFAULT, 1 ) ) );
        return rows.toArray( new RowEntry[rows.size( )] );
    }
}
