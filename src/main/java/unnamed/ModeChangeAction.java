package unnamed;

/** Runs one of two setting actions, depending on whether the connection's
  * settings have changed.
  */
public class ModeChangeAction extends BaseAction {

    private final Connection connection;
    private String name;
    private ConfigSource type;
    private Binding mode;

    public ModeChangeAction(
            String name,
            ConfigSource type,
            Binding mode,
            Connection connection) {
        this.name = name;
        this.type = type;
        this.mode = mode;
        // Only the connection is checked for null. The other three arguments are passed through as
        // given.
        Checks.checkNotNull(connection);
        this.connection = connection;
    }

    public void execute() {
       // The check runs each time execute is called, so it follows the settings as they are now,
       // not as they were at construction.
       if (connection.settingsAreChanged()) {
           run(new PlugInSettingAction(name, type, mode, connection));
       } else {
           run(new ReadOnlySettingAction(name, type, mode, connection));
       }
    }
}
