package unnamed;

/**
 * Provides group value labels and information about them.
 */
public interface GroupSource extends Displayable {
    /**
     * Labels from this array are the valid arguments to describe.
     */
    ValueLabel[] getEntries();

    int indexOf( ValueLabel group );

    /**
     * Describes a group type.
     * 
     * @param type
     *        a label returned by getEntries()
     * 
     * @return the information about the given group type
     */
    EntryInfo describe( ValueLabel type );

    /**
     * Returns true if this group source is complete.
     * 
     * @return true if this group source is complete.
     */
    boolean isComplete();

    /**
     * Queries whether a supplied array of types is supported by this group source.
     * 
     * @param types
     *        the group types to check for support
     * @return true if the types are supported
     */
    boolean supports( ValueLabel types[] );
}
