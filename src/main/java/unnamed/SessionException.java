/*
 * A checked exception that carries only a message.
 */
package unnamed;

public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }
}
