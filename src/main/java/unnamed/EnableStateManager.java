/*
 * Keeps a list of components in one shared enabled state. Each add and each setter applies
 * available && enabled to every component in the list, so a component added while either flag is
 * false is disabled at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Enables a group of components together: only while they are available and enabled.
 */
public class EnableStateManager {
    private final List components = new ArrayList();
    private boolean available = true;
    private boolean enabled = true;

    public void add(JComponent component) {
        components.add(component);
        update();
    }

    public void setAvailable(boolean available) {
        this.available = available;
        update();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        update();
    }

    /**
     * Only empties the list; the removed components keep whatever enabled state they last had.
     */
    public void clear() {
        components.clear();
    }

    private void update() {
        for (int i = 0; i < components.size(); i++) {
            ((JComponent) components.get(i)).setEnabled(available && enabled);
        }
    }
}
