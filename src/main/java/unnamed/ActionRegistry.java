package unnamed;

import javax.swing.Action;

/**
 * Holds the portal's actions under the names that the menu builders ask for.
 */
public interface ActionRegistry {

    public Action getAction(String name);
}
