package unnamed;

/**
 * Provides the rows of the terminal's parts and, for each, its software state and load progress.
 */
public interface GroupSource extends Displayable {
    /**
     * Rows from this array are the valid arguments to getState and getProgress.
     */
    RowEntry[] getEntries();

    SoftwareState getState( RowEntry entry );

    /** The percentage of a load done, or -1 when none goes on. */
    int getProgress( RowEntry entry );
}
