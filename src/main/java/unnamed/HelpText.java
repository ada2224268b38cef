package unnamed;

/**
 * A help text, loaded once it has been given.
 */
public class HelpText extends MonitorEvent {
    private String text;

    public boolean isLoaded() {
        return text != null;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        fireContentChanged();
    }
}
