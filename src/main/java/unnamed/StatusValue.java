package unnamed;

/**
 * A status value of a sensor or link, under its key.
 */
public interface StatusValue {

    public Object getKey();

    /** True when the link runs with cross-polarisation interference cancellation. */
    public boolean isXpic();
}
