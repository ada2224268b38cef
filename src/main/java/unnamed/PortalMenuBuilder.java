package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

/**
 * Builds a Swing menu bar from a list of menus whose items come from named actions in an
 * ActionRegistry. Menus are added in order, and each item or separator goes into the most recently
 * added menu, so those calls must follow addMenu for that menu, as the build*Menu methods do.
 * handleEvent and refresh put a "New Portal" submenu at the top of the menu named "FileMenu",
 * which must exist first, and then add entries or separators to it. attach puts the collected
 * menus, in order, onto a frame's menu bar.
 */
public abstract class PortalMenuBuilder implements ViewHandler {

    private final ActionRegistry actions;
    private final List menus = new ArrayList();
    private final MnemonicMenu newPortalMenu = new MnemonicMenu("New Portal", 'N');
    /**
     * True when assertions are disabled for this class; while computing it, the class object is
     * loaded and cached in portalMenuBuilderClass.
     */
    public static final boolean assertionsDisabled = !(PortalMenuBuilder.portalMenuBuilderClass == null ? (PortalMenuBuilder.portalMenuBuilderClass = findClass("unnamed.PortalMenuBuilder")) : PortalMenuBuilder.portalMenuBuilderClass).desiredAssertionStatus();
    public static Class portalMenuBuilderClass;

    public PortalMenuBuilder(ActionRegistry registry) {
        Checks.checkNotNull(registry);
        actions = registry;
    }

    public void attach(JFrame frame) {
        // With assertions on, attaching before any menu has been added fails here.
        if(!assertionsDisabled && menus.isEmpty())
            throw new AssertionError();
        JMenuBar jmenubar = new JMenuBar();
        jmenubar.setName("mainMenuBar");
        for(int i = 0; i < menus.size(); i++)
            jmenubar.add((MnemonicMenu)menus.get(i));

        frame.setJMenuBar(jmenubar);
    }

    /**
     * Adds one "New Portal" entry showing label, which calls handler.perform(argument) when chosen.
     * label and handler must be non-null, and argument may be null.
     */
    public void handleEvent(final String label, final EventData handler, final Object argument) {
        Checks.checkNotNull(label, handler);
        ensureNewPortalItem();
        newPortalMenu.add(new AbstractAction() {
            private final EventData target;
            private final Object value;

            {
                // Swing uses the "Name" value as the item's text, so the entry shows label; each
                // call adds a new entry even when the label repeats.
                putValue("Name", label);
                target = handler;
                value = argument;
            }
            public void actionPerformed(ActionEvent event) {
                // argument is captured when the entry is created and is passed unchanged on every
                // selection.
                target.perform(value);
            }

        });
    }

    public void refresh() {
        ensureNewPortalItem();
        // Ends the current group of New Portal entries with a separator, so entries added
        // afterwards appear below it.
        newPortalMenu.addSeparator();
    }

    public void addMenu(String label, char mnemonic) {
        // Derives the component name from the label, so addMenu("File", 'F') yields a menu named
        // "FileMenu", which is the name getFileMenu looks for.
        addNamedMenu(label, mnemonic, (new StringBuffer()).append(label).append("Menu").toString());
    }

    public void addNamedMenu(String label, char mnemonic, String name) {
        MnemonicMenu mnemonicmenu = new MnemonicMenu(label, mnemonic);
        mnemonicmenu.setName(name);
        menus.add(mnemonicmenu);
    }

    public void addMenuItem(String actionName) {
        // actionName is both the action key and the base of the name, so "EditCut" is named
        // "EditCutMenuItem".
        addMenuItemNamed(actionName, (new StringBuffer()).append(actionName).append("MenuItem").toString());
    }

    public void addMenuItemNamed(String actionName, String name) {
        // The item goes into the most recently added menu.
        addActionMenuItem(actionName, name, getLastMenu());
    }

    public void addActionMenuItem(String actionName, String name, JMenu menu) {
        Action action = actions.getAction(actionName);
        ActionMenuItem actionmenuitem = new ActionMenuItem(action);
        actionmenuitem.setName(name);
        menu.add(actionmenuitem);
    }

    public final void addSeparator() {
        getLastMenu().addSeparator();
    }

    public void buildFileMenu() {
        addMenu("File", 'F');
        addMenuItem("FileRefreshAll");
        addMenuItem("FileCommitAll");
        addSeparator();
        addMenuItem("FileBackPage");
        addMenuItem("FileForwardPage");
        addSeparator();
        addMenuItem("FileExit");
    }

    // Puts the "New Portal" submenu and a separator at the top of the File menu once.
    private void ensureNewPortalItem() {
        // For a JMenu, getSubElements()[0] is its popup menu, whose children are the menu items.
        // This check stops later calls from inserting the submenu and separator a second time.
        if(findMenuItem(getFileMenu().getSubElements()[0], "New Portal") == null) {
            getFileMenu().insert(newPortalMenu, 0);
            getFileMenu().insertSeparator(1);
        }
    }

    private JMenuItem findMenuItem(MenuElement menu, String text) {
        for(int i = 0; i < menu.getSubElements().length; i++) {
            // Separators are not MenuElements, so only menu items reach this cast.
            JMenuItem jmenuitem = (JMenuItem)menu.getSubElements()[i];
            if(jmenuitem.getText().equals(text))
                return jmenuitem;
        }

        return null;
    }

    private JMenu getFileMenu() {
        for(int i = 0; i < menus.size(); i++) {
            JMenu jmenu = (JMenu)menus.get(i);
            // Matches on the component name, not on the displayed text.
            if(jmenu.getName().equals("FileMenu"))
                return jmenu;
        }

        // Reached only when no menu is named "FileMenu": with assertions on it fails, otherwise
        // null is returned to the caller.
        if(!assertionsDisabled)
            throw new AssertionError();
        else
            return null;
    }

    public void buildEditMenu() {
        addMenu("Edit", 'E');
        addMenuItem("EditCut");
        addMenuItem("EditCopy");
        addMenuItem("EditPaste");
        addSeparator();
        addMenuItem("EditPreferences");
    }

    public void buildHelpMenu() {
        addMenu("Help", 'H');
        addMenuItem("HelpCustomerSupport");
        // Named explicitly, so this item does not get the name addMenuItem would derive from the
        // action key.
        addMenuItemNamed("HelpAboutWMT", "aboutPortalMenuItem");
    }

    private MnemonicMenu getLastMenu() {
        if(!assertionsDisabled && menus.size() <= 0)
            throw new AssertionError();
        // The last entry of menus is where addMenuItem, addMenuItemNamed and addSeparator put
        // their output.
        MnemonicMenu mnemonicmenu = (MnemonicMenu)menus.get(menus.size() - 1);
        if(!assertionsDisabled && mnemonicmenu == null)
            throw new AssertionError();
        else
            return mnemonicmenu;
    }

    /**
     * Loads a class by name and turns ClassNotFoundException into an unchecked
     * NoClassDefFoundError that keeps the original as its cause.
     */
    public static Class findClass(String s) {
    Class class1;
    try {
        class1 = Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception) {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
    }
    return class1;
    }


}
