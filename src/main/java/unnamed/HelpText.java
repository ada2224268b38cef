package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A help text; it is loaded once it has a text.
 */
public class HelpText extends MonitorEvent {
    /** The help texts kept for components, by class name, in HelpText.properties beside this class. */
    private static final Properties TOOLTIPS = new Properties();
    private String text;

    static {
        try (InputStream in = HelpText.class.getResourceAsStream("HelpText.properties")) {
            TOOLTIPS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isLoaded() {
        return text != null;
    }

    public String getText() {
        return text;
    }

    /** The help text kept for the component's class, or null when there is none. */
    public static String tooltipFor(Component component) {
        return TOOLTIPS.getProperty(component.getClass().getSimpleName());
    }
}
