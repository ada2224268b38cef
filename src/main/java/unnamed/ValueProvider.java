package unnamed;

/**
 * Provides a value and accepts a new one.
 */
public interface ValueProvider
{
    ValueData getValue();

    /**
     * Accepts a replacement for the value returned by getValue.
     */
    void setValue( ValueData value );
}
