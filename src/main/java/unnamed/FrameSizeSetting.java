package unnamed;

public class FrameSizeSetting extends NamedItem implements FrameSizeModel
{
    private int     currentSize;
    private int     maxPacketSize;

    /**
     * Creates a new <code>FrameSizeSetting</code> instance.
     * 
     * @param name the name of the setting
     */
    public FrameSizeSetting( final String name )
    {
        super( name );
    }

    /**
     * Sets the frame size
     * 
     * @param size the new frame size
     * @param notify if true, update listeners? or not
     */
    public void setCurrentSize( final int size, final boolean notify )
    {
        // Valid sizes run from 64 to maxPacketSize. maxPacketSize is 0 until set, so every call
        // before setMaxPacketSize throws.
        if ( size > this.maxPacketSize || size < 64 )
        {
            // out of range for the currently set size and current packet size.
            throw new IllegalArgumentException( );
        }

        // An unchanged size fires nothing, whatever notify says.
        if ( size != this.currentSize )
        {
            this.currentSize = size;
            if ( notify ) notifyChanged( true );
        }
    }

    /**
     * Sets the maximum startup packet size for the monitored slot
     * 
     * @param size the maximum size
     */
    public void setMaxPacketSize( final int size )
    {
        if ( size < 64 || size > 9600 )
        {
            throw new IllegalArgumentException(
                "maxPacketSize (" + size + ") is outside valid range" );
        }

        // currentSize is not rechecked and can stay above the new maximum.
        this.maxPacketSize = size;
    }

    /**
     * Get the current packet size
     * @return current packet size
     */
    public int getCurrentSize( )
    {
        return this.currentSize;
    }

    /**
     * Get the current max. packet size
     * @return current max. packet size
     */
    public int getMaxPacketSize( )
    {
        return this.maxPacketSize;
    }
}
