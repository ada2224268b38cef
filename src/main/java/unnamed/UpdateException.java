package unnamed;

/**
 * A failure to bring the Portal to the version a terminal requires; its message is shown to the user.
 */
public class UpdateException extends Exception {

    public UpdateException(String message) {
        super(message);
    }
}
