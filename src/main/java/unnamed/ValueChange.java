package unnamed;

/**
 * The state of one side of a ring, as the terminal reports it and as a ring lock holds it: NONE
 * (no lock), ACTIVE (online) or INACTIVE (offline); UNKNOWN is a lock's default choice.
 */
public class ValueChange extends CodedEnum {
    public static final ValueChange NONE = new ValueChange("None", 0);
    public static final ValueChange ACTIVE = new ValueChange("Online", 1);
    public static final ValueChange INACTIVE = new ValueChange("Offline", 2);
    public static final ValueChange UNKNOWN = new ValueChange("Unknown", 3);

    private ValueChange(String label, int code) {
        super(label, code);
    }

    /** IllegalArgumentException for a code of no state. */
    public static ValueChange fromValue(int code) {
        return (ValueChange) fromCode(ValueChange.class, code);
    }

    /** The states a ring side can be locked in. */
    public static Object[] defaultValue() {
        return new Object[] {ACTIVE, INACTIVE};
    }
}
