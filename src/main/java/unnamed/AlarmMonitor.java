package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The alarms of the terminal's units, from their alarm tables: each alarm's state is polled, and
 * each unit's severity is polled at its top entry. The history of each alarm counts the changes
 * of its state, read by a poll or logged as an event, since the history was last reset.
 */
public class AlarmMonitor extends PollingBase implements TrackingContext {
    private final ConfigSource source;
    private final Registry[] units;
    private final PollingController[] severities;
    private final Map<AlarmEntry, AlarmState> states = new LinkedHashMap<AlarmEntry, AlarmState>();
    private final Map<AlarmEntry, PollingController> sensors = new LinkedHashMap<AlarmEntry, PollingController>();

    public AlarmMonitor(ConfigSource source, Binding binding, Registry[] units) {
        super("Alarms");
        Checks.checkArray(units, false);
        this.source = source;
        this.units = units;
        severities = new PollingController[units.length];
        for (int u = 0; u < units.length; u++) {
            AlarmEntry[] entries = units[u].getItems();
            severities[u] = new PollingController(source, binding, entries[0].getAlarmId());
            addSource(severities[u]);
            for (int i = 0; i < entries.length; i++) {
                states.put(entries[i], new AlarmState(entries[i]));
                if (isAlarm(entries[i])) {
                    PollingController sensor = new PollingController(source, binding, entries[i].getAlarmId());
                    sensors.put(entries[i], sensor);
                    addSource(sensor);
                }
            }
        }
    }

    /** The monitor of the terminal at address: its DAC GE plug-in and its fan. */
    public static AlarmMonitor forTerminal(final SavedState address) {
        ConfigSource source = new TerminalSource(address);
        Settings settings = new Settings() {
            public boolean isAvailable() {
                return ConnectionRegistry.getInstance().isReachable(address);
            }
        };
        Registry dacGe = new Registry("DAC GE", settings);
        new AlarmCatalog("DAC GE", dacGe);
        Registry fan = new Registry("Fan", settings);
        new EventDefinitions("Fan", fan);
        return new AlarmMonitor(source, null, new Registry[] {dacGe, fan});
    }

    public ConfigSource getSource() {
        return source;
    }

    /** An alarm (a fault or alarm entry), not a group, equipment or event entry. */
    public static boolean isAlarm(AlarmEntry entry) {
        return entry.getCategory().compareTo(AlarmCategory.ALARM) >= 0;
    }

    /** Starts polling the units' severities. */
    public void onInit() {
        for (int u = 0; u < severities.length; u++) {
            severities[u].start();
        }
    }

    /** Starts polling the alarms once they are shown; false stops it. */
    public void onVisibilityChange(boolean shown) {
        for (PollingController sensor : sensors.values()) {
            if (shown) {
                sensor.start();
            } else {
                sensor.stop();
            }
        }
    }

    /** Stops polling. */
    public void onLayout() {
        onVisibilityChange(false);
        for (int u = 0; u < severities.length; u++) {
            severities[u].stop();
        }
    }

    /** The units' alarms and groups as a tree under root, nested by id; each alarm is an EditableTreeNode. */
    public DefaultMutableTreeNode createTree(String root) {
        DefaultMutableTreeNode tree = new DefaultMutableTreeNode(root);
        Map<AlarmId, DefaultMutableTreeNode> nodes = new LinkedHashMap<AlarmId, DefaultMutableTreeNode>();
        for (AlarmState state : states.values()) {
            AlarmEntry entry = state.getEntry();
            if (entry.getCategory() != AlarmCategory.EVENT) {
                DefaultMutableTreeNode node = isAlarm(entry) ? new EditableTreeNode(state) : new DefaultMutableTreeNode(entry.getText());
                DefaultMutableTreeNode parent = nodes.get(entry.getAlarmId().getParent());
                (parent == null ? tree : parent).add(node);
                nodes.put(entry.getAlarmId(), node);
            }
        }
        return tree;
    }

    public Registry[] getUnits() {
        return units;
    }

    /** The unit whose table holds entry. */
    public Registry getUnit(AlarmEntry entry) {
        for (int u = 0; u < units.length; u++) {
            if (Arrays.asList(units[u].getItems()).contains(entry)) {
                return units[u];
            }
        }
        return null;
    }

    /** The severity the terminal gives the unit as a whole. */
    public AlarmCategory getSeverity(int unit) {
        return severities[unit].getState();
    }

    /** The alarm's state; null for an entry that is not an alarm. */
    public AlarmCategory getCategory(AlarmEntry entry) {
        PollingController sensor = sensors.get(entry);
        return sensor == null ? null : sensor.getState();
    }

    public AlarmState getState(AlarmEntry entry) {
        return states.get(entry);
    }

    /** The alarms now active, in table order. */
    public AlarmEntry[] getActiveAlarms() {
        List<AlarmEntry> active = new ArrayList<AlarmEntry>();
        for (AlarmEntry entry : sensors.keySet()) {
            if (states.get(entry).isActive()) {
                active.add(entry);
            }
        }
        return active.toArray(new AlarmEntry[active.size()]);
    }

    /** The highest state among the units, NONE when no alarm is raised. */
    public AlarmCategory getHighestSeverity() {
        AlarmCategory highest = AlarmCategory.NONE;
        for (int u = 0; u < severities.length; u++) {
            if (getSeverity(u).compareTo(highest) > 0) {
                highest = getSeverity(u);
            }
        }
        return highest;
    }

    public void onRefresh() {
        for (Map.Entry<AlarmEntry, PollingController> sensor : sensors.entrySet()) {
            states.get(sensor.getKey()).update(sensor.getValue().getState() != AlarmCategory.NONE);
        }
        fireRefreshed();
        fireChanged();
    }

    /** A logged event of an alarm is a change of its state; the alarm is polled again now. */
    public void eventAdded(AlarmEntry event, boolean raised) {
        for (Map.Entry<AlarmEntry, PollingController> sensor : sensors.entrySet()) {
            if (sensor.getKey().getAlarmId().equals(event.getAlarmId())) {
                states.get(sensor.getKey()).update(raised);
                sensor.getValue().start();
                fireChanged();
            }
        }
    }

    public void onReset() {
        for (AlarmState state : states.values()) {
            state.resetHistory();
        }
        fireChanged();
    }
}
