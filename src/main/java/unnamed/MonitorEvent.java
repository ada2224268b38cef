package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A model shown by pages: it tells the pages attached to it when its content changes.
 */
public abstract class MonitorEvent {
    private final List panels = new ArrayList();

    void addPanel(BasePanel panel) {
        panels.add(panel);
    }

    void removePanel(BasePanel panel) {
        panels.remove(panel);
    }

    public void fireContentChanged() {
        Object[] targets = panels.toArray();
        for (int i = 0; i < targets.length; i++) {
            ((BasePanel) targets[i]).onContentChanged(this, new ChangeEvent2(this));
        }
    }
}
