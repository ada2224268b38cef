package unnamed;

/**
 * Takes the control timer states handed to it.
 */
public interface Dispatchable {
    void dispatch(ControlTimerState state);
}
