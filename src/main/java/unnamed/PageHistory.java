package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages shown so far, in order, and the place of the current one. Showing a page after going
 * back drops the pages ahead, as a browser does.
 */
public class PageHistory {
    private final List pages = new ArrayList();
    private final List shown = new ArrayList();
    private int index = -1;

    /** Returns false when page is already the current one. */
    public boolean visit(Object page) {
        if (page == getCurrent()) {
            return false;
        }
        pages.subList(index + 1, pages.size()).clear();
        pages.add(page);
        index++;
        if (!shown.contains(page)) {
            shown.add(page);
        }
        return true;
    }

    public Object getCurrent() {
        return index < 0 ? null : pages.get(index);
    }

    public boolean canGoBack() {
        return index > 0;
    }

    public boolean canGoForward() {
        return index < pages.size() - 1;
    }

    public Object back() {
        Checks.checkState(canGoBack(), "No page before");
        return pages.get(--index);
    }

    public Object forward() {
        Checks.checkState(canGoForward(), "No page after");
        return pages.get(++index);
    }

    /** Every page shown so far, each once, also those Back and a new page dropped from the history. */
    public List getPages() {
        return new ArrayList(shown);
    }
}
