/*
 * Portal application for a radio terminal. It takes the terminal address and login details from
 * the command line, checks that the terminal can be reached, and then loads a slot group whose
 * state decides how the session continues. initSession creates the slot group through the node
 * factory, using one ConnectionContext as both its configuration source and its binding, and has a
 * SessionMonitor watch it. The monitor's listener either passes the loaded state to handleState or
 * terminates the application. Static accessors let the listener and the inner context reach
 * private fields.
 */
package wmt.radiodist.app;

import unnamed.ApplicationFactory;
import unnamed.Binding;
import unnamed.ConfigSource;
import unnamed.ConnectionCache;
import unnamed.ConnectionRegistry;
import unnamed.Enclosure;
import unnamed.Locatable;
import unnamed.LoginUsers;
import unnamed.MonitorChange;
import unnamed.MonitorListener;
import unnamed.NamedKey;
import unnamed.PortalApplication;
import unnamed.RadioApplicationFactory;
import unnamed.ResultListener;
import unnamed.SavedState;
import unnamed.SessionMonitor;
import unnamed.SlotGroup;
import unnamed.StateListener2;

import wmt.common.app.CommandLineArgumentAcceptor;

public class RadioWmtBuilder extends PortalApplication implements Runnable, CommandLineArgumentAcceptor {

    private SlotGroup slots;
    private SessionMonitor controller;
    /**
     * Shared key returned as the protocol info of every ConnectionContext.
     */
    private static final NamedKey TERMINAL_KEY = new NamedKey("terminal");
    /**
     * One context per builder; it reads the terminal address on each call, so later address
     * changes are seen.
     */
    private final ConnectionContext context = new ConnectionContext();

    public static void main(String[] args) {
        new RadioWmtBuilder().launch(args);
    }

    public void run() {
        // When run from a thread, launch is called without command-line arguments.
        launch();
    }

    public boolean equals(Object o) {
        return super.equals(o);
    }

    private SavedState toAddress(Object o) {
        // Only a non-blank String becomes a SavedState; null, other types such as an Integer, and
        // "  " all give null.
        if (isBlank(o)) {
            return null;
        } else {
            return new SavedState(o.toString());
        }
    }

    private boolean isBlank(Object o) {
        return o == null || (!(o instanceof String)) || o.toString().trim().length() == 0;
    }

    public boolean connect() {
        setProgress(1, 45, "Connecting to: " + getTerminalAddress());
        // Order matters: the cache is cleared, the terminal connection is opened, and only then is
        // reachability tested.
        ConnectionCache.getInstance().clear();
        ConnectionRegistry.getInstance().open(getTerminalAddress(), null);
        if (!ConnectionRegistry.getInstance().isReachable(getTerminalAddress())) {
            // An unreachable terminal is reported with the shared connect-failure text, and false
            // is returned.
            reportError(buildConnectFailure());
            return false;
        }
        return true;
    }

    public String buildConnectFailure() {

        // RadioVersionReader also uses this text for its ConnectException dialog.
        return "Portal cannot connect to the terminal at IP address '" + getTerminalAddress() + "'.\n\n" + "This problem could have occurred because the terminal is not operational,\n" + "or as the result of a network problem.\n\n";
    }

    public ApplicationFactory createFactory() {
        return new RadioApplicationFactory();
    }

    public void startLoading() {
        initSession();
    }

    private void initSession() {
        // The same context is passed as both arguments, serving as config source and binding; the
        // created node must be a SlotGroup or the cast fails.
        slots = (SlotGroup) getNodeFactory().createNode(context, context);

        controller = new SessionMonitor(this);
        controller.watch(new StateListener2[]{slots}, new MonitorListener[]{new MonitorListener() {

            public void onEvent(MonitorChange event) {
                // On LOADED or READY, the state is read first, then monitoring stops, and then the
                // state goes to handleState.
                if (event.getCode() == MonitorChange.LOADED || event.getCode() == MonitorChange.READY) {
                    // Checked only when assertions are enabled.
                    assert RadioWmtBuilder.getSlots(RadioWmtBuilder.this).isLoaded();
                    final Enclosure state = RadioWmtBuilder.getSlots(RadioWmtBuilder.this).getState();
                    RadioWmtBuilder.getController(RadioWmtBuilder.this).stop();

                    setState(RadioWmtBuilder.this, state);
                } else if (event.getCode() == MonitorChange.TIMED_OUT || event.getCode() == MonitorChange.DISCONNECTED) {
                    RadioWmtBuilder.getController(RadioWmtBuilder.this).stop();
                    disconnect(RadioWmtBuilder.this);
                }
            }
        }});
    }

    public void addCommandLineArgument(String name, String value) {
        // Unknown argument names are ignored, and the password is kept as bytes in the platform
        // default charset.
        if (name.equals("ip-address")) {
            // address, loginUser and password are inherited fields.
            address = new SavedState(value);
        } else if (name.equals("login-user")) {
            loginUser = LoginUsers.fromName(value);
        } else if (name.equals("login-password")) {
            password = value.getBytes();
        }
    }

    public SlotGroup getSlotHost() {
        return slots;
    }

    public static SlotGroup getSlots(RadioWmtBuilder builder) {
        return builder.slots;
    }

    public static SessionMonitor getController(RadioWmtBuilder builder) {
        return builder.controller;
    }

    public static void setState(RadioWmtBuilder builder, Enclosure state) {
        builder.handleState(state);
    }

    public static void disconnect(RadioWmtBuilder builder) {
        builder.terminate();
    }

    public static SavedState getAddress(RadioWmtBuilder builder) {
        return builder.getTerminalAddress();
    }

    public static NamedKey getTerminalKey() {
        return TERMINAL_KEY;
    }

    private class ConnectionContext implements ConfigSource, Binding {

        private final RadioWmtBuilder owner;

        public SavedState getValue() {
            // Read on each call, so it returns the current terminal address.
            return getAddress(owner);
        }

        public void setValue(ResultListener listener) {
        }

        public Locatable getProtocolInfo() {
            return getTerminalKey();
        }

        private ConnectionContext() {
            // Captures the enclosing builder for use with the static accessors.
            owner = RadioWmtBuilder.this;
        }
    }
}
