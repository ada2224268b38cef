package unnamed;

/**
 * Told the timer state of the owner it is bound to in an EventDispatcher.
 */
public interface BoundField {
    public void stateChanged(ControlTimerState state);
}
