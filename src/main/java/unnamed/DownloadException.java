package unnamed;

/**
 * The terminal answered a download with an error.
 */
public class DownloadException extends UpdateException {

    public DownloadException(String message) {
        super(message);
    }
}
