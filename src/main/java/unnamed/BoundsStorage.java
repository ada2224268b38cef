package unnamed;

import java.awt.Rectangle;

/**
 * Interface for storing and recalling window bounds.
 */
public interface BoundsStorage
{
    /**
     * Gets the bounds for the respective probe window. If no previous bound has
     * been stored, this method shall create a default bound.
     * 
     * @return saved bound for the probe
     */
    public Rectangle getBounds( );

    /**
     * Sets the bound for the respective probe window. This value is being stored
     * along to the win preference storage.
     * 
     * @param bounds the bounds to set
     */
    public void setBounds( final Rectangle bounds );

}
