package unnamed;

/**
 * Where the cells of a table controller's table come from and go to.
 */
public interface CellSource {

    public Object getValueAt(int row, int column);

    public void setValueAt(Object value, int row, int column);

    public boolean isCellEditable(int row, int column);
}
