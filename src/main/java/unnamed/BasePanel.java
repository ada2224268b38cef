package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A page of the main window. It shows the models named by getDataKeys, which it takes from a
 * ComponentFactory in bindModel; attach makes it hear of their changes in onContentChanged.
 */
public abstract class BasePanel extends JPanel {
    private final List models = new ArrayList();

    public abstract GroupKey[] getDataKeys();

    public abstract void bindModel(ComponentFactory factory);

    public abstract void onContentChanged(MonitorEvent source, ChangeEvent2 event);

    public void attach(ComponentFactory factory) {
        detach();
        GroupKey[] keys = getDataKeys();
        for (int i = 0; i < keys.length; i++) {
            MonitorEvent model = factory.lookup(keys[i]);
            model.addPanel(this);
            models.add(model);
        }
    }

    public void detach() {
        for (int i = 0; i < models.size(); i++) {
            ((MonitorEvent) models.get(i)).removePanel(this);
        }
        models.clear();
    }

    /** The models this page is attached to. */
    public MonitorEvent[] getModels() {
        return (MonitorEvent[]) models.toArray(new MonitorEvent[models.size()]);
    }
}
