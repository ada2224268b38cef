/*
 * Named list of RadioCapacity ports. addPort appends after Checks.checkNotNull, getPorts copies
 * the ports into a new array in insertion order, and refresh empties the list, so ports must be
 * re-added afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemList extends NamedItem implements PortSource, Refreshable {
    public ItemList(String name) {
        super(name);
    }

    public RadioCapacity[] getPorts() {
        RadioCapacity[] ports = new RadioCapacity[items.size()];
        items.toArray(ports);
        return ports;
    }

    /**
     * Clears the children
     */
    public void refresh() {
        items.clear();
    }

    public void addPort(RadioCapacity port) {
        Checks.checkNotNull(port);
        items.add(port);
    }

    // ===================================================
    private List items = new ArrayList();
}
