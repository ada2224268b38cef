package unnamed;

/**
 * Tracks alarms: it hears of each event the terminal logs, raised or cleared.
 */
public interface TrackingContext {
    void eventAdded(AlarmEntry entry, boolean raised);
}
