package unnamed;

/**
 * A sensor polled for an alarm state.
 */
public interface Pollable {
    AlarmCategory getState();
}
