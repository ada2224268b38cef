/*
 * Gathers several pages into one tab pane, each tab titled by the text of its category, and acts
 * as a single page whose work is handed on to them. bindModel and getModels walk the pages in the
 * order addTab added them. The tab page itself asks for no data keys and ignores content changes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * The page of a menu action that has several pages: one tab each, titled by its ConfigCategory.
 * Its models are those of its pages.
 */
public class TabbedPage extends BasePanel {
    private final JTabbedPane tabs = new JTabbedPane();
    /**
     * Raw list of BasePanel in tab order; the casts below rely on addTab being the only code that
     * adds to it.
     */
    private final List pages = new ArrayList();

    public TabbedPage() {
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
    }

    public TabbedPage addTab(ConfigCategory title, BasePanel page) {
        tabs.addTab(title.toString(), page);
        pages.add(page);
        return this;
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[0];
    }

    public void bindModel(ComponentFactory factory) {
        for (int i = 0; i < pages.size(); i++) {
            ((BasePanel) pages.get(i)).bindModel(factory);
        }
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
    }

    public MonitorEvent[] getModels() {
        List models = new ArrayList();
        for (int i = 0; i < pages.size(); i++) {
            models.addAll(java.util.Arrays.asList(((BasePanel) pages.get(i)).getModels()));
        }
        return (MonitorEvent[]) models.toArray(new MonitorEvent[models.size()]);
    }
}
