package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps AlarmEntry items in insertion order, indexed by name and by id so that neither value can
 * repeat. add and clear update the list and both maps together and then notify listeners of the
 * change. Its editable and valid states also require the settings it depends on to be available,
 * and that is checked each time data is read.
 */
public class Registry extends NamedItem implements ItemCollection, AlarmTable {

    private final List items = new ArrayList();
    private final Map itemsByName = new HashMap();
    private final Map itemsById = new HashMap();
    private Settings settings;
    /**
     * False until onDataRead has run, so isEditable and isValid return false before the first
     * read.
     */
    private boolean valid;
    public static final boolean assertionsDisabled = !(Registry.registryClass == null ? (Registry.registryClass = findClass("unnamed.Registry")) : Registry.registryClass).desiredAssertionStatus();
    public static Class registryClass;

    public Registry(String name, Settings settings) {
        super(name);
        Checks.checkNotNull(settings);
        this.settings = settings;
        addDependency(settings);
    }

    public void onItemsChanged() {
    }

    public AlarmEntry[] getItems() {
        AlarmEntry entries[] = new AlarmEntry[items.size()];
        // Fills a new array in insertion order, so changing the returned array does not change the
        // registry.
        items.toArray(entries);
        return entries;
    }

    public void clear() {
        items.clear();
        itemsByName.clear();
        itemsById.clear();
        notifyChanged(false);
    }

    public void onDataRead() {
        super.onDataRead();
        // Re-read on every data read, after the superclass handling has run.
        valid = settings.isAvailable();
    }

    public void add(AlarmEntry entry) {
        if(entry == null)
            throw new NullPointerException();
        // Rejects an entry whose name or id is already present. The message ends with two flags,
        // so "... true false" means the name clashed and the id did not.
        if(itemsByName.containsKey(entry.getName()) || itemsById.containsKey(new Integer(entry.getId())))
            throw new IllegalArgumentException((new StringBuffer()).append(entry.toString()).append(" ").append(itemsByName.containsKey(entry.getName())).append(" ").append(itemsById.containsKey(new Integer(entry.getId()))).toString());
        // The list and both maps are updated together, so all three hold the same entries.
        items.add(entry);
        itemsByName.put(entry.getName(), entry);
        itemsById.put(new Integer(entry.getId()), entry);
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
