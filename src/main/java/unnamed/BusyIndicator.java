/*
 * Draws an animated circular progress indicator near the lower-right corner of a Swing component,
 * using a single Swing Timer and a four-state machine: 0 hidden, 1 fading in, 2 spinning, 3 fading
 * out. setBusy picks the starting state and timer delays, and each tick of actionPerformed changes
 * fade or angle and then repaints the indicator's area. The inner canvas reads margin, fade,
 * percent, state and angle through the static accessors at paint time, so a field change shows
 * only after a repaint. setPercent and setFast repaint directly without touching the timer.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Animated busy indicator that fades in, spins and fades out.
 *
 */
public class BusyIndicator implements ActionListener
{
    /**
     * Shapes are built once and re-placed lazily: a resize or margin change only clears
     * layoutValid, and the next paint rebuilds the geometry from the current size.
     */
    private final class IndicatorCanvas extends JComponent
    {

        private boolean layoutValid = false;

        private Bounds2D bounds = null;

        private Ellipse2D.Float outerCircle = null;
        private Ellipse2D.Float indicatorDot = null;

        private Arc2D.Float progressArc = null;
        private Arc2D.Float blinkArc = null;

        private Color fillColor = null;
        private Color arcColor = null;


        {

            // The indicator is placed relative to the bottom-right edge, so any resize makes the
            // cached shapes stale.
            addComponentListener( new ComponentAdapter() { public void componentResized( ComponentEvent e ) { invalidateLayout(); } } );

            outerCircle = new Ellipse2D.Float( 0, 0, 0, 0 );

            indicatorDot = new Ellipse2D.Float( 0, 0, 0, 0 );

            // The progress arc starts at 90 degrees (the top) and gets its extent on each paint;
            // the blink arc is a fixed 90-degree wedge whose start follows angle.
            progressArc = new Arc2D.Float( 0, 0, 0, 0, 90, 0, Arc2D.PIE );

            blinkArc = new Arc2D.Float( 0, 0, 0, 0, 0, 90, Arc2D.PIE );

            invalidateLayout();

            updateColors();
        }

        public void invalidateLayout()
        {
            layoutValid = false;
        }

        private void updateGeometry()
        {
            // The first two arguments place the 80-by-80 box 15 pixels inside the right and bottom
            // margins; for example, width 400 and right margin 10 give x = 400 - 10 - 80 - 15 =
            // 295.
            bounds = new Bounds2D(
                getWidth() - BusyIndicator.getMargin(BusyIndicator.this).right - 80 - 15.0F,
                getHeight() - BusyIndicator.getMargin(BusyIndicator.this).bottom - 80 - 15.0F,
                80,
                80 );

            outerCircle.setFrame( bounds );

            // The dot and the blink arc share one 13-by-13 frame beside the anchor point, so the
            // spinning wedges are drawn over the dot.
            indicatorDot.setFrame( bounds.getAnchorX() - 13, bounds.getAnchorY() - 13, 13, 13 );

            progressArc.setFrame( bounds );

            blinkArc.setFrame( bounds.getAnchorX() - 13, bounds.getAnchorY() - 13, 13, 13 );

            layoutValid = true;
        }

        public void updateColors()
        {
            if( !BusyIndicator.isQuick(BusyIndicator.this))
            {
                fillColor = Fonts.getColor( "PrimaryOne" );
                arcColor = Fonts.getColor( "White" );
            }
            else
            {
                fillColor = Color.red;
                arcColor = Color.yellow;
            }
        }

        public void repaintBounds()
        {
            // Geometry is built here when setPercent or setFast runs before the first paint;
            // layoutValid is not checked, so after a resize the old area is repainted until the
            // next paint.
            if( bounds == null )
            {
                updateGeometry();
            }
            repaint(bounds.toRectangle());
        }

        public void paint( Graphics graphics )
        {
            if( !layoutValid )
            {
                updateGeometry();
            }

            Graphics2D g = (Graphics2D)graphics;

            g.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON );

            // Everything is drawn at alpha fade, so at fade 0 nothing shows even if the canvas is
            // visible.
            g.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER,
                                                        BusyIndicator.getFade(BusyIndicator.this)) );

            g.setColor( fillColor );
            g.fill( outerCircle );

            // The drawn arc shrinks as percent grows: percent 25 gives 360 - 25*360/100 = 270
            // degrees, and percent 100 gives an empty arc.
            progressArc.setAngleExtent( 360.0 - BusyIndicator.getPercent(BusyIndicator.this) * 360 / 100 );
            g.setColor( arcColor );
            g.fill( progressArc );

            // Spinning wedges appear only in state 2 and never in fast mode.
            if( BusyIndicator.getState(BusyIndicator.this) == 2 && !BusyIndicator.isQuick(BusyIndicator.this))
            {
                g.setColor( fillColor );
                g.fill( indicatorDot );

                g.setColor( arcColor );
                blinkArc.setAngleStart( BusyIndicator.getAngle(BusyIndicator.this) );
                g.fill( blinkArc );

                // The second wedge sits opposite the first, so while angle runs from 180 down to 0
                // the pair covers every direction.
                blinkArc.setAngleStart( BusyIndicator.getAngle(BusyIndicator.this) + 180.0f );
                g.fill( blinkArc );
            }

            g.dispose();
        }
    };

    private IndicatorCanvas canvas = null;

    /**
     * Replaced by setMargin and read when the geometry is rebuilt.
     */
    private Insets margin = new Insets( 0, 0, 0, 0 );

    // percent complete, 0 - 100
    private int percent = 0;

    // off to start.
    private int state = 0;

    /**
     * Fast mode: red and yellow colors, fade fixed at 0.6, no spinning wedges and a fade-out step
     * of 0.02 instead of 0.2.
     */
    private boolean quick = false;

    // fade is [ 0.0 - 1.0 ], angle is [ 180 - 0 ]

    private float fade = 0.0f;
    /**
     * Lowered by 5 on each spinning tick and reset to 180 once it reaches 0.
     */
    private float angle = 180.0f;

    private Timer timer = null;

    public BusyIndicator()
    {
        canvas = new IndicatorCanvas();
        canvas.setEnabled( false );

        // Ticks go to actionPerformed; with coalescing off, late events are not merged, so each
        // fade step still happens.
        timer = new Timer( 50, this );
        timer.setCoalesce( false );
    }

    public JComponent getComponent()
    {
        return canvas;
    }

    public void setMargin( Insets m )
    {
        margin = m;

        canvas.invalidateLayout();
    }

    public void setBusy( boolean busy )
    {
        // A repeated call is ignored: busy while fading in or spinning, or not busy while fading
        // out; busy during a fade-out restarts the fade-in from 0.
        if( ( busy && ( state == 1 || state == 2 ) ) ||
            ( !busy && state == 3 ) )
        {
            return;
        }

        timer.stop();

        if( busy )
        {
            // Leaves fast mode and resets colors before every fade-in.
            setFast( false );

            canvas.setVisible( true );

            // fade in
            fade = 0.0f;
            // The first step waits 500 ms; then 0.05 per 50 ms tick reaches 0.6 in about 12 ticks.
            timer.setInitialDelay( 500 );
            timer.setDelay( 50 );
            state = 1;
            timer.start();
        }
        else
        {
            // fade out
            timer.setInitialDelay( 50 );
            // Normal fade-out goes from 0.6 to 0 in 3 ticks of 0.2; fast mode takes 30 ticks of
            // 0.02.
            timer.setDelay( 50 );
            state = 3;
            timer.start();
        }
    }

    public void setPercent( int value )
    {
        percent = value;

        canvas.repaintBounds();
    }

    public void setFast( boolean fast )
    {
        quick = fast;

        if( quick )
        {
            fade = 0.6f;
        }

        canvas.updateColors();
        canvas.repaintBounds();
    }
    public void actionPerformed( ActionEvent e )
    {
        if( e.getSource() == timer )
        {
            // fade into the display
            if( state == 1 )
            {
                fade += 0.05f;

                // Clamps fade at 0.6 and restarts the timer at 25 ms for spinning, twice the fade
                // rate.
                if( fade >= 0.6f )
                {
                    // move to next state
                    timer.stop();
                    fade = 0.6f;
                    state = 2;
                    timer.setInitialDelay( 25 );
                    timer.setDelay( 25 );
                    timer.start();
                }
            }

            // rotate the small circle
            else if( state == 2 )
            {
                // At 5 degrees per 25 ms tick, one sweep from 180 to 0 takes 36 ticks, about 0.9
                // s.
                angle += -5;
                if( angle <= 0 )
                {
                    angle = 180.0f;
                }
            }

            // fade out
            else if( state == 3 )
            {
                fade += ( quick ? -0.02f : -0.2f );
                if( fade <= 0.0f )
                {
                    // Fade-out is over, so the timer stops and the indicator returns to the hidden
                    // state.
                    timer.stop();
                    fade = 0.0f;
                    canvas.setVisible( false );
                    state = 0;
                }
            }

            // Runs on every tick, including the last fade-out tick, so the final frame is drawn at
            // alpha 0.
            canvas.repaintBounds();
        }
    }


    /**
     * These static accessors are how the inner canvas reads the outer fields.
     */
    public static Insets getMargin(BusyIndicator indicator)
    {
        return indicator.margin;
    }

    public static boolean isQuick(BusyIndicator indicator)
    {
        return indicator.quick;
    }

    public static float getFade(BusyIndicator indicator)
    {
        return indicator.fade;
    }

    public static int getPercent(BusyIndicator indicator)
    {
        return indicator.percent;
    }

    public static int getState(BusyIndicator indicator)
    {
        return indicator.state;
    }

    public static float getAngle(BusyIndicator indicator)
    {
        return indicator.angle;
    }
}
