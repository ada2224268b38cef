/*
 * Names what a control timer belongs to, taken from the fixed constants or copied from one of
 * them. Equality and hash code use only the name, so a copy equals its source and finds the same
 * map entries.
 */
package unnamed;

/**
 * What a control timer belongs to; owners are equal when their names are.
 */
public final class ControlTimerOwner {
    public static final ControlTimerOwner DEFAULT = new ControlTimerOwner("Default");
    public static final ControlTimerOwner EAST = new ControlTimerOwner("East");
    public static final ControlTimerOwner WEST = new ControlTimerOwner("West");
    public static final ControlTimerOwner PRIMARY = new ControlTimerOwner("Primary");
    public static final ControlTimerOwner SECONDARY = new ControlTimerOwner("Secondary");
    public static final ControlTimerOwner TERTIARY = new ControlTimerOwner("Tertiary");
    public static final ControlTimerOwner WEBTV = new ControlTimerOwner("WebTV");
    public static final ControlTimerOwner VOD = new ControlTimerOwner("VOD");
    private final String name;

    private ControlTimerOwner(String name) {
        this.name = name;
    }

    /**
     * The only constructor open outside the class. It takes its name from an existing owner, so no
     * owner with a new name can be made.
     */
    public ControlTimerOwner(ControlTimerOwner owner) {
        this(owner.name);
    }

    public boolean equals(Object o) {
        return o instanceof ControlTimerOwner && ((ControlTimerOwner) o).name.equals(name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
