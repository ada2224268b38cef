package unnamed;

/**
 * The address of the terminal a portal works on; it is what one portal hands on to the next.
 */
public class SavedState extends UnitDescriptor {

    public SavedState(String address) {
        super(address.trim());
    }

    /**
     * Throws IllegalArgumentException for a null or blank text.
     */
    public static SavedState parse(String text) {
        Checks.checkArgument(text != null && text.trim().length() > 0, "No terminal address");
        return new SavedState(text);
    }
}
