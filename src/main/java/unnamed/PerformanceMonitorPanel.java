/*
 * Displays a table of performance monitors with Start All, Stop All and Clear All buttons, an
 * elapsed-time readout and a data-reset warning, all driven by a MonitorModel. The constructor
 * only builds and lays out the widgets. bindModel then fetches the model from the component
 * factory under monitorKey, attaches the view and runs one refresh. Each refresh re-enables every
 * component registered with buttonEnabler, swaps in the model's table model if it has changed, and
 * rewrites the elapsed time, button states and warning. The button handlers act on the model and
 * then recompute the button states from it.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A view panel for managing the performance monitors.
 */
public class PerformanceMonitorPanel extends BasePanel
{
    /**
     * Null until bindModel runs; every update method dereferences it, so bindModel must come
     * before any refresh, activation or button click.
     */
    private MonitorModel monitor = null;

    /**
     * Tracks the widgets whose enabled state is switched together by setAllEnabled or one at a
     * time by setEnabled.
     */
    private final ButtonEnabler buttonEnabler = new ButtonEnabler();

    private final JButton startAllButton = new JButton();
    private final JButton stopAllButton = new JButton();
    private final JButton clearAllButton = new JButton();

    private final MonitorTable monitorTable = new MonitorTable();
    private final JScrollPane tableScrollPane = new JScrollPane();
    private final JPanel buttonPanel = new JPanel();
    private final JLabel performanceLabel = new JLabel();

    private final WarningLabel warningLabel = new WarningLabel();
    private final JLabel configChangeLabel = new JLabel();

    private final JLabel elapsedTimeTitle = new JLabel();
    private final JLabel elapsedTimeLabel = new JLabel();

    /**
     * Single key used both to advertise this view's data dependency and to look up the model in
     * bindModel.
     */
    private static final GroupKey monitorKey = new GroupKey(HelpConstants.PERFORMANCE_MONITORS, Keys.MONITOR);

    /**
     * Constructor
     */
    public PerformanceMonitorPanel()
    {
        initComponents();
    }

    /**
     * Gets the model data keys
     */
    public GroupKey[] getDataKeys()
    {
        return new GroupKey[]{monitorKey};
    }

    /**
     * Binds this view the the appropriate model.
     *
     * @param componentFactory  component factory to get model from
     */
    public void bindModel(ComponentFactory componentFactory )
    {
        // The lookup result is cast, so a factory entry of another type fails here with a
        // ClassCastException; a null result is rejected by setMonitor.
        setMonitor((MonitorModel)componentFactory.lookup(monitorKey));

        attach(componentFactory );
        // Forces a first full refresh with no event, so the table, labels and buttons reflect the
        // model immediately after binding.
        onContentChanged(null, null);
    }

    /**
     * Sets the model for this view.
     */
    private void setMonitor(MonitorModel monitor)
    {
        Checks.checkNotNull(monitor);
        this.monitor = monitor;
    }

    /**
     * Called when this view is activated.
     */
    public void onActivated()
    {
        updateButtons();
    }

    /**
     * Called when this view is de-activated.
     */
    public void onDeactivated()
    {
        updateButtons();
    }


    /**
     * Called by the framework whenever a view should refresh itself.
     */
    public void onContentChanged(MonitorEvent event, ChangeEvent2 change)
    {
        // Order matters: everything is enabled first, and updateButtons then overrides the three
        // buttons. Reversing these calls would leave every button enabled whatever the model says.
        beginRefresh();
        updateTable();
        updateElapsedLabel();
        updateButtons();
        updateWarning();
    }

    /**
     * This updates the visibility of the label to indicate data is correct since start.
     */

    private void updateWarning()
    {
        // The warning is shown only while the model reports that its collected data is not intact.
        warningLabel.setVisible(!monitor.isDataIntact());
    }

    /**
     * Updates the elapsed time label.
     */
    private void updateElapsedLabel()
    {
        // Integer division truncates, so 1999 ms shows as 1 second.
        String elapsedTime = formatElapsed(monitor.getElapsedMillis() / 1000);        // The elapsed milliseconds in seconds.
        elapsedTimeLabel.setText(elapsedTime);
    }

    /**
     * Formats and returns Hours:Minutes:Seconds for elapsed time label.
     */
    private String formatElapsed(long elapsedSeconds)
    {
        long one_hour = 3600;       // 60 * 60.
        long one_minute = 60;

        // Example: 3725 seconds gives hours 1, minutes (3725 - 3600) / 60 = 2, seconds 125 - 120 =
        // 5, formatted as "01:02:05".
        long hours = elapsedSeconds / one_hour;
        long minutes = (elapsedSeconds - (hours * one_hour)) / one_minute;
        long seconds = (elapsedSeconds - (hours * one_hour)) - (minutes * one_minute);

        String stringHour = "";
        String stringMinute = "";
        String stringSecond = "";

        // Only values below 10 are padded, so 100 hours or more prints with three or more digits,
        // for example "100:00:00".
        if (hours < 10)
        {
            stringHour = "0" + hours;
        }
        else
        {
            stringHour = String.valueOf(hours);
        }

        if (minutes < 10)
        {
            stringMinute = "0" + minutes;
        }
        else
        {
            stringMinute = String.valueOf(minutes);
        }

        if (seconds < 10)
        {
            stringSecond = "0" + seconds;
        }
        else
        {
            stringSecond = String.valueOf(seconds);
        }

        return stringHour + ":" + stringMinute + ":" + stringSecond;
    }

    /**
     * Updates the monitor table when the model's table model has changed.
     */
    private void updateTable()
    {
        // The model is replaced only when the model has monitors and returns a different table
        // model instance, so an unchanged model is not reset on every refresh.
        if ((monitor.hasMonitors()) && (monitorTable.getModel() != monitor.getTableModel()))
        {
            monitorTable.setModel(monitor.getTableModel());
            // The first column's width is reapplied after each swap because a newly set model can
            // rebuild the columns.
            monitorTable.setColumnWidth(0, 250);
        }
    }

    public void setEnabled(boolean active)
    {
        super.setEnabled(active);
    }

    /**
     * Called at the beginning of a refresh.
     */
    private void beginRefresh()
    {
        // Enables every registered component, which undoes the blanket disable applied in
        // initComponents once a model has been bound and refreshed.
        buttonEnabler.setAllEnabled(true);
    }

    /**
     * Initializes the components.
     */
    private void initComponents()
    {
        buttonEnabler.add(tableScrollPane);
        buttonEnabler.add(monitorTable);
        buttonEnabler.add(startAllButton);
        buttonEnabler.add(stopAllButton);
        buttonEnabler.add(clearAllButton);
        buttonEnabler.add(warningLabel);
        buttonEnabler.add(elapsedTimeTitle);
        buttonEnabler.add(elapsedTimeLabel);

        // All registered widgets start disabled until the first refresh after binding.
        buttonEnabler.setAllEnabled(false);

        Fonts.init("LiveDataValues");

        monitorTable.getTableHeader().setReorderingAllowed( false );
        monitorTable.setName( "monitorTable" );

        performanceLabel.setText("Performance Statistics:");
        performanceLabel.setDisplayedMnemonic('A');
        performanceLabel.setLabelFor(monitorTable);

        startAllButton.setText("Start All");
        startAllButton.setToolTipText("Start all monitors.");
        startAllButton.setMnemonic( 'S' );
        startAllButton.setFocusable(false);
        startAllButton.setName( "StartAllButton" );
        startAllButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    startAllMonitors();
                }
            });

        stopAllButton.setText("Stop All");
        stopAllButton.setToolTipText("Stop all monitors.");
        stopAllButton.setMnemonic( 'P' );
        stopAllButton.setFocusable(false);
        stopAllButton.setName( "StopAllButton" );
        stopAllButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    stopAllMonitors();
                }
            });

        clearAllButton.setText("Clear All");
        clearAllButton.setToolTipText("Clear all monitor values.");
        clearAllButton.setMnemonic( 'L' );
        clearAllButton.setFocusable(false);
        clearAllButton.setName( "ClearAllButton" );
        clearAllButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                clearAllMonitors();
            }
        });

        warningLabel.setName( "ResetWarninWLabel" );
        warningLabel.setMessage("Collected data has been reset since start of monitoring.");
        warningLabel.setWarningIcon(IconLoader.loadIcon(this,"warning24.gif"));
        warningLabel.setVisible(false);

        configChangeLabel.setName( "ConfigChangeInfoLabel" );
        configChangeLabel.setText("Performance monitoring may be stopped if plug-in configuration is changed or plug-ins are removed.");
        configChangeLabel.setVisible(true);
        configChangeLabel.setFont(Fonts.getInfoFont());
        configChangeLabel.setIcon(IconLoader.loadIcon(this, "information24.gif"));

        // The small preferred height is only a starting size; the weighty of 1.0 given at layout
        // time lets the table grow to fill the vertical space.
        tableScrollPane.setPreferredSize(new Dimension(650, 20));
        tableScrollPane.getViewport().add(monitorTable, null);

        elapsedTimeTitle.setText("Elapsed Time:");
        elapsedTimeTitle.setLabelFor(elapsedTimeLabel);
        elapsedTimeLabel.setToolTipText("Hours:Minutes:Seconds");

        buttonPanel.setLayout( new GridBagLayout() );
        buttonPanel.add(startAllButton,                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
        buttonPanel.add(stopAllButton,                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
        buttonPanel.add(clearAllButton,                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
        buttonPanel.add(warningLabel,                   new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 0), 0, 0));
        buttonPanel.add(elapsedTimeTitle,               new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,       new Insets(12, 0, 0, 0), 0, 0));
        buttonPanel.add(elapsedTimeLabel,               new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,       new Insets(3, 12, 0, 0), 0, 0));
        // The empty filler takes all spare weight in both directions, which keeps the buttons and
        // labels packed at the top left.
        buttonPanel.add(new FillerPanel(),              new GridBagConstraints(1, 6, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,       new Insets(0, 0, 0, 0), 0, 0));

        setLayout( new GridBagLayout() );
        add(performanceLabel,                           new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,       new Insets(0, 0, 12, 0), 0, 0));
        add(tableScrollPane,                            new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,       new Insets(0, 0, 0, 0), 0, 0));
        add(buttonPanel,                                new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,       new Insets(0, 12, 0, 0), 0, 0));
        add(configChangeLabel,                          new GridBagConstraints(0, 3, 5, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,       new Insets(12, 0, 0, 0), 0, 0));

        // Initial states before any model exists: the panel is disabled, while Start and Clear are
        // marked enabled and Stop disabled in buttonEnabler.
        setEnabled(false);
        buttonEnabler.setEnabled(startAllButton, true);
        buttonEnabler.setEnabled(stopAllButton, false);
        buttonEnabler.setEnabled(clearAllButton, true);
    }

    /**
     * Starts all the monitors, so that they can begin collecting data.
     */
    private void startAllMonitors()
    {
        // Start and Stop do nothing when the model has no monitors, but the buttons are still
        // recomputed afterwards.
        if ( monitor.hasMonitors() )
        {
            monitor.startAll();
        }
        updateButtons();
    }

    /**
     * Stops all the monitors from collecting data.
     */
    private void stopAllMonitors()
    {
        if (monitor.hasMonitors())
        {
            monitor.stopAll();
        }
        updateButtons();
    }

    /**
     * Updates the monitor buttons based on the model.
     */
    private void updateButtons()
    {
        // When there are no monitors, all three buttons are disabled. Otherwise the model's array
        // is read by position: 0 for Start, 1 for Stop, 2 for Clear, so it needs at least three
        // elements.
        boolean[] enabledStates = new boolean[] {false, false, false};

        if (monitor.hasMonitors())
        {
            enabledStates = monitor.getButtonStates();
        }
        buttonEnabler.setEnabled(startAllButton,  enabledStates[0]);
        buttonEnabler.setEnabled(stopAllButton,   enabledStates[1]);
        buttonEnabler.setEnabled(clearAllButton,  enabledStates[2]);
    }

    /**
     * Clears all of the monitor values.
     */
    private void clearAllMonitors()
    {
        // Delegates straight to the model, without the hasMonitors check used by start and stop
        // and without recomputing the buttons.
        monitor.clearAll();
    }
}
