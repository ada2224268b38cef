package unnamed;

/**
 * Reads the plug-in type settings again, keeping them until the reply comes.
 */
public class ReadOnlySettingAction extends PlugInSettingAction {

    public ReadOnlySettingAction(String name, ConfigSource configSource, Binding binding, PlugInSettings settings) {
        super(name, configSource, binding, settings);
    }

    public void start(Transaction transaction) {
        refresh(transaction);
    }
}
