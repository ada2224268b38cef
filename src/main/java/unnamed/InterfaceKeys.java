package unnamed;

/**
 * Names an IP interface of the terminal by its row.
 */
public final class InterfaceKeys {
    public static final InterfaceKeys PRIMARY = new InterfaceKeys(1);
    private final int row;

    private InterfaceKeys(int row) {
        this.row = row;
    }

    public int getRow() {
        return row;
    }
}
