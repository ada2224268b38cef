/*
 * Polls a set of physical locations through one EventRouter per location and records each
 * location's result into the group. initialize builds the routers and the pending set, so it must
 * run before start, stop, setLevel or setActive can reach any router. Each router's lifecycle asks
 * for three values per transaction and then records either the returned texts and level or
 * placeholder dashes. Both paths end in completeItem, which calls finish once the last pending
 * location is done and notifies listeners for each completion after that.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ChannelGroup extends BaseGroup {

    public ChannelGroup( String name, ConfigSource source, Binding binding, SourceItem parent ) {
        super( name, parent );

        this.source = source;
        this.binding = binding;
        this.items = createItems();
        setEnabled( true );
    }

    public void setLevel( int level ) {
        Iterator handlerIter = handlers.values().iterator();
        while ( handlerIter.hasNext() ) {
            EventRouter handler = ( EventRouter ) handlerIter.next();
            handler.setLevel( level );
        }
    }

    public void setActive( boolean isActive ) {
        Iterator handlerIter = handlers.values().iterator();
        while ( handlerIter.hasNext() ) {
            EventRouter handler = ( EventRouter ) handlerIter.next();
            handler.setActive( isActive );
        }
    }

    public void start() {
        // State is cleared first, the same step onReset takes, and only then is each router
        // started.
        clearState();
        Iterator eventRouterIter = handlers.values().iterator();
        while ( eventRouterIter.hasNext() ) {
            EventRouter eventRouter = ( EventRouter ) eventRouterIter.next();
            eventRouter.start();
        }
    }

    public void stop() {
        Iterator eventRouterIter = handlers.values().iterator();
        while ( eventRouterIter.hasNext() ) {
            EventRouter eventRouter = ( EventRouter ) eventRouterIter.next();
            eventRouter.stop();
        }
    }

    public void onReset() {
        clearState();
    }

    public void initialize() {
        // A fresh copy of all items restarts completion tracking on each initialize, and clearing
        // handlers means routers from an earlier call are replaced rather than kept alongside.
        pendingItems = new HashSet( Arrays.asList( items ) );
        handlers.clear();
        for ( int i = 0; i < items.length; i ++ ) {
            PhysicalLocation item = items[ i ];
            handlers.put( item, createHandler( item ) );
        }
        super.initialize();
    }

    /**
     * With two pending items, the first completion only shrinks the set, the second empties it and
     * calls finish, and any later one just calls notifyListeners; a location that is not pending
     * leaves the set unchanged.
     */
    private void completeItem( PhysicalLocation item ) {
        if ( pendingItems.size() != 0 ) {
            pendingItems.remove( item );
            if ( pendingItems.size() == 0 ) {
                finish();
            }
        } else {
            notifyListeners();
        }
    }

    private EventRouter createHandler( final PhysicalLocation location ) {
        Lifecycle lifecycle = new Lifecycle() {
                private PhysicalLocation item;
                private Destination destination;

                {
                    item = location;
                    destination = Destination.of( item.getAlternateName(), true );
                }

                public void writeHeader( Transaction transaction ) {
                    transaction.addEntry( new Response( destination, 334, 1 ) );
                    transaction.addEntry( new Response( destination, 333, 1 ) );
                    transaction.addEntry( new IntegerVarbind( destination, 342, 1 ) );
                }

                public void handleRecord( final Object[] data ) {
                    Response tx = ( Response ) data[ 0 ];
                    Response rx = ( Response ) data[ 1 ];
                    IntegerVarbind dbm = ( IntegerVarbind ) data[ 2 ];
                    // The casts assume data holds the replies in the order writeHeader added them:
                    // two text responses, then one integer read as an unsigned long.
                    ChannelGroup.writeEntry( ChannelGroup.this, item, tx.getText(), rx.getText(), BinaryCodec.toUnsignedLong( dbm.getValue() ) );
                    ChannelGroup.finishItem( ChannelGroup.this, item );
                }

                public void writeTo( Transaction transaction ) {
                    // This path records dashes and a zero amount but still completes the item, so
                    // one location without data does not hold back finish.
                    ChannelGroup.logEntry( ChannelGroup.this, item, "----", "----", 0 );
                    ChannelGroup.finishItem( ChannelGroup.this, item );
                }

            };
        EventRouter router = new EventRouter( lifecycle, source, binding );
        // A router takes the group's interval and level when it is created; later setLevel calls
        // push the new level to every router.
        router.setInterval( getInterval() );
        router.setLevel( getLevel() );
        return router;
    }

    private HashMap handlers = new HashMap();
    private final int CHANNEL_LIMIT = 1;
    private PhysicalLocation[] items;
    private Set pendingItems;
    private ConfigSource source;
    private Binding binding;
    public static void writeEntry( ChannelGroup channelGroup, PhysicalLocation location, String serial, String value, long amount ) {
        channelGroup.record( location, serial, value, amount );
    }

    public static void finishItem( ChannelGroup channelGroup, PhysicalLocation location ) {
        channelGroup.completeItem( location );
    }

    public static void logEntry( ChannelGroup channelGroup, PhysicalLocation location, String serial, String value, long amount ) {
        channelGroup.record( location, serial, value, amount );
    }
}
