/*
 * Edits the routes held in a RouteDataModel through a table adapter with Destination, Subnet Mask,
 * Interface, Next Hop and Ok columns. Cell reads and writes go straight to the route model, and
 * the adapter's rows are empty placeholders, recreated only when a route-model event changes the
 * route count. A four-value clipboard holds a route: startEditing removes the selected route and
 * keeps its values, stopEditing copies them, and commitEdit appends a new route filled from them.
 * Columns are added in onOpen, not in the constructor.
 */
package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class RouteTableModel extends BaseTablePanel implements RowEditor
{

	private final RouteDataModel routeModel;

	private boolean active = false;

	/**
	 * RouteCellSource sends cell access back to this object.
	 */
	private PortTableModel2 tableAdapter = TableControllerFactory.create( new RouteCellSource(this, null) );

	/**
	 * Holds destination, mask, interface and next hop; commitEdit does not clear it, so one route
	 * can be pasted repeatedly.
	 */
	private Object[] clipboard = null;

	public RouteTableModel(String title, RouteDataModel routeModel)
	{
		super(title);

		Checks.checkNotNull(routeModel);

		this.routeModel = routeModel;

		// With single selection, each edit method treats the minimum selection index as the one
		// selected row.
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		addValueListener( this.routeModel);
		addStateListener( this.routeModel);
	}

	/**
	 * True from onOpen until onClose.
	 */
	public boolean isActive()
	{
		return active;
	}

	public void refreshRows()
	{
		// Appends a new route to the model, then keeps the selection within range.
		routeModel.addRoute();
		updateSelection();
	}

	public void clearEditor()
	{
		int editRow = getSelectionModel().getMinSelectionIndex();

		if(editRow != -1 && editRow < routeModel.getRouteCount())
		{
			routeModel.removeRoute(editRow);
			// Reselecting the same index lets the next route take the removed one's place; with 3
			// routes and row 2 removed, updateSelection moves the selection to row 1.
			tableAdapter.selectRow(editRow);
			updateSelection();
		}
	}

	private void updateSelection()
	{
		// Acts only when nothing is selected or the selection is past the last route.
		if(getSelectionModel().isSelectionEmpty() || getSelectionModel().getMinSelectionIndex() >= routeModel.getRouteCount())
		{
			if(routeModel.getRouteCount() > 0)
			{
				tableAdapter.selectRow(routeModel.getRouteCount() - 1);
			}
			else
			{
				getSelectionModel().clearSelection();
			}
		}
	}

	public void startEditing()
	{
		int editRow = getSelectionModel().getMinSelectionIndex();

		if(editRow != -1 && editRow < routeModel.getRouteCount())
		{
			Object[] values = routeModel.removeRoute(editRow);

			// A null result keeps the earlier clipboard.
			if(values != null)
			{
				clipboard = values;
			}

			tableAdapter.selectRow(editRow);
		}

		updateSelection();

		notifyChanged();
	}

	public void stopEditing()
	{
		int editRow = getSelectionModel().getMinSelectionIndex();

		if(editRow != -1 && editRow < routeModel.getRouteCount())
		{
			// The order matches the casts in commitEdit.
			clipboard = new Object[] {
				routeModel.getDestination(editRow), routeModel.getSubnetMask(editRow),
				routeModel.getInterface(editRow), routeModel.getNextHop(editRow)
			};
		}

		tableAdapter.commit();

		notifyChanged();
	}

	public boolean isEditing()
	{
		return clipboard != null;
	}

	public void commitEdit()
	{
		if(clipboard == null)
		{
			throw new IllegalStateException("There is no route to paste!");
		}

		setSuspended(true);

		routeModel.addRoute();

		// The new route is the last one: with 3 routes before, the count becomes 4 and diffRow is
		// 3.
		int diffRow = routeModel.getRouteCount() - 1;

		// cycle through and set the values from clipboard
		routeModel.setDestination(diffRow, (SavedState)clipboard[0]);
		// Index 2 must be an InterfaceItem and the rest SavedState, as stopEditing stores them.
		routeModel.setSubnetMask(diffRow, (SavedState)clipboard[1]);
		routeModel.setInterface(diffRow, (InterfaceItem)clipboard[2]);
		routeModel.setNextHop(diffRow, (SavedState)clipboard[3]);

		setSuspended(false);

		updateSelection();
	}

	public boolean isRowEnabled(int row)
	{
		return tableAdapter.isSelected(row);
	}

	public TableCell getRowRenderer(int row)
	{
		if(row == 2)
		{
			// Row 2 is the Interface entry added in initColumns; a new editor is built on each
			// call so it lists the current interfaces.
			return new ListEditor(routeModel.getInterfaces());
		}
		else
		{
			return tableAdapter.getRow(row);
		}
	}

	/**
	 * Unlike RouteCellSource, this checks whether the stored values are valid: column 4 (Ok) is
	 * true only when destination and mask are valid and, for primary routes, the next hop is valid
	 * too.
	 */
	public boolean isCellEditable(int row, int column)
	{
		if(column == 0)
		{
			SavedState src = (SavedState)getTableModel().getValueAt(row, column);

			return src.isValid();
		}
		else if(column == 1)
		{
			SavedState mask = (SavedState)getTableModel().getValueAt(row, column);

			return mask.isValidMaskFor( routeModel.getDestination(row) );
		}
		else if(column == 3)
		{
			SavedState hop = (SavedState)getTableModel().getValueAt(row, column);

			return hop.isValidHop( routeModel.getInterfaceAddress(row), routeModel.getInterfaceMask(row) ,
			        routeModel.getDestination(row));
		}
		else if(column == 4)
		{
			SavedState dest = routeModel.getDestination(row);
			SavedState mask = routeModel.getSubnetMask(row);
			SavedState hop = routeModel.getNextHop(row);
			boolean nextHopValid;

			if(isPrimaryRoute(row))
			{
				nextHopValid = hop.isValidHop( routeModel.getInterfaceAddress(row), routeModel.getInterfaceMask(row) , dest);
			}
			else
			{
				nextHopValid = true;
			}

			return dest.isValid() && mask.isValidMaskFor(dest) && nextHopValid;
		}
		else
		{
			return false;
		}
	}

	public Object getValueAt(int row, int column)
	{
		Object result;

		switch(column)
		{
			case 0:
				result = routeModel.getDestination(row);
				break;
			case 1:
				result = routeModel.getSubnetMask(row);
				break;
			case 2:
				result = routeModel.getInterface(row);
				break;
			case 3:
				result = routeModel.getNextHop(row);
				break;
			case 4:
				// The Ok column shows the result of the column-4 check.
				result = new Boolean(isCellEditable(row, column));
				break;
			default:
				throw new IndexOutOfBoundsException();
		}

		return result;
	}

	public void setValueAt(Object value, int row, int column)
	{
		switch(column)
		{
			case 0:
				// Destination and next hop go through SavedState.parse, while the mask uses the
				// constructor.
				routeModel.setDestination(row, SavedState.parse(value.toString()));
				break;
			case 1:
				routeModel.setSubnetMask(row, new SavedState(value.toString()));
				break;
			case 2:
				routeModel.setInterface(row, (InterfaceItem)value);
				break;
			case 3:
				routeModel.setNextHop(row, SavedState.parse(value.toString()));
				break;
			default:
				throw new IndexOutOfBoundsException();
		}
	}

	public void onOpen()
	{
		initColumns();
		tableAdapter.selectRow(0);
		updateSelection();

		// Set only after columns and selection are ready.
		active = true;

		super.onOpen();
	}

	public void onClose()
	{
		active = false;

		super.onClose();
	}

	private void reloadRows()
	{
		// Placeholder rows are rebuilt only when the counts differ, but the adapter is committed
		// every time.
		if(routeModel.getRouteCount() != getTableModel().getRowCount())
		{
			resetRows();
		}

		tableAdapter.commit();
		notifyChanged();
	}

	private void resetRows()
	{
		tableAdapter.clearTable();

		int numRows = routeModel.getRouteCount();

		for(int index = 0; index < numRows; index++)
		{
			// Five empty placeholders per row, one per column.
			tableAdapter.addRowData(
                    new Object[] {
                            null, null, null, null, null });
		}
	}

	private void initColumns()
	{
		tableAdapter.refresh();
		tableAdapter.addRow("Destination", true, new IpAddressEditor());
		tableAdapter.addRow("Subnet Mask", true, new IpAddressEditor());
		tableAdapter.addRow("Interface", true, new ListEditor(new InterfaceItem[0]));
		tableAdapter.addRow("Next Hop", true, new IpAddressEditor());
		tableAdapter.addRow("Ok", false, null);
	}

	public void handleChange(ChangeEvent2 event)
	{
		super.handleChange(event);

		// Only route-model events reload the rows.
		if(event.getSource() == routeModel)
		{
			reloadRows();
		}
	}

	public TableModel getTableModel()
	{
		return tableAdapter.getTableModel();
	}

	public ListSelectionModel getSelectionModel()
	{
		return tableAdapter.getSelectionModel();
	}

    private boolean isPrimaryRoute( int row )
    {
        return routeModel.getRouteType( row ).equals( RouteType.PRIMARY );
    }

    /**
     * Lets RouteCellSource ask about the private route type.
     */
    public static boolean isPrimaryRow(RouteTableModel model, int row)
    {
        return model.isPrimaryRoute(row);
    }
}
