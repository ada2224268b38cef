package unnamed;

/**
 * Reports program faults on the error stream.
 */
public final class Logger {

    private Logger() {
    }

    public static void reportInvalidState() {
        new IllegalStateException("Invalid state").printStackTrace();
    }
}
