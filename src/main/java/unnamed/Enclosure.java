package unnamed;

/**
 * The terminal's enclosure as its slot table reports it, and the state of its slot group: DEFAULT
 * until the table is read, AVAILABLE once it is.
 * Fixed instances with a private constructor, so they are compared by identity.
 */
public final class Enclosure {

    public static final Enclosure DEFAULT = new Enclosure("Unknown", 0);
    public static final Enclosure THREE_SLOT = new Enclosure("Three slot", 1);
    public static final Enclosure FOUR_SLOT = new Enclosure("Four slot", 2);
    public static final Enclosure TEN_SLOT = new Enclosure("Ten slot", 3);
    public static final Enclosure AVAILABLE = new Enclosure("Available", 4);

    private static final Enclosure[] ALL = {DEFAULT, THREE_SLOT, FOUR_SLOT, TEN_SLOT, AVAILABLE};

    private final String name;
    private final int code;

    private Enclosure(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * Throws IllegalArgumentException for a code the terminal does not send.
     */
    public static Enclosure fromCode(int code) {
        for (int i = 0; i < ALL.length; i++) {
            if (ALL[i].code == code) {
                return ALL[i];
            }
        }
        throw new IllegalArgumentException("Unknown enclosure " + code);
    }

    public String toString() {
        return name;
    }
}
