package unnamed;

/**
 * On or off, coded as a TruthValue.
 */
public final class ToggleState extends CodedEnum {
    public static final ToggleState ON = new ToggleState("On", 1);
    public static final ToggleState OFF = new ToggleState("Off", 2);

    private ToggleState(String label, int code) {
        super(label, code);
    }
}
