/*
 * Shows the terminal's connection state and the highest alarm severity in two labels. It listens
 * to the RadioConnection for state and to the AlarmMonitor for values. The constructor fills both
 * labels from the registry's reachability and the monitor's current value, so the bar has text
 * before any event arrives. addNotify and removeNotify call the monitor's onInit and onLayout as
 * the bar joins and leaves a displayable hierarchy.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The status bar of the main window: the terminal, the state of its connection and the highest
 * alarm severity of its units. The alarms are polled while it is shown.
 */
public class StatusBar extends JPanel implements StatusListener, ValueListener {
    private final SavedState address;
    private final AlarmMonitor alarms;
    private final JLabel connection = new JLabel();
    private final JLabel severity = new JLabel();

    public StatusBar(SavedState address, AlarmMonitor alarms) {
        super(new BorderLayout());
        Checks.checkNotNull(address, alarms);
        this.address = address;
        this.alarms = alarms;
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(2, 4, 2, 4)));
        getAccessibleContext().setAccessibleName(ConfigCategory.statusBar.toString());
        add(connection, BorderLayout.CENTER);
        add(severity, BorderLayout.EAST);
        alarms.addValueListener(this);
        RadioConnection radio = ConnectionRegistry.getInstance().get(address);
        // Without a connection registered at construction, no status events arrive and the label
        // keeps its initial reachability state.
        if (radio != null) {
            radio.addListener(this);
        }
        showState(ConnectionRegistry.getInstance().isReachable(address) ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED);
        valueChanged(alarms);
    }

    public void addNotify() {
        super.addNotify();
        alarms.onInit();
    }

    public void removeNotify() {
        // The monitor is called before super.removeNotify, while the bar is still displayable.
        alarms.onLayout();
        super.removeNotify();
    }

    public void statusChanged(final StatusEvent event) {
        // The label is only changed on the Swing event thread, whatever thread delivered the
        // event.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showState(event.getState());
            }
        });
    }

    private void showState(ConnectionState state) {
        connection.setText("Terminal " + address + ": " + state);
    }

    public void valueChanged(Object source) {
        severity.setText("Alarms: " + alarms.getHighestSeverity());
    }
}
