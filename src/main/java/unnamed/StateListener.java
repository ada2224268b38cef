package unnamed;

/**
 * Callbacks for switching between the ON and OFF states.
 */
public interface StateListener
{

    /**
     * Called if the state is changed to OFF
     */
    public void turnedOff( );

    /**
     * Called if the state is changed to ON
     */
    public void turnedOn( );
}
