package unnamed;

/**
 * Takes the Dispatchable that handles an owner's control timer states.
 */
public interface Attachable {
    void attach(Dispatchable target, ControlTimerOwner owner);
}
