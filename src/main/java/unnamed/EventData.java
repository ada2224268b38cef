package unnamed;

/**
 * The handler of a menu entry, given the entry's argument when it is chosen.
 */
public interface EventData {

    public void perform(Object argument);
}
