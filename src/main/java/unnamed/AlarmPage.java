package unnamed;

/**
 * A page of the terminal's alarms: it shows the AlarmMonitor, whose alarms are polled from the
 * first showing of such a page on, so that their history goes on while other pages are shown.
 */
public abstract class AlarmPage extends BasePanel {
    private static final GroupKey ALARMS = new GroupKey(HelpConstants.ALARM_NODES, Keys.CONTENT);
    protected AlarmMonitor monitor;

    public GroupKey[] getDataKeys() {
        return new GroupKey[] {ALARMS};
    }

    public void bindModel(ComponentFactory factory) {
        attach(factory);
        monitor = (AlarmMonitor) factory.lookup(ALARMS);
        onContentChanged(monitor, null);
    }

    public void addNotify() {
        super.addNotify();
        monitor.onVisibilityChange(true);
    }
}
