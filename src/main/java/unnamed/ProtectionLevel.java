/*
 * Nine fixed protection levels, each a label and a code from 0 to 8, looked up by code through
 * CodedEnum. isUnit singles out the two unit kinds. The label methods add a side suffix to a
 * location's description, and choose East and West for RING and Primary and Secondary for the
 * other levels.
 */
package unnamed;

/**
 * The protection of a unit, path or pair, by the code the terminal uses.
 */
public final class ProtectionLevel extends CodedEnum {
    public static final ProtectionLevel NONE = new ProtectionLevel("None", 0);
    public static final ProtectionLevel PROTECTED = new ProtectionLevel("Protected", 1);
    public static final ProtectionLevel RESTORED = new ProtectionLevel("Restored", 2);
    public static final ProtectionLevel SECONDARY = new ProtectionLevel("Secondary", 3);
    public static final ProtectionLevel TERTIARY = new ProtectionLevel("Tertiary", 4);
    public static final ProtectionLevel QUATERNARY = new ProtectionLevel("Quaternary", 5);
    public static final ProtectionLevel RING = new ProtectionLevel("Ring", 6);
    public static final ProtectionLevel UNIT_SHARED = new ProtectionLevel("Unit (shared)", 7);
    public static final ProtectionLevel UNIT_DEDICATED = new ProtectionLevel("Unit (dedicated)", 8);

    private ProtectionLevel(String label, int code) {
        super(label, code);
    }

    public static ProtectionLevel fromCode(int code) {
        return (ProtectionLevel) fromCode(ProtectionLevel.class, code);
    }

    public boolean isUnit() {
        // Only codes 7 and 8 count as unit protection; NONE and every pair level return false.
        return this == UNIT_SHARED || this == UNIT_DEDICATED;
    }

    /** The label of the first of a protected pair: a ring's east side, else the primary. */
    public String primaryLabel(String description) {
        // For example, "Slot 3" gives "Slot 3 (East)" under RING, "Slot 3 (Primary)" under
        // PROTECTED, and plain "Slot 3" under NONE.
        return this == NONE ? description : description + (this == RING ? " (East)" : " (Primary)");
    }

    public String secondaryLabel(String description) {
        // The mirror of primaryLabel: "Slot 3" becomes "Slot 3 (West)" under RING and "Slot 3
        // (Secondary)" under the other pair levels.
        return this == NONE ? description : description + (this == RING ? " (West)" : " (Secondary)");
    }
}
