package unnamed;

public class AdapterSettings extends AbstractControlPanel
{
    private final Settings port;
    
    /**
     *Constructor AdapterSettings for the settings panel of the probe
     *
     * @param port unit port handling protocol specific settings
     * @param config the config manager
     * @param binding the network interface
     */
    public AdapterSettings( final Settings port, final ConfigSource config,
            final Binding binding )
    {
        super( config, binding );
        Checks.notNull( config, binding, port );
        this.port = port;
        
        this.addListener( this.port );
        // Also listens to a control timer property of the default owner.
        this.addListener( PropertyAccessFactory.create(ControlTimerOwner.DEFAULT, 41) );
    }
    
    public boolean isPortReady( )
    {
        return this.port.isReady( );
    }
    
    public boolean isAvailable()
    {
        // Available only when the base panel and the port are both ready.
        return super.isAvailable() && this.isPortReady();
    }    
}
