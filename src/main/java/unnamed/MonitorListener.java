package unnamed;

/**
 * Told how the loading that a SessionMonitor watches ends.
 */
public interface MonitorListener {

    public void onEvent(MonitorChange event);
}
