package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the state of the performance monitors by their destination while the portal runs, so a
 * monitor made again takes up its history, running state and start mark.
 */
public final class StateStore
{
    public static final StateStore INSTANCE = new StateStore();

    private final Map states = new HashMap();

    /** The kept state of one monitor. */
    public static final class MonitorState
    {
        private List history;
        private boolean running;
        private boolean stalled;
        private long elapsed;

        public List getHistory()
        {
            return history;
        }

        public boolean isRunning()
        {
            return running;
        }

        public boolean isStalled()
        {
            return stalled;
        }

        /** The start mark of the kept history, in milliseconds since the epoch. */
        public long getElapsed()
        {
            return elapsed;
        }
    }

    private static synchronized MonitorState of( StateStore store, Destination id )
    {
        MonitorState state = (MonitorState) store.states.get( id );
        if ( state == null )
        {
            state = new MonitorState();
            store.states.put( id, state );
        }
        return state;
    }

    public static void saveHistory( StateStore store, Destination id, List history, long startMark )
    {
        MonitorState state = of( store, id );
        state.history = history;
        state.elapsed = startMark;
    }

    public static void saveRunning( StateStore store, Destination id, boolean running )
    {
        of( store, id ).running = running;
    }

    public static void saveStalled( StateStore store, Destination id, boolean stalled )
    {
        of( store, id ).stalled = stalled;
    }

    /** True once a history is kept for the monitor. */
    public static synchronized boolean hasState( StateStore store, Destination id )
    {
        MonitorState state = (MonitorState) store.states.get( id );
        return state != null && state.history != null;
    }

    public static MonitorState loadState( StateStore store, Destination id )
    {
        return of( store, id );
    }

    public static synchronized void clear( StateStore store, Destination id )
    {
        store.states.remove( id );
    }
}
