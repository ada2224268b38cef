/*
 * Checks the browser-style history of PageHost. Back and forward move between the pages shown,
 * showing a page after going back drops the pages ahead, and showing the current page again adds
 * no step. Page counts its onClose calls so the tests can see which pages were left on each move.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class PageHostTest {

    /**
     * Test page that takes its name from its category and shows an empty panel.
     */
    static class Page extends ComponentCommand {
        int closed;

        Page(ConfigCategory category) {
            super(category.toString(), category, new JPanel());
        }

        public void onClose() {
            closed++;
        }
    }

    private final PageHost host = new PageHost(null, new ComponentFactory());
    private final Page a = new Page(ConfigCategory.dateTime);
    private final Page b = new Page(ConfigCategory.parts);
    private final Page c = new Page(ConfigCategory.preferences);

    /**
     * A page counts as shown only when its title is the first component of the page area and the
     * host reports it as current.
     */
    private boolean shows(Page page) {
        return host.getPageArea().getComponent(0) == page.getTitle() && host.getCurrent() == page;
    }

    @Test
    void backAndForwardMoveThroughThePagesShown() {
        host.showPage(a);
        host.showPage(b);
        host.showPage(c);
        host.back();
        assertTrue(shows(b));
        host.back();
        assertTrue(shows(a));
        assertFalse(host.getHistory().canGoBack());
        host.forward();
        assertTrue(shows(b));
        // a was left when b was shown and again on forward; b was left when c was shown and again
        // on the second back.
        assertEquals(2, a.closed);
        assertEquals(2, b.closed);
    }

    @Test
    void aNewPageAfterBackDropsThePagesAhead() {
        host.showPage(a);
        host.showPage(b);
        host.back();
        host.showPage(c);
        assertFalse(host.getHistory().canGoForward());
        host.back();
        assertTrue(shows(a));
        // At the first page there is nothing to go back to, so back throws.
        assertThrows(IllegalStateException.class, host::back);
    }

    @Test
    void showingTheCurrentPageAgainAddsNoStep() {
        host.showPage(a);
        host.showPage(a);
        assertFalse(host.getHistory().canGoBack());
        // Showing the page already current does not close it.
        assertEquals(0, a.closed);
    }
}
