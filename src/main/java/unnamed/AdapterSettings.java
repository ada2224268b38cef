package unnamed;

public class AdapterSettings extends AbstractControlPanel
{
    private final Settings port;
    
    /**
     *Constructor AdapterSettings for the settings panel of the probe
     *
     * @param port unit port handling protocol specific settings
     * @param cft the config manager
     * @param ifc the network interface
     */
    public AdapterSettings( final Settings port, final ConfigSource cft,
            final Binding ifc )
    {
        super( cft, ifc );
        Checks.notNull( cft, ifc, port );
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
