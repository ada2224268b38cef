package unnamed;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

/**
 * The main window of a portal and the actions of its menus, held by name.
 */
public class PortalContext implements ActionRegistry {

    private final PortalApplication application;
    private final JFrame frame;
    private final Map<String, Action> actions = new HashMap<String, Action>();
    private static final String[][] LABELS = {
        {"FileRefreshAll", "Refresh All"}, {"FileCommitAll", "Commit All"}, {"FileBackPage", "Back Page"},
        {"FileForwardPage", "Forward Page"}, {"EditCut", "Cut"}, {"EditCopy", "Copy"}, {"EditPaste", "Paste"},
        {"EditPreferences", "Preferences..."}, {"HelpCustomerSupport", "Customer Support"},
        {"HelpAboutWMT", "About Eclipse Portal"}, {"AsBuiltReport", "As Built Report"},
        {"ConfEditInformation", "Information"}, {"ConfEditPlugins", "Plug-ins"}, {"ConfEditUnitProtection", "Protection"},
        {"ConfEditNetworking", "Networking"}, {"ConfAlarmActions", "Alarm Actions"}, {"ConfEditTime", "Date/Time"},
        {"ConfSoftwareManagement", "Software Management"}, {"ConfEditEnableSecurity", "Enable Security"},
        {"ConfEditSecurity", "Security"}, {"DiagTerminalSummary", "System Summary"},
        {"DiagSystemControls", "System/Controls"}, {"DiagHistory", "History"}, {"DiagPerformanceMonitor", "Performance"},
        {"DiagProblemsActiveAlarms", "Alarms"}, {"DiagParts", "Parts"}, {"DiagProblemsEventBrowser", "Event Browser"}};

    public PortalContext(PortalApplication application, JFrame frame) {
        Checks.checkNotNull(application, frame);
        this.application = application;
        this.frame = frame;
        actions.put("FileExit", new AbstractAction("Exit") {
            public void actionPerformed(ActionEvent e) {
                PortalContext.this.application.terminate();
            }
        });
    }

    /**
     * An action whose page has not come yet is there, disabled.
     */
    public Action getAction(String name) {
        Action action = actions.get(name);
        if (action == null) {
            action = new AbstractAction(label(name)) {
                public void actionPerformed(ActionEvent e) {
                }
            };
            action.setEnabled(false);
            actions.put(name, action);
        }
        return action;
    }

    private static String label(String name) {
        for (int i = 0; i < LABELS.length; i++) {
            if (LABELS[i][0].equals(name)) {
                return LABELS[i][1];
            }
        }
        return name;
    }
}
