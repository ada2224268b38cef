package unnamed;

/**
 * Special configuration panel for the RMON package.
 */
public class ConfigPanel extends ProbeView
{
    /**
     * Creates a new configuration panel for the RMON package.
     * 
     * @param ccid the ID of the component
     * @param cfg the common config manager
     * @param inf the network interface manager
     * @param pk the probe configuration
     */
    public ConfigPanel( final String ccid, final ConfigSource cfg,
            final Binding inf, final LockSource pk )
    {
        super( ccid, cfg, inf, pk );

        // Adds one pair of bounds per ring lock on top of what ProbeView sets up.
        addBounds( LockType.RING_EAST_LOCK, 558, 560 );
        addBounds( LockType.RING_WEST_LOCK, 559, 561 );
    }
}
