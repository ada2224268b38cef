package unnamed;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells a page that the content of one of its models changed; the source is the model.
 */
public class ChangeEvent2 extends EventObject {
    private final Object key;
    private final Map properties = new HashMap();

    public ChangeEvent2(Object source) {
        this(source, null);
    }

    public ChangeEvent2(Object source, Object key) {
        super(source);
        this.key = key;
    }

    public Object getKey() {
        return key;
    }

    public void putProperty(String name, Object value) {
        properties.put(name, value);
    }
}
