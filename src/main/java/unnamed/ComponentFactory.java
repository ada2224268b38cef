package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the models of the main window's pages under their keys.
 */
public class ComponentFactory {
    private final Map models = new HashMap();

    public void register(GroupKey key, MonitorEvent model) {
        models.put(key, model);
    }

    /** Returns the model under key, or null. */
    public MonitorEvent lookup(GroupKey key) {
        return (MonitorEvent) models.get(key);
    }
}
