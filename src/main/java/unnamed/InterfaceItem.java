package unnamed;

/**
 * An IP interface of the terminal: its name and its row in the terminal's table.
 */
public class InterfaceItem {
    private final String name;
    private final int row;

    public InterfaceItem(String name, int row) {
        Checks.checkNotNull(name);
        this.name = name;
        this.row = row;
    }

    public int getRow() {
        return row;
    }

    public String toString() {
        return name;
    }
}
