package unnamed;

/**
 * The kind of a physical location in the terminal. Fixed instances, compared by identity.
 */
public final class LocationKind {

    public static final LocationKind SLOT = new LocationKind("Slot", 1);
    public static final LocationKind ODU = new LocationKind("ODU", 2);
    public static final LocationKind NCC = new LocationKind("NCC", 3);
    public static final LocationKind FAN = new LocationKind("Fan", 4);
    /** Kinds of the portal's own: a location left out of tables, one shown without a label. */
    public static final LocationKind EXCLUDED = new LocationKind("Excluded", -1);
    public static final LocationKind UNLABELED = new LocationKind("Unlabeled", -2);

    private static final LocationKind[] ALL = {SLOT, ODU, NCC, FAN};

    private final String name;
    private final int code;

    private LocationKind(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * Throws IllegalArgumentException for a code the terminal does not send.
     */
    public static LocationKind fromCode(int code) {
        for (int i = 0; i < ALL.length; i++) {
            if (ALL[i].code == code) {
                return ALL[i];
            }
        }
        throw new IllegalArgumentException("Unknown location kind " + code);
    }

    public String toString() {
        return name;
    }
}
