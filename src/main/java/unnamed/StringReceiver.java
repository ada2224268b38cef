package unnamed;

/**
 * A class that wishes to receive a String.
 */
public interface StringReceiver
{
    void receive( String s );
}
