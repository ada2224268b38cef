/*
 * Polls a device for packed RMON counter blocks and turns them into per-set deltas for display.
 * appendRequests asks for one octet-string entry, and handleResponse maps the entry's instance
 * number to one of six sample sets. unpackSamples decodes the bytes into the live counters of
 * three groups; the third group depends on whether the range is ADVANCED. The first packet of a
 * set sets baselines in historyA and historyC, and later packets go through computeDeltas into
 * historyB, read by sampleAt. StateStore keeps baselines and flags per destination for
 * restoreState.
 */
package unnamed;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class RmonMonitor extends PollingBase implements Updatable, MonitorControl
{
    private SyncEngine        controller        = null;
    private InterfaceCounters firstStats        = new InterfaceCounters();
    private Dot3StatsTable    secondStats       = new Dot3StatsTable();
    private SwitchFrameCounters     thirdStats        = new SwitchFrameCounters();

    private SwitchStatsCounters     fourthStats       = new SwitchStatsCounters();
    /**
     * One flag per sample set, indexes 0 to 5; true means the next packet for that set becomes its
     * baseline instead of a delta.
     */
    private boolean[]         resetPending      =
    { true, true, true, true, true, true };
    /**
     * Set when computeDeltas sees a counter fall below a stored value; cleared by onReset and
     * resetMonitor, and isHealthy reports its inverse.
     */
    private boolean           stalled           = false;
    /**
     * Baseline sample arrays per set, saved to StateStore when a baseline is taken and reloaded by
     * restoreState.
     */
    private List              historyA          = new ArrayList();
    /**
     * Latest deltas per set, returned by sampleAt; initHistory fills it with six zeroed sets, and
     * later updates only replace entries.
     */
    private List              historyB          = new ArrayList();
    /**
     * Per set, the baseline or the last delta; computeDeltas tests new values against it as well
     * as against historyA.
     */
    private List              historyC          = new ArrayList();
    private boolean           running           = false;
    /**
     * Start stamp of the current run, written and read by ElapsedTimer through the static
     * accessors at the end of this class, and overwritten by restoreState.
     */
    private long              elapsedMillis     = 0;
    private ElapsedTimer      timer             = new ElapsedTimer(this);
    private final boolean     isAdvanced;
    private final ConfigSource config;

    /**
     * Construct packet monitor
     * 
     * @param ccid unique id for this component
     * @param cfg access to config manager
     * @param inf network communication interface
     * @param ranges description of ranges available
     */
    public RmonMonitor( final String ccid, final ConfigSource cfg,
            final Binding inf, final SlotRange ranges )
    {
        super( ccid );
        Checks.checkNotNull( ranges );
        // Decides which third counter group collectStats and unpackSamples use and which entry
        // appendRequests asks for.
        this.isAdvanced = isAdvancedRange( ranges );
        this.controller = new SyncEngine( this, cfg, inf );
        this.config = cfg;
        initHistory( );
    }

    private void initHistory( )
    {
        final ChannelInfo[] data = collectStats( );

        // The same zeroed array goes into all six positions; this class later replaces entries
        // with set instead of writing into that array.
        for ( int i = 0; i < 6; i++ )
        {
            this.historyB.add( i, data );
        }
    }

    private ChannelInfo[] collectStats( )
    {
        // Builds a zeroed template holding one clone of each counter from the first, second and
        // chosen third group, in that order. Example: group sizes 9, 4 and 5 give 18 entries;
        // index 10 takes second[1] and index 14 takes third[0].
        final ChannelInfo[] first = this.firstStats.getCounters( );
        final ChannelInfo[] second = this.secondStats.getCounters( );
        final ChannelInfo[] third;

        if ( this.isAdvanced )
        {
            third = this.thirdStats.getCounters( );
        }
        else
        {
            third = this.fourthStats.getCounters( );
        }
        final ChannelInfo[] data = new ChannelInfo[first.length + second.length
                + third.length];

        for ( int i = 0; i < data.length; i++ )
        {
            if ( i < first.length )
            {
                // Every group is cloned, so the setValue(0) below leaves the live counter objects
                // that later packets overwrite as they are.
                data[i] = (ChannelInfo) first[i].clone( );
            }
            else if ( i < first.length + second.length )
            {
                data[i] = (ChannelInfo) second[i - first.length].clone( );
            }
            else
            {
                data[i] = (ChannelInfo) third[i - ( first.length + second.length )].clone( );
            }
            data[i].setValue( 0 );
        }
        return data;
    }

    @Override
    public void onSelect( final int iterations )
    {
        this.controller.refresh( );
    }

    @Override
    public void onReset( )
    {
        this.stalled = false;
        StateStore.saveStalled( StateStore.INSTANCE, controller.getDestination( ), stalled );
    }

    @Override
    public void onVisibilityChange( final boolean active )
    {
        // Forwards visibility to the sync engine, which decides whether polling is active.
        this.controller.setActive( active );
    }

    @Override
    public boolean isReadOnly( )
    {
        return false;
    }

    @Override
    public void onInit( )
    {
    }

    @Override
    public void onLayout( )
    {
    }

    @Override
    public void appendRequests( final Transaction transaction )
    {
        // The entry requested differs between ADVANCED and STANDARD ranges; its reply comes back
        // through handleResponse.
        if ( this.isAdvanced )
        {
            transaction.addEntry( new OctetStringVarbind( this.controller.getDestination( ),
                    497, 0 ) );
        }
        else
        {
            transaction.addEntry( new OctetStringVarbind( this.controller.getDestination( ),
                    623, 0 ) );
        }
    }

    @Override
    public void handleResponse( final Object[] data )
    {
        final OctetStringVarbind packet = (OctetStringVarbind) data[0];
        // Instance numbers 1 to 4 go to sets 0 to 3, and 6 and 7 go to sets 4 and 5; 5 and any
        // other number are not unpacked, yet still reach the fireChanged check.
        final int type = packet.getInstance( ).intValue( );
        // Any exception from decoding, including the IllegalArgumentException that unpackSamples
        // throws, ends handling of this packet without a change event.
        try
        {
            final byte[] info = packet.getBytes( );
            // interface type counters
            if ( type >= 1 && type <= 4 )
            {
                unpackSamples( info, type - 1 );
            }
            else if ( type == 6 || type == 7 )
            {
                unpackSamples( info, type - 2 );
            }
            // historyB holds all six sample sets from its start, so every packet is told.
            if ( this.historyB.size( ) == this.resetPending.length )
            {
                fireChanged( );
            }
        }
        catch ( Exception e )
        {

        }
    }

    public void handleFailure( final Transaction transaction )
    {
    }

    public boolean isConnected( )
    {
        // The connection is looked up by a SavedState built from the config value's string; the
        // result is false when none is registered or it is not connected.
        final RadioConnection connection = ConnectionRegistry.getInstance( ).get(
                new SavedState( this.config.getValue( ).toString( ) ) );
        return connection != null && connection.isConnected( );
    }

    private void unpackSamples( final byte[] info, final int index )
    {
        final byte[] longAsInt = new byte[4];
        final byte[] longs = new byte[8];
        long value = 0;
        int offset = 0;

        // Values are written into the live counter objects, so each packet overwrites what the
        // previous one left there.
        try
        {
            final ChannelInfo[] firstCounters = this.firstStats.getCounters( );
            final ChannelInfo[] secondCounters = this.secondStats.getCounters( );
            final ChannelInfo[] thirdCounters;
            final int buffSize;
            if ( this.isAdvanced )
            {
                thirdCounters = this.thirdStats.getCounters( );
                buffSize = this.thirdStats.getSize( );
            }
            else
            {
                thirdCounters = this.fourthStats.getCounters( );
                buffSize = this.fourthStats.getSize( );
            }
            final Sample[] data = new Sample[firstCounters.length
                    + secondCounters.length + thirdCounters.length];

            for ( int i = 0; i < firstCounters.length; i++ )
            {
                // For a first-group counter, getIndex is its byte width, 4 or 8, and also the copy
                // length. 4-byte values go through BinaryCodec; others are read as signed
                // big-endian 8-byte numbers.
                if ( firstCounters[i].getIndex( ) == 4 )
                {
                    // First-group bytes start at firstStats.getIndex() within the packet, shifted
                    // by the widths already read.
                    System.arraycopy( info, offset + this.firstStats.getIndex( ),
                            longAsInt, 0, firstCounters[i].getIndex( ) );
                    offset += 4;
                    value = BinaryCodec.bytesToLong( longAsInt );
                }
                else
                {
                    System.arraycopy( info, offset + this.firstStats.getIndex( ),
                            longs, 0, firstCounters[i].getIndex( ) );
                    offset += 8;
                    value = new BigInteger( longs ).longValue( );
                }
                firstCounters[i].setValue( value );
                data[i] = firstCounters[i];
            }

            // offset counts only the first group's bytes, so their total width must equal
            // secondStats.getCounterCount(); nine 8-byte counters give 72.
            if ( offset != this.secondStats.getCounterCount( ) )
            {
                throw new IllegalStateException(
                "Wrong packed rmon data index!" );
            }

            for ( int i = 0; i < secondCounters.length; i++ )
            {
                // Second-group counters follow directly, 8 bytes each, read big-endian through
                // BigInteger; for example bytes 00 00 00 00 00 00 01 00 give 256.
                System.arraycopy( info, offset, longs, 0, 8 );
                offset += 8;
                value = new BigInteger( longs ).longValue( );
                secondCounters[i].setValue( value );
                data[i + firstCounters.length] = secondCounters[i];
            }

            // After the second group the offset must equal the size the chosen third group
            // reports, or the packet is rejected.
            if ( offset != buffSize )
            {
                throw new IllegalStateException(
                "Wrong packed rmon data index!" );
            }
            for ( int i = 0; i < thirdCounters.length; i++ )
            {
                System.arraycopy( info, offset, longs, 0, 8 );
                offset += 8;
                value = new BigInteger( longs ).longValue( );
                thirdCounters[i].setValue( value );
                data[i + firstCounters.length + secondCounters.length] =
                    thirdCounters[i];
            }

            if ( this.resetPending[index] )
            {
                // First packet for this set since a reset: its values become the baselines.
                final Sample[] cur = new Sample[data.length];
                final Sample[] m_history = new Sample[data.length];
                for ( int i = 0; i < data.length; i++ )
                {
                    // Two separate clones, so historyA and historyC share no objects with each
                    // other or with the live counters.
                    cur[i] = (Sample) data[i].clone( );
                    m_history[i] = (Sample) data[i].clone( );
                }
                // List.add with an index inserts and shifts later entries; it needs the list to
                // hold at least index entries already.
                this.historyA.add( index, cur );
                this.historyC.add( index, m_history );
                this.resetPending[index] = false;
                // Measured against the baselines just taken, every delta comes out zero.
                final Sample[] diff = computeDeltas( data, index );
                // historyB keeps its six sets, so the sets whose packet has not come yet stay zero.
                this.historyB.set( index, diff );
                StateStore.saveHistory( StateStore.INSTANCE, this.controller.getDestination( ),
                        this.historyA, System.currentTimeMillis( ) );
            }
            else
            {
                // Later packets: the delta is shown through historyB and also stored in historyC,
                // which the next rollover test compares against.
                final Sample[] diff = computeDeltas( data, index );
                this.historyB.set( index, diff );
                this.historyC.set( index, diff );
            }
        }
        catch ( Exception e )
        {
            // Any failure is printed and replaced by a bare IllegalArgumentException, which
            // handleResponse catches.
            e.printStackTrace( System.out );
            throw new IllegalArgumentException( );
        }
    }

    private static boolean isAdvancedRange( final SlotRange range )
    {
        // Only ADVANCED counts as advanced; anything else returns false and, with assertions on,
        // must be STANDARD.
        if ( !SlotRange.ADVANCED.equals( range ) )
        {
            assert SlotRange.STANDARD.equals( range ) : range;
            return false;
        }

        return true;
    }

    private Sample[] historyAt( final int index )
    {
        return (Sample[]) this.historyA.get( index );
    }

    private Sample[] historyCAt( final int index )
    {
        return (Sample[]) this.historyC.get( index );
    }

    /**
     * Computes the counter differences against the stored history; on a
     * counter roll-over the history is reset.
     * 
     * @return the counter differences
     */
    private Sample[] computeDeltas( final Sample[] cur, final int index )
    {
        try
        {
            final ChannelInfo[] nData = new ChannelInfo[cur.length];
            final Sample[] history1 = historyAt( index );
            final Sample[] history2 = historyCAt( index );
            // i moves on only at the end of a pass, after the rollover test for that counter has
            // passed.
            for ( int i = 0; i < cur.length; )
            {
                // test for value rollover
                if ( cur[i].getValue( ) < history1[i].getValue( )
                        || cur[i].getValue( ) < history2[i].getValue( ) )
                {
                    // On rollover both baselines become clones of the current values, so the next
                    // packet measures from this point.
                    final Sample[] m_history =
                        new Sample[cur.length];
                    final Sample[] c_history =
                        new Sample[cur.length];
                    for ( int j = 0; j < cur.length; j++ )
                    {
                        m_history[j] = (Sample) cur[j].clone( );
                        c_history[j] = (Sample) cur[j].clone( );
                    }
                    this.historyA.set( index, m_history );
                    this.historyC.set( index, c_history );

                    for ( int k = 0; k < cur.length; k++ )
                    {
                        if ( nData[i] == null )
                        { // roll-over
                            // Saves the stalled flag, resets the timer while keeping its running
                            // state, and returns a zeroed set from collectStats, so historyB shows
                            // zeros for this set.
                            StateStore.saveStalled( StateStore.INSTANCE, this.controller.getDestination( ), true );
                            this.timer.reset( this.running );
                            this.stalled = true;
                            return collectStats( ); // roll over
                        }
                        else
                        {
                            nData[i].setValue( 0 );
                        }
                    }
                    return nData;
                }
                nData[i] = (ChannelInfo) cur[i].clone( );

                // Example: baseline 1000 and current 1500 give 500; a current value of 900 takes
                // the rollover path instead.
                nData[i].setValue( cur[i].getValue( )
                        - history1[i].getValue( ) );
                i++;
            }
            return nData;
        }
        catch ( NullPointerException e )
        {
            // The failure is printed, and a new NullPointerException without its message is thrown
            // in its place.
            e.printStackTrace( System.out );
            throw new NullPointerException( );
        }
    }

    @Override
    public void stopMonitor( )
    {
        // Stops polling and notifies listeners, but leaves the running flag and the timer as they
        // are.
        this.controller.stop( );
        fireChanged( );
    }

    @Override
    public boolean isHealthy( )
    {
        return !this.stalled;
    }

    @Override
    public Sample[] sampleAt( final int index )
    {
        return (Sample[]) this.historyB.get( index );
    }

    @Override
    public void startMonitor( )
    {
        // Because of this guard, timer.start below always gets true, which gives the timer its 500
        // ms first delay.
        if ( this.running )
        {
            assert false;
            return;
        }
        this.controller.start( );
        this.timer.start( !this.running );
        this.running = true;
    }

    @Override
    public void resetMonitor( )
    {
        // Stored state goes first. historyB is then rebuilt with zeros, and every resetPending
        // flag is set, so the next packet of each set becomes its new baseline.
        StateStore.clear( StateStore.INSTANCE, this.controller.getDestination( ) );
        this.historyA.clear( );
        this.historyC.clear( );
        this.historyB.clear( );
        initHistory( );
        for ( int i = 0; i < this.resetPending.length; i++ )
        {
            this.resetPending[i] = true;
        }
        this.timer.reset( this.running );

        this.stalled = false;
        fireChanged( );
    }

    @Override
    public void stopCollecting( )
    {
        if ( !this.running )
        {
            assert false;
            return;
        }
        this.controller.stop( );
        // Pausing folds this run into the timer's total, so a later start continues from it.
        this.timer.pause( );
        this.running = false;
        StateStore.saveRunning( StateStore.INSTANCE, this.controller.getDestination( ), this.running );
    }

    @Override
    public boolean isRunning( )
    {
        return this.running;
    }

    @Override
    public long getElapsed( )
    {
        // Updated once per second by the timer and frozen on pause.
        return this.timer.getLastTick( );
    }

    @Override
    public boolean restoreState( )
    {
        if ( StateStore.hasState( StateStore.INSTANCE, this.controller.getDestination( ) ) )
        {
            this.historyA.clear( );
            this.historyC.clear( );
            this.historyB.clear( );
            final StateStore.MonitorState state = StateStore.loadState( StateStore.INSTANCE, this.controller.getDestination( ) );
            final List history = state.getHistory( );
            // historyC takes a copy, so the deltas it keeps leave historyA's baselines as they are.
            this.historyA = history;
            // historyA becomes the loaded list itself, not a copy.
            this.historyC = new ArrayList( history );
            initHistory( );
            // All false, so incoming packets are compared with the restored baselines instead of
            // replacing them.
            this.resetPending =
                new boolean[]
                {
                    false,
                    false,
                    false,
                    false,
                    false,
                    false
                };
            if ( state.isRunning( ) )
            {
                startMonitor( );
                // The ticker is restarted again after startMonitor has started it.
                this.timer.resume( );
            }
            this.stalled = state.isStalled( );
            // Assigned after startMonitor, whose timer start writes a fresh stamp, so the stored
            // value is the one that stays.
            this.elapsedMillis = state.getElapsed( );
            return true;
        }
        else
        {
            return false;
        }
    }

    static long getElapsedOf( final RmonMonitor monitor )
    {
        return monitor.elapsedMillis;
    }

    static long setElapsedOf( final RmonMonitor monitor, final long elapsed )
    {
        return monitor.elapsedMillis = elapsed;
    }
}
