package unnamed;

/**
 * Control panel that is active only while the settings enable the timer.
 */
public class ActivityView extends AbstractControlPanel
{
    private Settings settings;

    private boolean timerEnabled = false;

    /**
     * Creates a new view.
     * 
     * @param config
     *        the configuration source
     * @param record
     *        the record to show
     * @param settings
     *        the settings to listen to
     */
    public ActivityView( ConfigSource config, Binding record, Settings settings )
    {
        super( config, record );
        ArgChecks.notNull( settings );

        this.settings = settings;
        // The settings are passed to onEvent before binding, and the property for the default
        // owner is passed after the components are built.
        onEvent( this.settings );
        bind( this.settings );
        initComponents();
        onEvent( PropertyAccessFactory.create( ControlTimerOwner.DEFAULT_OWNER, 346 ) );
    }

    /** Stores whether the settings enable the timer, then refreshes. */
    public void refreshState()
    {
        // Cached here, so isActive uses the setting from the last refresh rather than the live
        // value.
        timerEnabled = settings.isTimerEnabled();
        super.refreshState();
    }

    public boolean isActive()
    {
        // Active only when the base panel is active and the timer was enabled at the last refresh.
        return super.isActive() && timerEnabled;
    }
}
