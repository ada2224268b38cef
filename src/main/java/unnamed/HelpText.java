package unnamed;

/**
 * A help text; it is loaded once it has a text.
 */
public class HelpText extends MonitorEvent {
    private String text;

    public boolean isLoaded() {
        return text != null;
    }

    public String getText() {
        return text;
    }
}
