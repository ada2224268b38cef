package unnamed;

/**
 * How traps are sent to a trap destination.
 */
public final class OperationMode extends CodedEnum {
    public static final OperationMode DEFAULT = new OperationMode("Default", 0);
    public static final OperationMode ALTERNATE = new OperationMode("Alternate", 1);

    private OperationMode(String label, int code) {
        super(label, code);
    }

    /** IllegalArgumentException for an unknown code. */
    public static OperationMode fromCode(int code) {
        return (OperationMode) CodedEnum.fromCode(OperationMode.class, code);
    }
}
