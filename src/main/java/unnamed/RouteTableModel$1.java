package unnamed;

/**
 * Cell callback that forwards reads and writes to the owning RouteTableModel.
 */
public class RouteTableModel$1
    implements CellSource
{

    public Object getValueAt(int row, int column)
    {
        return owner.getValueAt2(row, column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        owner.setValueAt(value, row, column);
    }

    /**
     * The next hop column is editable only for primary routes. Every other column is editable
     * here.
     */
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

    private RouteTableModel$1(RouteTableModel routetablemodel)
    {
        owner = routetablemodel;
    }

    /**
     * The second argument is ignored.
     */
    public RouteTableModel$1(RouteTableModel routetablemodel, Object unused)
    {
        this(routetablemodel);
    }
}
