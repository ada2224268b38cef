package unnamed;

/**
 * The user gave no time for a control timer.
 */
public class ControlException extends Exception {
    public ControlException(String message) {
        super(message);
    }
}
