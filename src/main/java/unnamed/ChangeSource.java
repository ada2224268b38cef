package unnamed;

/**
 * A model that tells its listeners when it changes.
 */
public interface ChangeSource {
    void addValueListener(ValueListener listener);
}
