/*
 * Seven fixed group instances, each holding only its display name. The private constructor keeps
 * the set closed, and GroupKey compares them with ==.
 */
package unnamed;

/**
 * The groups of models a page can ask for; the first half of a GroupKey.
 */
public final class HelpConstants {
    public static final HelpConstants HELPDESK = new HelpConstants("Helpdesk");
    public static final HelpConstants PARTS = new HelpConstants("Parts");
    public static final HelpConstants CONTROLS = new HelpConstants("Controls");
    public static final HelpConstants PERFORMANCE_MONITORS = new HelpConstants("Performance monitors");
    public static final HelpConstants TERMINAL = new HelpConstants("Terminal");
    public static final HelpConstants LICENSING = new HelpConstants("Licensing");
    public static final HelpConstants ALARM_NODES = new HelpConstants("Alarm Nodes");
    private final String name;

    private HelpConstants(String name) {
        this.name = name;
    }

    /**
     * The name is also the group half of GroupKey's group/key text.
     */
    public String toString() {
        return name;
    }
}
