/*
 * Adapts a RouteTableModel to CellSource by forwarding reads and writes, and allows editing column
 * 3 only on primary routes.
 */
package unnamed;

public class RouteCellSource
    implements CellSource
{

    public Object getValueAt(int row, int column)
    {
        return owner.getValueAt(row, column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        owner.setValueAt(value, row, column);
    }

    public boolean isCellEditable(int row, int column)
    {
        if(column == 3 && !RouteTableModel.isPrimaryRow(owner, row))
        {
            return false;
        } else
        {
            return true;
        }
    }

    private final RouteTableModel owner;

    private RouteCellSource(RouteTableModel owner)
    {
        this.owner = owner;
    }

    /**
     * The second argument is ignored.
     */
    public RouteCellSource(RouteTableModel owner, Object unused)
    {
        this(owner);
    }
}
