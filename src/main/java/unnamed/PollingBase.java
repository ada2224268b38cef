package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A model of polled terminal data. It hears of its sources' changes as onRefresh, tells its value
 * listeners and its pages when it changed, and counts as loaded from its first refresh after a
 * reset. The owner drives the hooks: onInit, onRefresh, onReset, onSelect (the poll interval),
 * onLayout (stop) and onVisibilityChange (poll only while shown).
 */
public abstract class PollingBase extends MonitorEvent implements ValueListener, StateListener2 {
    private final String name;
    private final List<ValueListener> valueListeners = new ArrayList<ValueListener>();
    private boolean loaded;

    public PollingBase() {
        this(null);
    }

    public PollingBase(String name) {
        this.name = name != null ? name : getClass().getName();
    }

    public String getName() {
        return name;
    }

    /** Makes this model hear of the source's changes (a NamedItem, a PollingBase or a BaseTablePanel). */
    public void addSource(Object source) {
        hear(source, this);
    }

    /** Makes listener hear of the source's changes, whichever of the three models it is. */
    static void hear(Object source, ValueListener listener) {
        if (source instanceof NamedItem) {
            ((NamedItem) source).addValueListener(listener);
        } else if (source instanceof PollingBase) {
            ((PollingBase) source).addValueListener(listener);
        } else if (source instanceof BaseTablePanel) {
            ((BaseTablePanel) source).addListener(listener);
        }
    }

    public synchronized void addValueListener(ValueListener listener) {
        valueListeners.add(listener);
    }

    public void valueChanged(Object source) {
        onRefresh();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Tells the value listeners and the pages that this model changed. */
    protected void fireChanged() {
        ValueListener[] targets;
        synchronized (this) {
            targets = valueListeners.toArray(new ValueListener[valueListeners.size()]);
        }
        for (int i = 0; i < targets.length; i++) {
            targets[i].valueChanged(this);
        }
        fireContentChanged();
    }

    /** Marks the data as read. */
    protected void fireRefreshed() {
        loaded = true;
    }

    /** Marks the data as not read since. */
    protected void resetState() {
        loaded = false;
    }

    public void onInit() {
    }

    public void onRefresh() {
    }

    public void onReset() {
    }

    public void onSelect(int interval) {
    }

    public void onLayout() {
    }

    public void onVisibilityChange(boolean visible) {
    }
}
