/*
 * Defines a fixed set of named slot ranges, each with a location kind and a first and last
 * position. The private constructor means only the constants below can exist. A layout such as
 * SlotLayout looks up a physical location by a range's kind and first position.
 */
package unnamed;

/**
 * A range of slot positions of one location kind, from getFirst to getLast.
 */
public final class SlotRange {
    /**
     * ALL and ADVANCED cover the same slots 1 to 10, and DEFAULT, PRIMARY and PAIRED all cover
     * slot 1. They remain distinct objects, and because the class keeps Object's identity
     * equality, two constants with equal bounds never compare equal.
     */
    public static final SlotRange ALL = new SlotRange("All", LocationKind.SLOT, 1, 10);
    public static final SlotRange DEFAULT = new SlotRange("Default", LocationKind.SLOT, 1, 1);
    public static final SlotRange PRIMARY = new SlotRange("Primary", LocationKind.SLOT, 1, 1);
    public static final SlotRange SECONDARY = new SlotRange("Secondary", LocationKind.SLOT, 2, 2);
    public static final SlotRange TERTIARY = new SlotRange("Tertiary", LocationKind.SLOT, 3, 3);
    public static final SlotRange PAIRED = new SlotRange("Paired", LocationKind.SLOT, 1, 1);
    public static final SlotRange PAIRED_COMPANION = new SlotRange("Paired companion", LocationKind.SLOT, 2, 2);
    public static final SlotRange STANDARD = new SlotRange("Standard", LocationKind.SLOT, 1, 4);
    public static final SlotRange ADVANCED = new SlotRange("Advanced", LocationKind.SLOT, 1, 10);
    public static final SlotRange EXPANSION = new SlotRange("Expansion", LocationKind.SLOT, 5, 10);
    public static final SlotRange AUXILIARY = new SlotRange("Auxiliary", LocationKind.NCC, 1, 1);
    public static final SlotRange PERIPHERAL = new SlotRange("Peripheral", LocationKind.ODU, 1, 10);
    public static final SlotRange SPARE = new SlotRange("Spare", LocationKind.FAN, 1, 1);
    private final String name;
    private final LocationKind kind;
    private final int first;
    private final int last;

    /**
     * The constructor stores first and last without checking them; in every constant below, first
     * is no greater than last.
     */
    private SlotRange(String name, LocationKind kind, int first, int last) {
        this.name = name;
        this.kind = kind;
        this.first = first;
        this.last = last;
    }

    public LocationKind getLocationKind() {
        return kind;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }

    /**
     * Whatever prints or lists a range shows its name, such as "Paired companion".
     */
    public String toString() {
        return name;
    }
}
