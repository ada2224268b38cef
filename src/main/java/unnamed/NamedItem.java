package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A named model of terminal data. It tells its value listeners when it changes and counts as
 * loaded once its data has been read.
 */
public class NamedItem implements StateListener2, ValueListener {

    private final String name;
    private final List<ValueListener> valueListeners = new ArrayList<ValueListener>();
    private boolean loaded;

    public NamedItem(String name) {
        Checks.checkNotNull(name);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isLoaded() {
        return loaded;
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
            targets = valueListeners.toArray(new ValueListener[valueListeners.size()]);
        }
        for (int i = 0; i < targets.length; i++) {
            targets[i].valueChanged(this);
        }
    }

    public void valueChanged(Object source) {
    }

    /** Each change of source (a NamedItem) counts as this item's data being read. */
    public void addDependency(Object source) {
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
