package unnamed;

/**
 * The modulation of the radio link.
 */
public final class Modulation extends CodedEnum {
    public static final Modulation DEFAULT = new Modulation("Standard", 0, "Standard modulation");
    public static final Modulation ALTERNATE = new Modulation("Alternate", 1, "Alternate modulation");
    private final String description;

    private Modulation(String label, int code, String description) {
        super(label, code);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
