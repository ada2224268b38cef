package unnamed;

/**
 *  StatusCallback interface.
 **/
public interface StatusCallback extends StateListener2 {

    /**
     * Adds a validity check and change notification to StateListener2.
     */
    public boolean isValid();

    /**
     *  Notifies provided value.
     **/
    public void notifyChange( ChangeType type, String id );
}
