package unnamed;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * View and controller for a diagnostic control timer. It holds the state set by the user (on state) and the state
 * reported for the owner (off state). While enabled, the on state is the current state; otherwise the off state is.
 */
public class TimerControl implements Control
{
    /* set of TreeVisitor listeners */
    private final Set listeners = new HashSet();

    /**
     * Notified by notifyStateChanged, and only when the applied state no longer matches
     * lastNotified.
     */
    private final Set changeListeners = new HashSet();

    /**
     * The owner bound to stateListener; TimerStateListener asserts that every reported state belongs to
     * this owner.
     */
    final ControlTimerOwner owner;

    /**
     * Receives the reported off state. It is created with this control so the constructor can bind
     * it.
     */
    private final TimerStateListener stateListener = new TimerStateListener( this );

    /**
     * Chooses the current state: true for onState, false for offState. Read and written under this
     * object's lock.
     */
    private boolean enabled = false;

    final TimerPanel panel;

    /** The state for the feature set by the user */
    private ControlTimerState onState = ControlTimerState.INVALID;

    /** The on/off state for the diagnostic controls */
    ControlTimerState offState = ControlTimerState.INVALID;

    /**
     * The last state given to change listeners. It starts INVALID, and refreshView compares
     * against it with matches().
     */
    private ControlTimerState lastNotified = ControlTimerState.INVALID;

    /**
     * Compared by reference in applyValue, so only this exact object takes the default path.
     */
    private Object defaultValue;

    /**
     * Adds a control that manages diagnostic timers.
     * 
     * @param registrar
     *        the registrar that handles event bindings
     * @param owner
     *        the owner of the control
     * @param onValues
     *        the values the user may select
     * @param defaultValue
     *        the default state to set
     */
    public TimerControl( EventSource registrar, ControlTimerOwner owner, Object onValues[], Object defaultValue )
    {
        // Every argument is required, because the panel and the binding both use them.
        Checks.checkNotNull( registrar, owner, onValues, defaultValue );
        this.owner = owner;
        this.defaultValue = defaultValue;
        // Must exist before the binding below, since TimerStateListener refreshes the panel on every
        // update.
        panel = new TimerPanel( onValues, this.defaultValue );
        registrar.addBinding( stateListener, this.owner );
    }

    /** Returns a new timer control with the on value ControlTimerState.ON and the default ControlTimerState.OFF */
    public static TimerControl create( EventSource registrar, ControlTimerOwner owner )
    {
        // There is one selectable on value, and the panel appends the default, so the choices are
        // ON then OFF.
        return new TimerControl( registrar, owner, new Object[] { ControlTimerState.ON }, ControlTimerState.OFF );
    }

    /**
     * Returns the component of this control.
     * 
     * @return the component encapsulating this control.
     */
    public Component getComponent()
    {
        return panel;
    }

    /**
     * Returns true if the user state is the current state.
     * 
     * @return true if the user state is the current state
     */
    public synchronized boolean isEnabled()
    {
        return enabled;
    }

    private synchronized void setEnabled( boolean enabled )
    {
        this.enabled = enabled;
    }

    /** Disables this control and refreshes the view. */
    public void disable()
    {
        // Only the flag and the view change. refreshView is not called, so change listeners are
        // not notified here.
        setEnabled( false );
        panel.refresh();
    }

    /** Takes the user state as the off state, disables this control and hides the user state buttons. */
    public synchronized void enable()
    {
        // Copies the user state into the reported slot. With enabled false, getState returns this
        // copy.
        offState = onState;

        setEnabled( false );
        panel.hideButtons();
    }

    /**
     * Returns true if the current state is disabled.
     * 
     * @return true if the current state is disabled
     */
    public boolean isOn()
    {
        // Only the flag is read under the lock; the state fields are read without it.
        if ( isEnabled() )
        {
            return onState.isDisabled();
        }
        else
            return offState.isDisabled();
    }

    /**
     * Sets a listener for change events.
     * 
     * @param listener
     *        the listener to forward change events to
     */
    public void addChangeListener( ChangeListener listener )
    {
        // Held in a HashSet, so adding the same listener twice keeps one entry, and the
        // notification order is unspecified.
        changeListeners.add( listener );
    }

    /**
     * Adds a listener that is visited when a state is applied.
     * 
     * @param visitor
     *        the listener to add; null is ignored
     */
    public void addListener( TreeVisitor visitor )
    {
        // Null is dropped here so notifyListeners never calls visit on null.
        if ( visitor == null )
            return;

        listeners.add( visitor );
    }

    public void accept( TreeVisitor visitor )
    {
        visitor.visit( this );
    }

    /**
     * Lets every listener visit this control.
     */
    public void notifyListeners()
    {
        TreeVisitor listener;
        for ( Iterator i = listeners.iterator(); i.hasNext(); )
        {
            listener = ( TreeVisitor ) i.next();
            listener.visit( this );
        }
    }

    /** Restores to the default state. */
    public void restoreDefault()
    {
        // Passes the very same object, so applyValue takes its default path and opens no session.
        applyValue( defaultValue );
    }

    /**
     * Rebuilds the on state from the session status and keeps the current label. On
     * ControlException only the panel is refreshed; the flag, onState and listeners are left as
     * they were.
     */
    private void applyOn()
    {
        ControlSession session = new ControlSession();
        try
        {
            onState = new ControlTimerState( owner, session.getStatus(), onState.getLabel() );
        }
        catch ( ControlException ex )
        {
            panel.refresh();
            return;
        }
        finally
        {
            session.release();
        }

        // Enabled only after the new state is built, so a failure keeps the previous current
        // state.
        setEnabled( true );
        // Order: change listeners through refreshView, then the panel, then the tree visitors.
        refreshView();
        panel.refresh();
        notifyListeners();
    }

    /**
     * A non-default value becomes a state through a session command. The default object is built
     * directly with 0 and needs no session.
     */
    private void applyValue( Object value )
    {
        if ( value != defaultValue )
        {
            // Kept so the previous flag can be restored if the session fails.
            boolean oldEnabled = isEnabled();
            ControlSession session = new ControlSession();
            try
            {
                // Set before the session, so isEnabled reports true while the attempt runs.
                setEnabled( true );
                onState = new ControlTimerState( owner, session.getCommand(), value );
            }
            catch ( ControlException ex )
            {
                setEnabled( oldEnabled );
                panel.refresh();
                return;
            }
            finally
            {
                session.release();
            }
        }
        else
        {
            // No session is opened on this path, so it cannot fail with ControlException.
            onState = new ControlTimerState( owner, 0, defaultValue );
            setEnabled( true );
        }

        refreshView();
        panel.refresh();
        notifyListeners();
    }

    /**
     * Refreshes the view by notifying external components of any changes in state.
     */
    void refreshView()
    {
        // determines which state is applied
        ControlTimerState state = isEnabled() ? onState : offState;

        // notifies change listeners only when the applied state has changed
        if ( !state.matches( lastNotified ) )
        {
            lastNotified = state;
            notifyStateChanged();
        }
    }

    /**
     * Returns the state of the control.
     * 
     * @return the state of the control.
     */
    public ControlTimerState getState()
    {
        // Same choice as refreshView, so callers and change listeners see one state.
        return isEnabled() ? onState : offState;
    }

    private void notifyStateChanged()
    {
        for ( Iterator i = changeListeners.iterator(); i.hasNext(); )
        {
            ChangeListener listener = ( ChangeListener ) i.next();
            listener.onChange();
        }
    }

    /**
     * View and controller for the diagnostic timer panel
     */
    class TimerPanel extends ComponentGroupPanel implements ToggleListener
    {
        /**
         * Used while the off state is still INVALID; liveColor is used once it is known.
         */
        private final Color pendingColor = Fonts.getColor( "SecondaryOne" );

        private final Color liveColor = Fonts.getColor( "LiveDataValues" );

        private final JButton userTimeButton = new JButton();

        private final JLabel userTimeLabel = new JLabel();

        private final JLabel timeRemainingLabel = new JLabel();

        final StateButtonPanel onOffButton;

        private final ImageIcon clockIcon = IconLoader.loadIcon( this, "counterclock14.gif" );

        private final ImageIcon warningIcon = IconLoader.loadIcon( this, "warning14.gif" );

        private final ImageIcon saveIcon = IconLoader.loadIcon( this, "save_ready14.gif" );

        /**
         * Holds the user time button and label as cards. updateButtons shows one of them or hides
         * both.
         */
        private JPanel buttonCards;

        private CardLayout cardLayout;

        private TimerPanel( Object onValues[], Object defaultValue )
        {
            // Copied because Arrays.asList is fixed-size and the default must be appended. The
            // default is always the last choice.
            List stateList = new ArrayList( Arrays.asList( onValues ) );
            stateList.add( defaultValue );

            onOffButton = new StateButtonPanel( stateList );
            onOffButton.setName( "onOffButton" );
            // refresh removes and re-adds this listener around its own setState calls.
            onOffButton.addSelectionListener( this );

            /* label showing the time remaining of the off state */
            timeRemainingLabel.setName( "timeRemainingLabel" );
            timeRemainingLabel.setFont( Fonts.getSmallFont() );
            timeRemainingLabel.setBorder( BorderFactory.createEmptyBorder( 1, 4, 0, 4 ) );
            timeRemainingLabel.setForeground( liveColor );

            /* user on button for selection of the time out feature */
            userTimeButton.setName( "userTimeButton" );
            userTimeButton.setIcon( saveIcon );
            userTimeButton.setFont( Fonts.getSmallFont() );

            userTimeButton.setHorizontalAlignment( SwingConstants.LEFT );
            userTimeButton.setMargin( new Insets( 0, 0, 0, 0 ) );

            userTimeLabel.setIcon( saveIcon );
            userTimeLabel.setName( "userTimeLabel" );
            userTimeLabel.setFont( Fonts.getSmallFont() );
            userTimeLabel.setBorder( BorderFactory.createEmptyBorder( 0, 3, 0, 0 ) );

            buttonCards = new ComponentGroupPanel();
            cardLayout = new CardLayout();
            buttonCards.setLayout( cardLayout );
            buttonCards.add( userTimeButton, "button" );
            buttonCards.add( userTimeLabel, "label" );

            setName( "timerView" );
            setLayout( new GridBagLayout() );
            setBorder( BorderFactory.createCompoundBorder( BorderFactory.createLineBorder( Color.GRAY ), BorderFactory
                    .createEmptyBorder( 0, 4, 4, 4 ) ) );

            // Column 0 spans three rows. Column 1 stacks the remaining-time label (row 0), the
            // cards (row 1) and a filler (row 2). Column 2 is a filler across the rows; the
            // fillers' ipad values add 20, 84 and 42 pixels to their minimum sizes.
            add( onOffButton, new GridBagConstraints( 0, 0, 1, 3, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
                    GridBagConstraints.NONE, new Insets( 0, 0, 0, 2 ), 0, 4 ) );

            add( new FillerPanel(), new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 20 ) );
            add( timeRemainingLabel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
            add( buttonCards, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
            add( new FillerPanel(), new GridBagConstraints( 1, 2, 1, 2, 0.0, 0.0, GridBagConstraints.EAST,
                    GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 84, 0 ) );

            add( new FillerPanel(), new GridBagConstraints( 2, 0, 1, 3, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 42 ) );

            // Focus given to the panel moves on to the on/off button.
            addFocusListener( new FocusRegainer( this ) );
            userTimeButton.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    // A click re-reads the session status and keeps the current label.
                    TimerControl.this.applyOn();
                }
            } );

            // On first display the off state is INVALID and the control is disabled, so the label
            // reads "Reading..." and the cards are hidden.
            refresh();
        }

        public void refresh()
        {
            onOffButton.removeSelectionListener( this ); // setState would otherwise notify this listener
            updateValue();
            updateButtons();
            updateLabel();
            // Restored after the updates so that user toggles reach applyValue again.
            onOffButton.addSelectionListener( this );
        }

        /**
         * A disabled off state hides the label. An always-on state shows the warning icon; other
         * states show the clock icon with the time remaining.
         */
        private void updateLabel()
        {
            /* The off state is not known until the first update arrives */
            if ( offState == ControlTimerState.INVALID )
            {
                timeRemainingLabel.setVisible( true );
                timeRemainingLabel.setText( "Reading..." );
                timeRemainingLabel.setToolTipText( "Reading the state of the diagnostic control.  (Usually takes 5 seconds)." );
                timeRemainingLabel.setIcon( null );
                timeRemainingLabel.setForeground( pendingColor );
            }
            else
            {
                timeRemainingLabel.setForeground( liveColor );
                if ( offState.isDisabled() )
                {
                    timeRemainingLabel.setVisible( false );
                }
                else
                {
                    timeRemainingLabel.setVisible( true );
                    timeRemainingLabel.setText( offState.describeShort() );
                    timeRemainingLabel.setIcon( offState.isAlwaysOn() ? warningIcon : clockIcon );
                    if ( offState.isAlwaysOn() )
                        timeRemainingLabel.setToolTipText( "Always on (must be manually turned off)." );
                    else
                        timeRemainingLabel.setToolTipText( offState.describe() + " remaining." );
                }
            }
        }

        private void updateButtons()
        {
            // The cards show only while the user state is current and has been set.
            if ( !TimerControl.this.isEnabled() || onState == ControlTimerState.INVALID )
            {
                buttonCards.setVisible( false );
            }
            else
            {
                buttonCards.setVisible( true );
                ControlTimerState state = onState;

                if ( state.isDisabled() )
                {
                    // A disabled user state is shown as a plain label instead of a button, so it
                    // cannot be clicked to re-read.
                    cardLayout.show( buttonCards, "label" );
                    userTimeLabel.setText( state.describeShort() );
                    userTimeLabel.setToolTipText( "Send will set this to off." );
                }
                else
                {
                    cardLayout.show( buttonCards, "button" );
                    userTimeButton.setText( state.describeShort() );
                    if ( state.isAlwaysOn() )
                        userTimeButton.setToolTipText( "Send will set this to always on (must be manually turned off)."
                                + "  Click to modify." );
                    else
                        userTimeButton.setToolTipText( "Send will set the time out to " + state.describe() + "."
                                + "  Click to modify." );
                }
            }
        }

        private void updateValue()
        {
            // The current state, which is the on state while enabled.
            ControlTimerState state = TimerControl.this.getState();
            if ( state != ControlTimerState.INVALID )
            {
                // A disabled state selects the default choice; otherwise the state's label is
                // selected.
                onOffButton.setState( state.isDisabled() ? defaultValue : state.getLabel() );
            }
        }

        public void onToggle( ToggleEvent event )
        {
            // Fires only for user toggles, because refresh detaches this listener while it sets
            // the state.
            applyValue( onOffButton.getState() );
        }

        /** Hides the user state buttons. */
        public void hideButtons()
        {
            // Only the cards are hidden; the remaining-time label keeps its current visibility.
            buttonCards.setVisible( false );
        }
    } // end TimerPanel
}
