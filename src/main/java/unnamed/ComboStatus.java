package unnamed;

/**
 * Whether a combo box item applies to what is fitted: an inactive one is shown greyed.
 */
public final class ComboStatus {
    public static final ComboStatus INACTIVE = new ComboStatus();
    private static final ComboStatus ACTIVE = new ComboStatus();

    private ComboStatus() {
    }

    public static ComboStatus activeStatus() {
        return ACTIVE;
    }
}
