/*
 * Serves a port table of nine columns whose cells are read on demand rather than stored: column 0
 * is a generated label, column 2 comes from port settings, and the others come from the data
 * model's port statuses. A change from either source updates the rows and fires a data change.
 * Writes are not supported.
 */
package unnamed;

/**
 * Table model for the port table: number, type, name, link status
 * and frame counters of each port.
 */
public class PortTableModel extends BaseTableModel implements TableDataModel {

	/**
	 * The data model holding each port's status.
	 **/
	private PortDataModel dataModel = null;

	/**
	 * The port settings for each row.
	 **/
	private PortSettingsSource portSource = null;

	//-------------------------------------------------------------------------

	public PortTableModel(String name, PortDataModel dataModel, PortSettingsSource portSource) {
		super(name);

		Checks.bothNotNull(dataModel, portSource);

		this.dataModel = dataModel;
		this.portSource = portSource;

        // The casts require both sources to implement the listener interfaces, or construction
        // throws ClassCastException.
        addValueListener((ValueListener)this.dataModel);
		addStateListener((StateListener2)this.dataModel);
		addValueListener((ValueListener)this.portSource);
		addStateListener((StateListener2)this.portSource);

		initColumns();
	}

    //-------------------------------------------------------------------------
    // table model implementation
	//-------------------------------------------------------------------------

	public void handleChange(ChangeEvent2 evt) {
		super.handleChange(evt);

		updateRows();
		fireDataChanged();
	}

	/**
	 * row indexes the settings and status arrays directly, so each must have at least as many
	 * entries as the table has rows; row 0 in column 0 gives "P1".
	 */
	public Object getValueAt(int row, int col) {
		Object value = null;

		if(col == 0) {
			value = "P" + (row + 1);
		} else if(col == 2) {
			PortSettings[] settings = portSource.getFrames();

			switch(col) {
				case 2:
					value = settings[row].getLabel();
					break;
				default:
					assert false; //shouldn't get here
			}

		} else if((col != 1) && ((col < 3) || (col > 8))) {
			assert false; //shouldn't get here
		} else {
			PortStatus[] statuses = dataModel.getPortStatuses();

			switch(col) {
				case 1:
					value = statuses[row].getType();
					break;
				case 3:
					value = new Boolean(statuses[row].isUp());
					break;
				case 4:
					value = new Boolean(statuses[row].isResolved());
					break;
				case 5:
					value = statuses[row].getDuplex();
					break;
				case 6:
					value =  statuses[row].getSpeed();
					break;
				case 7:
					value = new Long(statuses[row].getRxFrames());
					break;
				case 8:
					value = new Long(statuses[row].getTxFrames());
					break;
				default:
					assert false;
			}
		}

		return value;
	}

	public void setValueAt(Object value, int row, int col) {
		// Does nothing when assertions are disabled.
		assert false : "Sets are not supported for this model!";
	}

	private void initColumns() {
		addColumn("Port", false, false, null);
		addColumn("Type", false, false, null);
		// Only the Name column is editable, and its input is limited to the maximum label length.
		addColumn("Name", false, true, new LimitedTextEditor(PortSettings.getMaxLabelLength()));
		addColumn("Port Up", false, false, null);
		addColumn("Resolved", false, false, null);
		addColumn("Duplex", false, false, null);
		addColumn("Speed", false, false, null);
		addColumn("Rx Frames", false, false, null);
		addColumn("Tx Frames", false, false, null);

		//extend the internal table
		appendRow( new Object[9] );
		// The table starts with four empty rows, one per port.
		appendRow( new Object[9] );
		appendRow( new Object[9] );
		appendRow( new Object[9] );

		setSelectedRow(0);
	}
}
