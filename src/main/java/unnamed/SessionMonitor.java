package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Watches models while they load from the terminal and tells its listeners, on the event thread,
 * how the loading ends: loaded, timed out or disconnected (shown to the user first). It goes on
 * telling them until stopped.
 */
public class SessionMonitor implements ActionListener {

    private static final int TICK_MS = 200;
    private static final long TIMEOUT_MS = 60000;

    private final PortalApplication application;
    private final Timer timer = new Timer(TICK_MS, this);
    private StateListener2[] items = new StateListener2[0];
    private MonitorListener[] listeners = new MonitorListener[0];
    private long started;
    private boolean first;

    public SessionMonitor(PortalApplication application) {
        Checks.checkNotNull(application);
        this.application = application;
    }

    public void watch(StateListener2[] items, MonitorListener[] listeners) {
        Checks.checkArray(items, false);
        Checks.checkArray(listeners, false);
        this.items = items;
        this.listeners = listeners;
        started = System.currentTimeMillis();
        first = true;
        timer.start();
    }

    public void stop() {
        timer.stop();
    }

    public void actionPerformed(ActionEvent e) {
        int loaded = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i].isLoaded()) {
                loaded++;
            }
        }
        if (loaded == items.length) {
            fire(first ? MonitorChange.READY : MonitorChange.LOADED);
        } else if (!ConnectionRegistry.getInstance().isReachable(application.getTerminalAddress())) {
            fail(MonitorChange.DISCONNECTED, ConnectionState.DISCONNECTED);
        } else if (System.currentTimeMillis() - started > TIMEOUT_MS) {
            fail(MonitorChange.TIMED_OUT, ConnectionState.TIMED_OUT);
        } else {
            application.setProgress(1, 50 + 50 * loaded / items.length, "Loading the terminal's configuration...");
        }
        first = false;
    }

    /** Tells the user why the loading ended before telling the listeners. */
    private void fail(int code, ConnectionState state) {
        timer.stop();
        application.reportError(state.toString());
        fire(code);
    }

    private void fire(int code) {
        MonitorChange change = new MonitorChange(code);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].onEvent(change);
        }
    }
}
