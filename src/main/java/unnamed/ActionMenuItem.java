package unnamed;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A menu item that shows and runs a registered action.
 */
public class ActionMenuItem extends JMenuItem {

    public ActionMenuItem(Action action) {
        super(action);
    }
}
