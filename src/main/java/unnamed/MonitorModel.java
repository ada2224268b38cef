package unnamed;

import javax.swing.table.TableModel;

/**
 * The model of the performance monitor page: the sample table, the start, stop and clear
 * commands for all monitors and the states of their buttons.
 */
public interface MonitorModel
{
    public boolean hasMonitors();

    public TableModel getTableModel();

    public void startAll();

    public void stopAll();

    public void clearAll();

    /** Whether start, stop and clear can be used, in that order. */
    public boolean[] getButtonStates();

    public long getElapsedMillis();

    /** False once the collected data has been reset since monitoring started. */
    public boolean isDataIntact();
}
