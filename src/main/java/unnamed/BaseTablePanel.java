package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The model behind a table page. It hears of the changes of its value sources through
 * handleChange, whose default calls update, which tells its listeners and pages; it is loaded once
 * all its state sources are. While suspended, changes are held back and told once on resuming.
 */
public abstract class BaseTablePanel extends MonitorEvent implements ValueListener, StateListener2 {
    private final String name;
    private final List<StateListener2> stateSources = new ArrayList<StateListener2>();
    private final List<ValueListener> listeners = new ArrayList<ValueListener>();
    private final List<ChangeListener2> changeListeners = new ArrayList<ChangeListener2>();
    private boolean suspended;
    private boolean held;

    public BaseTablePanel(String name) {
        Checks.checkNotNull(name);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Makes this model hear of the source's changes (a NamedItem, PollingBase or BaseTablePanel). */
    public void addValueListener(Object source) {
        PollingBase.hear(source, this);
    }

    /** Makes this model loaded only once the source is. */
    public synchronized void addStateListener(Object source) {
        if (source instanceof StateListener2 && !stateSources.contains(source)) {
            stateSources.add((StateListener2) source);
        }
    }

    public synchronized boolean isLoaded() {
        for (int i = 0; i < stateSources.size(); i++) {
            if (!stateSources.get(i).isLoaded()) {
                return false;
            }
        }
        return true;
    }

    /** Adds a listener told when this model changes. */
    public synchronized void addListener(ValueListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ValueListener listener) {
        listeners.remove(listener);
    }

    /** Adds a listener told, as changed, when this model changes. */
    public synchronized void addListener(ChangeListener2 listener) {
        changeListeners.add(listener);
    }

    public synchronized void removeListener(ChangeListener2 listener) {
        changeListeners.remove(listener);
    }

    public void valueChanged(Object source) {
        handleChange(new ChangeEvent2(source));
    }

    /** A source changed; the event's source is that source. */
    public void handleChange(ChangeEvent2 event) {
        update();
    }

    /** Brings the model up to date with its sources, then tells of the change. */
    public void update() {
        notifyChanged();
    }

    /** Tells the listeners and the pages that this model changed. */
    public void notifyChanged() {
        ValueListener[] targets;
        ChangeListener2[] changeTargets;
        synchronized (this) {
            held = suspended;
            if (suspended) {
                return;
            }
            targets = listeners.toArray(new ValueListener[listeners.size()]);
            changeTargets = changeListeners.toArray(new ChangeListener2[changeListeners.size()]);
        }
        for (int i = 0; i < targets.length; i++) {
            targets[i].valueChanged(this);
        }
        for (int i = 0; i < changeTargets.length; i++) {
            changeTargets[i].changed(new ChangeEvent2(this));
        }
        fireContentChanged();
    }

    public void setSuspended(boolean suspended) {
        boolean tell;
        synchronized (this) {
            this.suspended = suspended;
            tell = !suspended && held;
        }
        if (tell) {
            notifyChanged();
        }
    }

    /** The page of this model is shown. */
    public void onOpen() {
    }

    /** The page of this model is left. */
    public void onClose() {
    }
}
