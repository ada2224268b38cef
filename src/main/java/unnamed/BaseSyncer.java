package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * The model of a table of the terminal's parts: its rows and the state of each location, for the
 * enclosure of a slot host. A sync pass resets the states, sets each one again and then asks
 * whether any differs from the pass before.
 */
public abstract class BaseSyncer extends PollingBase
{
    private final SlotHost slotHost;
    private RowEntry[] currentRows = new RowEntry[0];
    private Map states = new TreeMap();
    private Map previous = new TreeMap();

    protected BaseSyncer( String id, SlotHost slotHost )
    {
        super( id );
        Checks.checkNotNull( slotHost );
        this.slotHost = slotHost;
    }

    /** The enclosure the rows are laid out for: that of the slots. */
    public Enclosure getModel()
    {
        PhysicalLocation[] slots = slotHost.getSlots();
        return slots.length > 0 ? slots[0].getEnclosure() : Enclosure.DEFAULT;
    }

    public synchronized RowEntry[] getCurrentRows()
    {
        return currentRows;
    }

    protected synchronized void setCurrentRows( RowEntry[] rows )
    {
        currentRows = rows;
    }

    protected synchronized void resetStates()
    {
        previous = states;
        states = new TreeMap();
    }

    protected synchronized void setState( PhysicalLocation location, RowState state )
    {
        states.put( location, state );
    }

    protected synchronized boolean hasStateChanges()
    {
        return !states.equals( previous );
    }

    /** The locations with a state, in the enclosure's order. */
    public synchronized PhysicalLocation[] getLocations()
    {
        return (PhysicalLocation[]) states.keySet().toArray( new PhysicalLocation[states.size()] );
    }

    public synchronized RowState getState( PhysicalLocation location )
    {
        return (RowState) states.get( location );
    }
}
