package unnamed;

/**
 * A downloaded file that FileVerifier refuses: missing, of the wrong size or with the wrong CRC.
 */
public class VerificationException extends UpdateException {

    public VerificationException(String message) {
        super(message);
    }
}
