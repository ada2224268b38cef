package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A menu command that opens its component as a page of the main window, headed by its category.
 * getTitle() is that headed page, getDetails() the lines of the command's last result.
 */
public abstract class BaseCommand {
    private final String key;
    private final JPanel page = new JPanel(new BorderLayout());
    private String[] details = new String[0];

    protected BaseCommand(String name, ConfigCategory category, Component component) {
        Checks.checkNotNull(name, category, component);
        this.key = name;
        JLabel heading = new JLabel(category.toString());
        heading.setFont(heading.getFont().deriveFont(Font.BOLD, 16f));
        heading.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        page.add(heading, BorderLayout.NORTH);
        page.add(component, BorderLayout.CENTER);
    }

    public String getKey() {
        return key;
    }

    public Component getComponent() {
        return ((BorderLayout) page.getLayout()).getLayoutComponent(BorderLayout.CENTER);
    }

    public Component getTitle() {
        return page;
    }

    public String[] getDetails() {
        return details;
    }

    public void setDetails(String[] details) {
        this.details = details;
    }

    /** The page has been shown. */
    public abstract void onUpdate(CommandEvent event);

    /** The page's values are to be read again. */
    public abstract void onReset();

    public abstract void setEnabledState(boolean enabledState);

    /** The page has been left. */
    public abstract void onClose();

    public abstract void forwardResult(DialogHandler dialogHandler, CommandResult result);

    public abstract void forwardRequest(DialogHandler dialogHandler);
}
