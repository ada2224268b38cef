package unnamed;

/**
 * A table that alarm definitions are filled into.
 */
public interface AlarmTable {
    void clear();

    void add(AlarmEntry entry);
}
