package unnamed;

/**
 * Told when the state a control applies changes.
 */
public interface ChangeListener {
    public void onChange();
}
