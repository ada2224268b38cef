package unnamed;

/**
 * The plug-in settings of a page, which knows whether the user changed what they rest on.
 */
public interface Connection extends PlugInSettings {

    public boolean settingsAreChanged();
}
