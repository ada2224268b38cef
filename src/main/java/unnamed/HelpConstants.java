package unnamed;

/**
 * The groups of models a page can ask for; the first half of a GroupKey.
 */
public final class HelpConstants {
    public static final HelpConstants HELPDESK = new HelpConstants("Helpdesk");
    public static final HelpConstants TERMINAL = new HelpConstants("Terminal");
    public static final HelpConstants LICENSING = new HelpConstants("Licensing");
    private final String name;

    private HelpConstants(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
