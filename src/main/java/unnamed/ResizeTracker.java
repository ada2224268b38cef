package unnamed;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Timer;

/**
 * Listens for recent window resizes and stores the most recent resize in recent
 * storage as part of resize settling action. A window is considered settle if
 * there are no resizes for time interval of 500 ms.
 * <p>
 * Automatically settles the bounds of the recently resized window component as
 * recall.
 * </p>
 */
public final class ResizeTracker
{

    private Timer           m_settleTimer;
    private Component       m_component;
    private BoundsStorage   m_bounds;
    private ResizeListener  m_listener;
    private int             resizeCount = 0;

    /**
     * Constructs a new <code>ResizeTracker</code>
     * . This is constructed as being attached to the component c and storing the
     * last resize to the stored bounds BoundStorage m..
     * 
     * @param c
     *            is the component being resized
     * @param m
     *            is the bounds store to reflect last recent resizes.
     */
    public ResizeTracker( final Component c, final BoundsStorage m )
    {
        Checks.checkNotNull( c, m );

        this.m_settleTimer = new Timer( 500, new ResizeTimerAction( ) );
        this.m_listener = new ResizeListener( );

        this.m_component = c;
        this.m_bounds = m;
        watchResize( );
    }

    /**
     * Applies the stored bounds to the component.
     */
    public void applyBounds( )
    {
        // get the store bounds and apply it.
        final Rectangle r = this.m_bounds.getBounds( );

        // getBounds may return default bounds when none are stored.
        this.m_component.setBounds( r );
    }

    private void watchResize( )
    {
        this.m_component.addComponentListener( this.m_listener );
    }

    /**
     * A running timer is left alone, so bounds are stored 500 ms after the first move or resize of
     * a burst, and later events in that window do not delay it.
     */
    private void restartSettle( )
    {
        // a settle is already pending
        if ( this.m_settleTimer.isRunning( ) )
        {
            return;
        }
        this.m_settleTimer.restart( );
    }

    private final class ResizeTimerAction implements ActionListener
    {
        @Override
        public void actionPerformed( final ActionEvent event )
        {
            // The Swing timer repeats by default; stopping it makes each burst store bounds once.
            ResizeTracker.this.m_settleTimer.stop( );

            ResizeTracker.this.m_bounds.setBounds( ResizeTracker.this.m_component.getBounds( ) );

            // The count rises only when assertions are enabled; 1200 settles at 500 ms each make
            // ten minutes.
            assert ( ResizeTracker.this.resizeCount++ < 1200 ) : "Warning: More than ten minutes of constant resizing detected!";
        }
    }

    private final class ResizeListener implements ComponentListener
    {
        @Override
        public void componentMoved( final ComponentEvent e )
        {
            // Moves count like resizes, so the position is stored too.
            restartSettle( );
        }
        @Override
        public void componentHidden( final ComponentEvent e )
        {
        }
        @Override
        public void componentShown( final ComponentEvent e )
        {
        }
        @Override
        public void componentResized( final ComponentEvent e )
        {
            restartSettle( );
        }
    }
}
