/*
 * Decides which action to run when execute is called rather than at construction. If the
 * connection reports changed settings it runs a PlugInSettingAction, otherwise a
 * ReadOnlySettingAction, both built from the same name, config source, binding and connection.
 */
package unnamed;

/** Runs one of two setting actions, depending on whether the connection's
  * settings have changed.
  */
public class ModeChangeAction extends BaseAction {

    private final Connection connection;
    private String name;
    private ConfigSource configSource;
    private Binding binding;

    public ModeChangeAction(
            String name,
            ConfigSource configSource,
            Binding binding,
            Connection connection) {
        this.name = name;
        this.configSource = configSource;
        this.binding = binding;
        // Only the connection is null-checked; the other arguments are stored as given.
        Checks.checkNotNull(connection);
        this.connection = connection;
    }

    public void execute() {
       if (connection.settingsAreChanged()) {
           run(new PlugInSettingAction(name, configSource, binding, connection));
       } else {
           run(new ReadOnlySettingAction(name, configSource, binding, connection));
       }
    }
}
