package unnamed;

/**
 * A range of slot positions of one location kind, from getFirst to getLast.
 */
public final class SlotRange {
    public static final SlotRange ALL = new SlotRange("All", LocationKind.SLOT, 1, 10);
    public static final SlotRange DEFAULT = new SlotRange("Default", LocationKind.SLOT, 1, 1);
    public static final SlotRange PRIMARY = new SlotRange("Primary", LocationKind.SLOT, 1, 1);
    public static final SlotRange SECONDARY = new SlotRange("Secondary", LocationKind.SLOT, 2, 2);
    public static final SlotRange TERTIARY = new SlotRange("Tertiary", LocationKind.SLOT, 3, 3);
    public static final SlotRange PRIMARY_GROUP = new SlotRange("Primary group", LocationKind.SLOT, 1, 2);
    public static final SlotRange SECONDARY_GROUP = new SlotRange("Secondary group", LocationKind.SLOT, 3, 4);
    public static final SlotRange TERTIARY_GROUP = new SlotRange("Tertiary group", LocationKind.SLOT, 5, 6);
    public static final SlotRange QUATERNARY_GROUP = new SlotRange("Quaternary group", LocationKind.SLOT, 7, 8);
    public static final SlotRange PAIRED = new SlotRange("Paired", LocationKind.SLOT, 1, 1);
    public static final SlotRange PAIRED_COMPANION = new SlotRange("Paired companion", LocationKind.SLOT, 2, 2);
    public static final SlotRange STANDARD = new SlotRange("Standard", LocationKind.SLOT, 1, 4);
    public static final SlotRange ADVANCED = new SlotRange("Advanced", LocationKind.SLOT, 1, 10);
    public static final SlotRange EXPANSION = new SlotRange("Expansion", LocationKind.SLOT, 5, 10);
    public static final SlotRange AUXILIARY = new SlotRange("Auxiliary", LocationKind.NCC, 1, 1);
    public static final SlotRange PERIPHERAL = new SlotRange("Peripheral", LocationKind.ODU, 1, 10);
    public static final SlotRange SPARE = new SlotRange("Spare", LocationKind.FAN, 1, 1);
    public static final SlotRange UNKNOWN_SLOT = new SlotRange("Unknown slot", LocationKind.SLOT, 0, 0);
    public static final SlotRange UNKNOWN_TRIBUTARY = new SlotRange("Unknown tributary", LocationKind.SLOT, 0, 0);
    public static final SlotRange UNKNOWN_PROTECTED_TRIBUTARY = new SlotRange("Unknown protected tributary", LocationKind.SLOT, 0, 0);
    private final String name;
    private final LocationKind kind;
    private final int first;
    private final int last;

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

    public String toString() {
        return name;
    }
}
