package unnamed;

/**
 * The terminal lists a file in version.xml but does not serve it. Without a message the
 * Portal shows its own text about essential files.
 */
public class MissingFileException extends UpdateException {

    public MissingFileException() {
        super(null);
    }
}
