package unnamed;

/**
 * Reports the timer states it reads to the fields bound to their owners.
 */
public interface EventSource {
    public void addBinding(BoundField field, ControlTimerOwner owner);
}
