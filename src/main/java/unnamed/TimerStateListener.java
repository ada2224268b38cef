package unnamed;

/**
 * Receives updates of the control off state and forwards them to the view.
 */
public class TimerStateListener implements BoundField {
    private final TimerControl timerControl;

    TimerStateListener( TimerControl timerControl ) {
        this.timerControl = timerControl;
    }

    /**
     * Stores the reported state as the off state, then notifies change listeners and redraws. The
     * owner check runs only with assertions enabled.
     */
    public void stateChanged( ControlTimerState state ) {
        assert state.getOwner().equals( timerControl.owner ) : state.getOwner() + " != " + timerControl.owner;

        timerControl.offState = state;
        timerControl.refreshView();
        timerControl.panel.refresh();
    }
}
