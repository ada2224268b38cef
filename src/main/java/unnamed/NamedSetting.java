package unnamed;

/**
 *  NamedSetting provides a toggle and editable value.
 */
public class NamedSetting extends NamedItem implements Toggleable, Labelled {

    private boolean enabled = false;
    private SettingMode mode = SettingMode.DEFAULT;
    /**
     * Kept apart from the name given to the constructor; getName returns "" until setName is
     * called.
     */
    private String name = "";

    /**
     *  Constructs a Setting with the provided name.
     */
    public NamedSetting( String name ) { super( name ); }

    /**
     *  Answers true if this setting is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     *  Enables or disables this setting.
     * 
     * @param isEnabled 
     */
    public void setEnabled( boolean isEnabled ) {
        if ( enabled != isEnabled ) {
            this.enabled = isEnabled;
            setModified( true );
        }
    }

    /**
     *  Gets the mode for this setting.
     */
    public SettingMode getMode() {
        return mode;
    }

    /**
     *  Sets the mode for this setting.
     * 
     * @param mode 
     */
    public void setMode( SettingMode mode ) {
        // The object is marked dirty only on a real change. A null mode is stored, and a later
        // call would then throw NullPointerException.
        if ( ! this.mode.equals( mode ) ) {
            this.mode = mode;
            setModified( true );
        }
    }

    /**
     *  Gets the name for this setting.
     */
    public String getName() {
        return name;
    }

    /**
     *  Sets the name for this setting.
     * 
     * @param name
     */
    public void setName( final String name ) {
        // A null name is stored, and a later call would then throw NullPointerException.
        if ( ! this.name.equals( name ) ) {
            this.name = name;
            setModified( true );
        }
    }
}
