package unnamed;

/**
 * Tells whether something is ready for use.
 */
public interface ReadinessCheck {
    boolean isReady();
}
