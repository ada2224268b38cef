package unnamed;

import java.io.IOException;

/**
 * Extends IOException, so IOException handlers also catch decode failures.
 */
public class DecodeException extends IOException {

    /**
     * Creates a new <code>DecodeException</code> instance.
     *
     */
    public DecodeException () {
        super("An error occurred while decoding data from the node");
    }

    /**
     * Create a new <code>DecodeException</code> instance.
     *
     * @param message a <code>String</code> message for this exception.
     */
    public DecodeException(String message) {
        super(message);
    }

}
