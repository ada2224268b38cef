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
    public TrackDescriptorFactory(final LocationProvider params)
    {
        Checks.notNull( params );
        this.source = params;
        
        // Each call builds a descriptor from the source's location for that range; the returned
        // row is not kept.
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
     * Maps a port to its kind: FOUR_PORT 1 to 4 main and 5 extended, TEN_PORT 1 to 10 main and 11
     * to 12 extended, THREE_PORT 1 to 3 main and 4 extended. Other enclosures stay MAIN.
     */
    public PhysicalLocation buildDescriptor( final Enclosure e, final int i )
    {
        LocationKind k = LocationKind.MAIN;
        if ( e == Enclosure.FOUR_PORT )
        {
            k = this.rangeKind( i, 1, 4, 5 );
        }
        else if ( e == Enclosure.TEN_PORT )
        {
            k = this.rangeKind( i, 1, 10, 12 );
        }
        else if ( e == Enclosure.THREE_PORT )
        {
            k = this.rangeKind( i, 1, 3, 4 );
        }
        else
        {
            assert false;
        }
        return makeRef( e, k, i );
    }

    private LocationKind rangeKind( final int i, final int min, final int rfigL,
            final int rfigH )
    {
        if ( i >= min && i <= rfigL )
        {
            return LocationKind.MAIN;
        }

        if ( i > rfigL && i <= rfigH )
        {
            return LocationKind.EXTENDED;
        }
        // Ports outside min..rfigH yield null, and makeRef then passes a null kind to lookup.
        return null;
    }

    /**
     * This inverts makeRef for FOUR_PORT and TEN_PORT, where extended port 1 gives 5 and 11
     * respectively. A THREE_PORT extended location returns -1 after the assert.
     */
    public static int indexOf( final PhysicalLocation ref )
    {
        int index = -1;
        final Enclosure e = ref.getEnclosure( );
        final LocationKind k = ref.getKind( );
        final int port = ref.getPort( );
        if ( k == LocationKind.MAIN )
        {
            index = port;
        }
        else if ( k == LocationKind.EXTENDED )
        {
            if ( e == Enclosure.FOUR_PORT )
            {
                index = port + 4;
            }
            else if ( e == Enclosure.TEN_PORT )
            {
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
        // Extended locations are converted to a local port, e.g. TEN_PORT 12 becomes 2; for other
        // enclosures they always map to 1.
        int localIndex = i;
        if ( k == LocationKind.EXTENDED )
        {
            if ( e == Enclosure.FOUR_PORT )
            {
                localIndex = i - 4;
            }
            else if ( e == Enclosure.TEN_PORT )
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
            // There is no location for this combination, including out-of-range ports.
            throw new IllegalArgumentException( );
        }

        return ref;
    }

    @Override
    public RowEntry[] descriptorsFor( final Enclosure req )
    {
        RowEntry[] out;
        
        Checks.notNull( req );
        
        if ( req == Enclosure.FOUR_PORT )
        {
            out = firstGroup( );
        }
        else if ( req == Enclosure.TEN_PORT )
        {
            out = secondGroup( );
        }
        else if  ( req == Enclosure.THREE_PORT )
        {
            out = thirdGroup( );
        }
        else
        {
            // Unknown enclosures yield an empty array when assertions are off.
            out = new RowEntry[] { };
            assert false : req;
        }
        
        return out;
    }

    @Override
    public RowEntry[] descriptorsForSlot( final Enclosure e,
            final SlotRange range, final int port )
    {
        final RowEntry[] entries;
        
        if ( range == SlotRange.PAIRED )
        {
            // A paired slot yields two rows, the second for PAIRED_COMPANION at the same port.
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
        final PhysicalLocation ref = makeRef( e, range.getLocationKind( ), port );
        
        return this.createDescriptor(range, ref);
    }
    
    public RowEntry createDescriptor(final SlotRange range, final PhysicalLocation ref)
        {
            RangeRowEntry out = null;
            
            try
            {
                out = new RangeRowEntry(range, this.source.locationFor(range), ref, range.getFirst(), range.getLast());
            }
            catch ( final Exception e )
            {
                // With assertions disabled, a failure returns null.
                assert false;
            }
            return out;
        }

    private RowEntry[] firstGroup( )
    {
        return this.groupFor( Enclosure.FOUR_PORT );
    }

    private RowEntry[] secondGroup( )
    {
        return this.groupFor( Enclosure.TEN_PORT );
    }
    
    private RowEntry[] thirdGroup( )
    {
        return this.groupFor( Enclosure.THREE_PORT );
    }

    private RowEntry[] groupFor( final Enclosure e )
    {
        final List<RowEntry> rows = new ArrayList<RowEntry>( );
        // Each group is a single DEFAULT row at port 1.
        rows.addAll( Arrays.asList( this.descriptorsForSlot( e,
                SlotRange.DEFAULT, 1 ) ) );
        return rows.toArray( new RowEntry[rows.size( )] );
    }
}
