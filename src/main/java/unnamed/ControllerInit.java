package unnamed;

/**
 * The cells of a StatusTable: its rows as added, a location shown by its description.
 */
public class ControllerInit implements CellSource {
    private final StatusTable table;

    public ControllerInit(StatusTable table, Object unused) {
        this.table = table;
    }

    public Object getValueAt(int row, int column) {
        Object value = StatusTable.controllerOf(table).getValueAt(row, column);
        return value instanceof PhysicalLocation[] ? ((PhysicalLocation[]) value)[0].getDescription() : value;
    }

    public void setValueAt(Object value, int row, int column) {
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
