package unnamed;

/**
 * Special configuration panel for the RMON package.
 */
public class ConfigPanel extends ProbeView
{
    /**
     * Creates a new configuration panel for the RMON package.
     * 
     * @param name the ID of the component
     * @param config the common config manager
     * @param binding the network interface manager
     * @param locks the probe configuration
     */
    public ConfigPanel( final String name, final ConfigSource config,
            final Binding binding, final LockSource locks )
    {
        super( name, config, binding, locks );

        // Adds one pair of bounds per ring lock on top of what ProbeView sets up.
        addBounds( LockType.RING_EAST_LOCK, 558, 560 );
        addBounds( LockType.RING_WEST_LOCK, 559, 561 );
    }
}
