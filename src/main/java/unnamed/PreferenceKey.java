/*
 * Defines a fixed set of preference keys as constants of one class, each wrapping the string under
 * which its value is kept. The constructor is private, so the public static constants declared
 * here are the only instances, and code that needs a key must use one of them. toString hands back
 * the wrapped string. WindowBoundsStore takes a key and passes it to UserPreferences.get and put
 * for its bounds text. The class overrides neither equals nor hashCode, so two keys match only
 * when they are the same constant.
 */
package unnamed;

/**
 * Preference keys for the probe package. These numerous key pairs are used to
 * uniquely buffer the supplied probe package preferences into the preference
 * storage.
 */
public class PreferenceKey
{
    /**
     * The key text, fixed at construction; the constants here each use a distinct literal, from
     * RecentIpAddress1 through RecentIpAddress10 up to HideWarningDialog, so no two constants
     * share a text.
     */
    private final String value;

    
    /**
     * Private, so adding a key means adding a constant to this class. A new constant needs a text
     * no other constant uses, or toString would give both keys the same string.
     */
    private PreferenceKey( final String value )
    {
        // Checked only when assertions are enabled; every constant here passes a non-null literal,
        // so the condition holds for all existing keys either way.
        assert value != null;
        this.value = value;
    }

    /**
     * Return a String representation of the preference ID
     * @return a String representation of the preference ID
     */
    public String toString( )
    {
        // Returns the wrapped text unchanged; for example recentIp3 gives RecentIpAddress3.
        // Because of the private constructor and the literals passed to it, the result is non-null
        // for every key.
        return this.value;
    }
    /** recent ipA address 1 */
    public static final PreferenceKey recentIp1               =
                                                              new PreferenceKey(
                                                                  "RecentIpAddress1" );
    /** recent ipA address 2 */
    public static final PreferenceKey recentIp2               =
                                                              new PreferenceKey(
                                                                  "RecentIpAddress2" );
    /** recent ipA address 3 */
    public static final PreferenceKey recentIp3               =
                                                              new PreferenceKey(
                                                                  "RecentIpAddress3" );
    /** recent ipA address 4 */
    public static final PreferenceKey recentIp4               =
                                                              new PreferenceKey(
                                                                  "RecentIpAddress4" );
    /** recent ipA address 5 */
    public static final PreferenceKey recentIp5               =
                                                              new PreferenceKey(
                                                                  "RecentIpAddress5" );
    /** recent ipA address 6 */
    public static final PreferenceKey recentIp6               =
                                                              new PreferenceKey(
                                                                  "RecentIpAddress6" );
    /** recent ipA address 7 */
    public static final PreferenceKey recentIp7               =
                                                              new PreferenceKey(
                                                                  "RecentIpAddress7" );
    /** recent ipA address 8 */
    public static final PreferenceKey recentIp8               =
                                                              new PreferenceKey(
                                                                  "RecentIpAddress8" );
    /** recent ipA address 9 */
    public static final PreferenceKey recentIp9               =
                                                              new PreferenceKey(
                                                                  "RecentIpAddress9" );
    /** recent ipA address 10 */
    public static final PreferenceKey recentIp10              =
                                                              new PreferenceKey(
                                                                  "RecentIpAddress10" );
    /** recent software pack  */
    public static final PreferenceKey recentSoftwarePackPath  =
                                                              new PreferenceKey(
                                                                  "RecentSoftwarePackPath" );
    /** path to licenses  */
    public static final PreferenceKey licenseDirectoryPath    =
                                                              new PreferenceKey(
                                                                  "LicenseDirectoryPath" );
    /** default export dir  */
    public static final PreferenceKey exportDirectoryPath     =
                                                              new PreferenceKey(
                                                                  "ExportDirectoryPath" );
    /** Previous logged in user  */
    public static final PreferenceKey previousLoggedInUser    =
                                                              new PreferenceKey(
                                                                  "PreviousLoggedInUser" );
    /** Default win arrangement */
    public static final PreferenceKey defaultWindowLayout     =
                                                              new PreferenceKey(
                                                                  "DefaultWindowLayout" );
    /** Multiple win arrangement 1 */
    public static final PreferenceKey multipleWindowLayout1   =
                                                              new PreferenceKey(
                                                                  "MultipleWindowLayout1" );
    /** Multiple win arrangement 2 */
    public static final PreferenceKey multipleWindowLayout2   =
                                                              new PreferenceKey(
                                                                  "MultipleWindowLayout2" );
    /** advanced diagnostics */
    public static final PreferenceKey advancedDiagnosticsMode =
                                                              new PreferenceKey(
                                                                  "AdvancedDiagnosticsMode" );
    /** default view timer */
    public static final PreferenceKey controlTimerDefault     =
                                                              new PreferenceKey(
                                                                  "ControlTimerDefault" );
    /** auto select current view timer */
    public static final PreferenceKey controlTimerAutoSelect  =
                                                              new PreferenceKey(
                                                                  "ControlTimerAutoSelect" );
    /** hide warning dialog */
    public static final PreferenceKey hideWarningDialog       =
                                                              new PreferenceKey(
                                                                  "HideWarningDialog" );
}
