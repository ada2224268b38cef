package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A named model of terminal data. It tells its value listeners when it changes and counts as
 * loaded once its data has been read.
 */
public class NamedItem implements StateListener2, ValueListener {

    private final String name;
    private final List<ValueListener> valueListeners = new ArrayList<ValueListener>();
    private final List<StateListener2> dependencies = new ArrayList<StateListener2>();
    private boolean loaded;
    private boolean synchronizing;
    private boolean modified;

    public NamedItem(String name) {
        Checks.checkNotNull(name);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized boolean isLoaded() {
        for (int i = 0; i < dependencies.size(); i++) {
            if (!dependencies.get(i).isLoaded()) {
                return false;
            }
        }
        return loaded;
    }

    /**
     * Makes this item loaded only once the source is too; each change of a NamedItem source counts
     * as this item's data being read.
     */
    public void addDependency(Object source) {
        synchronized (this) {
            if (source instanceof StateListener2) {
                dependencies.add((StateListener2) source);
            }
        }
        if (source instanceof NamedItem) {
            ((NamedItem) source).addValueListener(new ValueListener() {
                public void valueChanged(Object changed) {
                    onDataRead();
                }
            });
        }
    }

    /** The data this item rests on has been read. */
    public void onDataRead() {
        setLoaded(true);
    }

    /** Set when the user changed it since it was read; tells the listeners. */
    public void setModified(boolean modified) {
        this.modified = modified;
        notifyChanged(false);
    }

    public boolean isModified() {
        return modified;
    }

    /** Holds back the change notices while it is set; tells once when cleared. */
    public void setSynchronizing(boolean synchronizing) {
        this.synchronizing = synchronizing;
        notifyChanged(false);
    }

    /** Shows the user lines to read, such as corrections made to the data read, as warnings. */
    public void report(final String[] lines) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new WarningDialog(null, getName()).showWarnings(lines);
            }
        });
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        notifyChanged(false);
    }

    public synchronized void addValueListener(ValueListener listener) {
        valueListeners.add(listener);
    }

    /**
     * Tells the value listeners that this item changed.
     */
    public void notifyChanged(boolean valuesOnly) {
        ValueListener[] targets;
        synchronized (this) {
            if (synchronizing) {
                return;
            }
            targets = valueListeners.toArray(new ValueListener[valueListeners.size()]);
        }
        for (int i = 0; i < targets.length; i++) {
            targets[i].valueChanged(this);
        }
    }

    public void valueChanged(Object source) {
    }

    public boolean isEditable() {
        return loaded;
    }

    public boolean isValid() {
        return loaded;
    }

    public String toString() {
        return name;
    }
}
