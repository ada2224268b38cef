/*
 * Queues one sub-task that opens a session. start adds an ExtendedSessionTask, given the
 * configuration's extended option, when the configuration is extended; otherwise it adds a plain
 * SessionTask. Both use the address, source and binding kept by the constructor.
 */
package unnamed;

/**
 * Adds the sub-task that opens a session; which task is used
 * depends on the session configuration.
 */
public class SessionLauncher extends CompositeTask {
    private final SessionConfig config;
    private final String address;
    private final ConfigSource provider;
    private final Binding callback;

    public SessionLauncher(String address, ConfigSource source, Binding binding, SessionConfig config) {
        // All four arguments are checked up front, so start can pass them to either task without
        // further checks.
        Checks.checkAllNotNull(config, address, source, binding);
        this.address = address;
        provider = source;
        callback = binding;
        this.config = config;
    }

    public void start() {
        if (config.isExtended()) {
            addSubTask(new ExtendedSessionTask(address, provider, callback, config, config.getExtendedOption()));
        } else {
            addSubTask(new SessionTask(address, provider, callback, config));
        }
    }
}
