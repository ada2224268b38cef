package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Alarm entries kept in insertion order and indexed by name and by id. Both name and id must be
 * unique.
 */
public class Registry extends NamedItem implements ItemCollection, AlarmTable {

    private final List items = new ArrayList();
    private final Map itemsByName = new HashMap();
    private final Map itemsById = new HashMap();
    private Settings settings;
    private boolean valid;
    /**
     * True when assertions are off for this class. The class object is loaded lazily through
     * findClass.
     */
    public static final boolean assertionsDisabled = !(Registry.registryClass == null ? (Registry.registryClass = findClass("unnamed.Registry")) : Registry.registryClass).desiredAssertionStatus();
    public static Class registryClass;

    public Registry(String s, Settings settings1) {
        super(s);
        Checks.checkNotNull(settings1);
        settings = settings1;
        addDependency(settings1);
    }

    public void onItemsChanged() {
    }

    public AlarmEntry[] getItems() {
        // Returns a fresh array in insertion order, so changing it does not alter the collection.
        AlarmEntry aalarmentry[] = new AlarmEntry[items.size()];
        items.toArray(aalarmentry);
        return aalarmentry;
    }

    public void clear() {
        items.clear();
        itemsByName.clear();
        itemsById.clear();
        notifyChanged(false);
    }

    public void onDataRead() {
        super.onDataRead();
        // While settings are unavailable, the collection reports itself neither editable nor
        // valid.
        valid = settings.isAvailable();
    }

    public void add(AlarmEntry alarmentry) {
        if(alarmentry == null)
            throw new NullPointerException();
        // A clash on name or id throws before any map changes, and the message shows which key
        // clashed.
        if(itemsByName.containsKey(alarmentry.getName()) || itemsById.containsKey(new Integer(alarmentry.getId())))
            throw new IllegalArgumentException((new StringBuffer()).append(alarmentry.toString()).append(" ").append(itemsByName.containsKey(alarmentry.getName())).append(" ").append(itemsById.containsKey(new Integer(alarmentry.getId()))).toString());
        items.add(alarmentry);
        itemsByName.put(alarmentry.getName(), alarmentry);
        itemsById.put(new Integer(alarmentry.getId()), alarmentry);
        // Listeners are told only after the list and both maps agree.
        notifyChanged(false);
    }

    public boolean isEditable() {
        return super.isEditable() && valid;
    }

    public boolean isValid() {
        return super.isValid() && valid;
    }

    public static Class findClass(String s) {
        Class class1;
    try {
        class1 = Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
        return class1;
    }
}
