package unnamed;

/**
 * Told of a ChangeEvent2.
 */
public interface ChangeListener2 {
    public void changed(ChangeEvent2 event);
}
