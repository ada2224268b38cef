package unnamed;

/**
 * Told when the values of a model it listens to have changed.
 */
public interface ValueListener {

    public void valueChanged(Object source);
}
