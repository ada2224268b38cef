package unnamed;

/**
 * A monitor that collects sample sets (indices 0 to 5) from the terminal while it runs.
 */
public interface MonitorControl
{
    public void startMonitor();

    /** Stops collecting; the samples and the elapsed time are kept. */
    public void stopCollecting();

    /** Clears the samples and the elapsed time. */
    public void resetMonitor();

    /** Stops polling the terminal. */
    public void stopMonitor();

    public boolean isRunning();

    public boolean isReadOnly();

    /** False after a counter rolled over and the samples were reset. */
    public boolean isHealthy();

    public boolean isConnected();

    public Sample[] sampleAt(int index);

    public long getElapsed();

    /** Takes up the state kept from before; false if there is none. */
    public boolean restoreState();
}
