/*
 * Measures how long monitoring has run, in milliseconds, for one RmonMonitor. The monitor's
 * elapsedMillis field holds the start stamp of the current run: start and reset write it and the
 * tick reads it, both through RmonMonitor's static accessors. This class adds up the time of
 * earlier runs in elapsed. A Swing timer fires every second and sets lastTick to that total plus
 * the time since the start stamp. pause folds the current run into elapsed and stops the ticks.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class ElapsedTimer
{
    private long           elapsed;
    private long           lastTick;
    private ActionListener listener;
    private Timer          ticker;
    private final RmonMonitor  owner;

    public ElapsedTimer( final RmonMonitor owner )
    {
        this.owner = owner;
        this.elapsed = 0;
        this.lastTick = 0;
        this.listener = new ActionListener( )
        {
            private final ElapsedTimer owner;
            {
                this.owner = ElapsedTimer.this;
            }

            @Override
            public void actionPerformed( final ActionEvent e )
            {
                // Example: elapsed 3000, start stamp 10500 and now 12500 give lastTick 5000.
                setLastTick( this.owner, getElapsedOf( this.owner )
                        + System.currentTimeMillis( )
                        - RmonMonitor.getElapsedOf( getOwner( this.owner ) ) );
            }
        };
        this.ticker = new Timer( 1000, this.listener );
    }

    public void pause( )
    {
        // Adds this run's span to the total and freezes lastTick at it, so getLastTick stays put
        // while paused.
        this.elapsed += System.currentTimeMillis( )
                - RmonMonitor.getElapsedOf( this.owner );
        this.lastTick = this.elapsed;
        this.ticker.stop( );
    }

    public void resume( )
    {
        this.ticker.restart( );
    }

    public void start( final boolean firstTime )
    {
        if ( firstTime )
        {
            this.ticker.setInitialDelay( 500 );
            this.ticker.start( );
        }
        else
        {
            this.ticker.restart( );
        }
        // The stamp is set 500 ms ahead, so the first tick, 500 ms later, reads about the earlier
        // total alone.
        RmonMonitor.setElapsedOf( this.owner, System.currentTimeMillis( ) + 500 );
    }

    public void reset( final boolean running )
    {
        // When running, ticking restarts with a fresh stamp; when not running, the stamp is
        // cleared and nothing is started.
        if ( running )
        {
            start( false );
            this.lastTick = 0;
            this.elapsed = 0;
        }
        else
        {
            this.lastTick = 0;
            RmonMonitor.setElapsedOf( this.owner, 0 );
            this.elapsed = 0;
        }
    }

    public long getLastTick( )
    {
        return this.lastTick;
    }

    static long setLastTick( final ElapsedTimer timer, final long tick )
    {
        return timer.lastTick = tick;
    }

    static long getElapsedOf( final ElapsedTimer timer )
    {
        return timer.elapsed;
    }

    static RmonMonitor getOwner( final ElapsedTimer timer )
    {
        return timer.owner;
    }
}
