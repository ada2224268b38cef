/*
 * Builds the main window's content for one loaded terminal and keeps its menu actions by name. The
 * constructor puts a PageHost in the centre and a status bar in the south, registers shared models
 * in the ComponentFactory the PageHost holds, and adds one action per page. Each page action shows
 * its page and then refreshes the enablement of Back and Forward. Menu builders fetch actions
 * through getAction, which hands out a disabled placeholder for any name never added. The
 * constructor also moves the terminal to the front of the ten recent-terminal preferences, which
 * addPortalEntries turns into New Portal entries.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.TransferHandler;

/**
 * The main window of a portal and the actions of its menus, held by name.
 */
public class PortalContext implements ActionRegistry {

    private final PortalApplication application;
    private final JFrame frame;
    private final Map<String, Action> actions = new HashMap<String, Action>();
    private final PageHost pages;
    private final CommitSequence sequence;
    /**
     * Ten preference slots holding recent terminals, most recent first.
     */
    private static final PreferenceKey[] RECENT = {PreferenceKey.recentIp1, PreferenceKey.recentIp2,
        PreferenceKey.recentIp3, PreferenceKey.recentIp4, PreferenceKey.recentIp5, PreferenceKey.recentIp6,
        PreferenceKey.recentIp7, PreferenceKey.recentIp8, PreferenceKey.recentIp9, PreferenceKey.recentIp10};
    /**
     * Pairs of action name and menu text; label falls back to the name itself for names not
     * listed.
     */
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
        // Exit has its label given directly rather than through label.
        actions.put("FileExit", new AbstractAction("Exit") {
            public void actionPerformed(ActionEvent e) {
                PortalContext.this.application.terminate();
            }
        });
        ComponentFactory factory = new ComponentFactory();
        factory.register(new GroupKey(HelpConstants.HELPDESK, Keys.CONTENT), new HelpText());
        // The factory goes to the PageHost now; registrations made later in this constructor still
        // go into the same factory.
        pages = new PageHost(frame, factory);
        frame.getContentPane().add(pages.getPageArea(), BorderLayout.CENTER);
        sequence = new CommitSequence(application.getTerminalAddress(), pages, frame);
        // The same layout store is handed to PreferencesPanel, whose reset clears this preference
        // key.
        final WindowBoundsStore layout = new WindowBoundsStore(PreferenceKey.defaultWindowLayout);
        frame.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                // Applied when the frame first opens rather than here.
                new ResizeTracker(PortalContext.this.frame, layout).applyBounds();
            }
        });
        // Runs on every new window, so the terminal just opened moves to the top of File > New
        // Portal.
        remember(application.getTerminalAddress().toString());

        actions.put("FileRefreshAll", new AbstractAction(label("FileRefreshAll")) {
            public void actionPerformed(ActionEvent e) {
                // Ignored while a refresh or commit is still running.
                if (!sequence.isRunning()) {
                    sequence.refreshAll();
                }
            }
        });
        actions.put("FileCommitAll", new AbstractAction(label("FileCommitAll")) {
            public void actionPerformed(ActionEvent e) {
                if (!sequence.isRunning()) {
                    sequence.commitAll();
                }
            }
        });
        actions.put("FileBackPage", new AbstractAction(label("FileBackPage")) {
            public void actionPerformed(ActionEvent e) {
                // After every page change, Back and Forward are re-enabled to match the history.
                pages.back();
                updateNavigation();
            }
        });
        actions.put("FileForwardPage", new AbstractAction(label("FileForwardPage")) {
            public void actionPerformed(ActionEvent e) {
                pages.forward();
                updateNavigation();
            }
        });
        // Must follow both navigation puts, because updateNavigation reads those two actions from
        // the map.
        updateNavigation();
        actions.put("EditCut", new EditAction(label("EditCut"), TransferHandler.getCutAction()));
        actions.put("EditCopy", new EditAction(label("EditCopy"), TransferHandler.getCopyAction()));
        actions.put("EditPaste", new EditAction(label("EditPaste"), TransferHandler.getPasteAction()));
        addPage("EditPreferences", ConfigCategory.preferences, new PreferencesPanel(frame, layout));
        addPage("HelpCustomerSupport", ConfigCategory.customerSupport, new HelpdeskPanel());
        addPage("HelpAboutWMT", ConfigCategory.aboutPortal, new AboutPanel());
        addPage("ConfEditNetworking", ConfigCategory.ipAddressing, new NetworkingPanel(application.getTerminalAddress()));
        addPage("AsBuiltReport", ConfigCategory.selectReports, new ReportOwner(application.getTerminalAddress()));
        addPage("ConfEditPlugins", ConfigCategory.plugIns, new PlugInsPanel(application.getTerminalAddress()));
        addPage("DiagSystemControls", ConfigCategory.systemControls, new SystemControlsPage(application.getTerminalAddress()));
        ConfigSource terminal = new TerminalSource(application.getTerminalAddress());
        factory.register(new GroupKey(HelpConstants.PERFORMANCE_MONITORS, Keys.MONITOR), new ChannelStatusPanel("Performance",
                new RmonMonitor("rmon", terminal, null, application.getEnclosure() == Enclosure.TEN_SLOT ? SlotRange.ADVANCED : SlotRange.STANDARD)));
        addPage("DiagPerformanceMonitor", ConfigCategory.performance, new PerformanceMonitorPanel());
        SavedState address = application.getTerminalAddress();
        addPage("ConfEditInformation", ConfigCategory.identifyTerminal, new TabbedPage()
            .addTab(ConfigCategory.identifyTerminal, new TerminalValuesPanel(address, new GroupKey(HelpConstants.TERMINAL,
                Keys.IDENTITY), 0, new String[] {"Terminal name:", "Location:"}, new int[] {760, 761}, true))
            .addTab(ConfigCategory.information, new TerminalValuesPanel(address, new GroupKey(HelpConstants.TERMINAL,
                Keys.INFORMATION), 1, new String[] {"Terminal type:"}, new int[] {340}, false))
            .addTab(ConfigCategory.licensing, new LicensePanel(frame)));
        // The licensing tab's models are registered under keys that LicensePanel defines.
        factory.register(LicensePanel.CERTIFICATE_KEY, new LicenseCertificate(address));
        factory.register(LicensePanel.LICENSE_FILE_KEY, new LicenseFileModel());
        addPage("ConfEditTime", ConfigCategory.dateTime, new DateTimePanel(address));
        addPage("ConfAlarmActions", ConfigCategory.alarmActions, new TabbedPage().addTab(ConfigCategory.alarmActions,
            new AlarmActionsPanel(address, false)).addTab(ConfigCategory.events, new AlarmActionsPanel(address, true)));
        // One panel class serves both pages; true selects the Enable Security page.
        addPage("ConfEditEnableSecurity", ConfigCategory.enableSecurity, new SecurityPanel(address, true));
        addPage("ConfEditSecurity", ConfigCategory.security, new SecurityPanel(address, false));
        addPage("ConfSoftwareManagement", ConfigCategory.softwareManagement, new SoftwarePanel(address, application.getSlotHost()));
        // One alarm monitor feeds the help registration, the status bar and the event browser.
        AlarmMonitor alarms = AlarmMonitor.forTerminal(application.getTerminalAddress());
        factory.register(new GroupKey(HelpConstants.ALARM_NODES, Keys.CONTENT), alarms);
        frame.getContentPane().add(new StatusBar(application.getTerminalAddress(), alarms), BorderLayout.SOUTH);
        addPage("DiagProblemsActiveAlarms", ConfigCategory.problems, new AlarmsPage());
        addPage("DiagProblemsEventBrowser", ConfigCategory.eventBrowser,
                new EventBrowserPage(new EventCollector("Events", new byte[0], alarms.getSource(), null, alarms)));
        addPage("DiagHistory", ConfigCategory.history, new HistoryPage());
        addPage("DiagTerminalSummary", ConfigCategory.systemSummary, new SummaryPage());
        addPage("ConfEditUnitProtection", ConfigCategory.protection,
            new ProtectionPanel(application.getTerminalAddress(), application.getSlotHost()));
        // The Parts page is added only when the enclosure is known; otherwise DiagParts comes from
        // getAction as a disabled placeholder.
        if (application.getEnclosure() != Enclosure.DEFAULT) {
            SlotHost slots = application.getSlotHost();
            factory.register(new GroupKey(HelpConstants.PARTS, Keys.STATUS), new TableSyncer("parts", slots, terminal, null,
                new SlotLayout(application.getEnclosure())));
            addPage("DiagParts", ConfigCategory.parts, new PartsPanel());
        }
    }

    private void addPage(String name, ConfigCategory category, Component page) {
        // The command is built once, so every use of the action shows the same page object.
        final ComponentCommand command = new ComponentCommand(name, category, page);
        actions.put(name, new AbstractAction(label(name)) {
            public void actionPerformed(ActionEvent e) {
                pages.showPage(command);
                updateNavigation();
            }
        });
    }

    private void updateNavigation() {
        actions.get("FileBackPage").setEnabled(pages.getHistory().canGoBack());
        actions.get("FileForwardPage").setEnabled(pages.getHistory().canGoForward());
    }

    /** Puts address first among the recent terminals. */
    private static void remember(String address) {
        // The new address goes first, then the stored ones in order, skipping blanks and repeats.
        // With slots [A, B, C], remembering B gives [B, A, C]. With ten stored and a new one, the
        // list holds eleven and only the first ten are written, so the oldest drops off.
        List<String> recent = new ArrayList<String>();
        recent.add(address);
        for (int i = 0; i < RECENT.length; i++) {
            String known = UserPreferences.get(RECENT[i], "");
            if (known.length() > 0 && !recent.contains(known)) {
                recent.add(known);
            }
        }
        for (int i = 0; i < RECENT.length && i < recent.size(); i++) {
            UserPreferences.put(RECENT[i], recent.get(i));
        }
    }

    /** File > New Portal: a portal on each recent terminal, or on one the new portal asks for. */
    public void addPortalEntries(PortalMenuBuilder menu) {
        EventData launcher = new EventData() {
            public void perform(Object address) {
                // A null argument (the Other Terminal entry) lets the new portal ask for the
                // terminal; a string launches on that address.
                if (address == null) {
                    PortalLauncher.launchPortal();
                } else {
                    PortalLauncher.saveAndLaunch((String) address);
                }
            }
        };
        // Entries follow the preference order and skip empty slots.
        for (int i = 0; i < RECENT.length; i++) {
            String address = UserPreferences.get(RECENT[i], "");
            if (address.length() > 0) {
                menu.handleEvent(address, launcher, address);
            }
        }
        // A separator, then the entry that asks for another terminal.
        menu.refresh();
        menu.handleEvent("Other Terminal...", launcher, null);
    }

    /**
     * An action whose page has not come yet is there, disabled.
     */
    public Action getAction(String name) {
        Action action = actions.get(name);
        // The placeholder is stored, so later calls return the same disabled action. All pages are
        // added in the constructor, so a name missing by then stays disabled.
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
        // Linear search of the label table; an unknown name becomes its own label.
        for (int i = 0; i < LABELS.length; i++) {
            if (LABELS[i][0].equals(name)) {
                return LABELS[i][1];
            }
        }
        return name;
    }
}
