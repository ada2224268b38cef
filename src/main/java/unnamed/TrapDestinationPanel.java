package unnamed;

import java.math.BigDecimal;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A panel that displays the configured trap destinations,
 * and allows you to add, remove and modify them.
 */
public class TrapDestinationPanel extends BaseTablePanel
	implements TableRowSource {

	/**
	 * Cell reads and writes go through this panel's getValueAt and setValueAt. A write to a row
	 * past the destination count is refused and fails the assertion when assertions are enabled.
	 */
	private final PortTableModel2 tableModel =
		TableControllerFactory.create(
			new CellSource() {

				public Object getValueAt(int row, int column) {
					return TrapDestinationPanel.this.getValueAt(
						row, column);
				}

				public void setValueAt(Object value, int row, int column) {
					if (row < TrapDestinationPanel.this.trapConfig.getDestinationCount()) {
						TrapDestinationPanel.this.setValueAt(
							value, row, column);
					} else {
						assert false;
					}
				}

				public boolean isCellEditable(int row, int column) {
					return true;
				}
			});

	// the trap configuration shown by this panel
	private TrapDestinations trapConfig = null;
	private boolean hasMoreRows;
	private boolean hasRows;

	/**
	 * Values for new rows, in column order: enabled, address, port, TX limit, mode.
	 */
	private static final Object[] defaultRow = {
		Boolean.FALSE,
		SavedState.UNSPECIFIED,
		new Integer(0),
		new Integer(0),
		OperationMode.DEFAULT
	};

	public TrapDestinationPanel(String title, TrapDestinations trapConfig) {

		super(title);

		Checks.checkNotNull(trapConfig);
		this.trapConfig = trapConfig;

		// you can only select one row at a time
		this.getSelectionModel().setSelectionMode(
			ListSelectionModel.SINGLE_SELECTION);

		// act as a listener on the trap config.
		this.addValueListener(this.trapConfig);
		this.addStateListener(this.trapConfig);

		this.initColumns();
	}

	public boolean isRowSelected(int row) {
		return this.tableModel.isSelected(row);
	}

	public TableCell getRow(int index) {
		return this.tableModel.getRow(index);
	}

	public TableModel getTableModel() {
		return this.tableModel.getTableModel();
	}

	public ListSelectionModel getSelectionModel() {
		return this.tableModel.getSelectionModel();
	}

	public void handleChange(ChangeEvent2 event) {
		super.handleChange(event);
		if (event.getSource() == this.trapConfig) {
			// make sure the table has the correct amount of rows
			this.refreshRows();
		}
	}

	/**
	 * Clears the current selection.
	 */
	public void clearSelection() {
		this.getSelectionModel().clearSelection();
	}

	private void initColumns() {

		// Ports are limited to 1 to 65535 in steps of 1. The TX limit runs from 0 to the config's
		// maximum traps per minute.
		Bounds portBounds =
			new Bounds(
				BigDecimal.valueOf(1L),
				BigDecimal.valueOf(65535L),
				BigDecimal.valueOf(1L), 0, true);
		Bounds limitBounds =
			new Bounds(
				BigDecimal.valueOf(0L),
				BigDecimal.valueOf(this.trapConfig.getMaxTrapsPerMinute()),
				BigDecimal.valueOf(1L), 0, true);
			Object[] modeArray =  new Object[] {OperationMode.DEFAULT,
					OperationMode.ALTERNATE};

		// The table is refreshed first. The five editors are then added in the same order as
		// columns 0 to 4 in getValueAt and setValueAt.
		this.tableModel.refresh();

		// state - is this trap destination enabled?
		this.tableModel.addRow(
			"Enable Destination",
			true,
			new ChoiceEditor("All event traps will NOT be sent to this destination.","All event traps will be sent to this destination."));

		// location IP address
		this.tableModel.addRow(
			"Destination IP Address",
			true,
			new IpAddressEditor());

		// UDP port
		this.tableModel.addRow(
			"Destination UDP Port",
			true,
			new BoundedNumberEditor(portBounds));

		this.tableModel.addRow(
				"Max Traps/Min",
				true,
				new BoundedNumberEditor(limitBounds));
		this.tableModel.addRow(
				"Operation mode",
				true,
				new ListEditor(modeArray));

	}

	/**
	 * The rows are rebuilt only when the destination count has changed; otherwise the existing
	 * rows are reverted. Either way the flags are updated before listeners are notified.
	 */
	private void refreshRows() {

		// rebuild the rows when the row count has changed
		int newRowCount = this.trapConfig.getDestinationCount();

		if (this.getTableModel().getRowCount() != newRowCount) {
			this.tableModel.clearTable();
			for (int i = 0; i < newRowCount; i++) {
				this.tableModel.addRowData(defaultRow);
			}
			this.tableModel.commit();
		} else {
			this.tableModel.revert();
		}

		this.updateRowFlags();

		this.notifyChanged();

	}

	// Just updates the flags used to determine if more rows can be added
	// and if there are any rows to display
	private void updateRowFlags() {

		// tell us if we can add more rows
		this.hasMoreRows =
			this.getTableModel().getRowCount() < this.trapConfig.getMaxDestinations();

		// tell us if there are any rows
		this.hasRows =
			this.getTableModel().getRowCount() != 0;

	}

	/**
	 * tells us if more rows can be added.
	 *
	 * @return <code>true</code> if and only if you can add more rows.
	 */
	public boolean canAddRow() {
		// Reflects the last refreshRows call, not the live config.
		return this.hasMoreRows;
	}

	/**
	 * tells us if there are any rows showing.
	 *
	 * @return <code>true</code> if and only if there is at least one row.
	 */
	public boolean hasRows() {
		return this.hasRows;
	}

	public int getRowCount() {
		return this.getTableModel().getRowCount();
	}

	public int getMaxRows() {
		return this.trapConfig.getMaxDestinations();
	}

	/**
	 * Column 0 shows the inverse of suspended, so checked means enabled. The heartbeat has no
	 * column.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		TrapDestination rowInfo = this.trapConfig.getDestination(rowIndex);
		switch (columnIndex) {
			case 0: {
				// Column to disable the table row
				// it represents the opposite of the suspended state
				return !rowInfo.isSuspended();
			}
			case 1: {
				// Column that shows the IP Address of the traps
				return rowInfo.getAddress();
			}
			case 2: {
				// Column that shows the UDP port
				return new Integer(rowInfo.getPort());
			}
			case 3: {
				// Column that shows the TX minute limit of the trap destination
				return new Integer(rowInfo.getTxMinuteLimit());
			}
			case 4: {
				return rowInfo.getOperationMode();
			}

			default: {
				assert false;

				return null;
			}
		}
	}

	/**
	 * The casts assume the editors supply Boolean, SavedState, Integer, Integer and OperationMode
	 * for columns 0 to 4. Column 0 is inverted back into the suspended flag.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0: {
				// toggling
				this.trapConfig.setSuspended(
					rowIndex, !((Boolean)aValue).booleanValue());
				break;
			}
			case 1: {
				// changes to IP Address
				this.trapConfig.setAddress(
					rowIndex, (SavedState)aValue);
				break;
			}
			case 2: {
				// Column that changes the UDP port
				this.trapConfig.setPort(
					rowIndex, ((Integer)aValue).intValue());
				break;
			}
			case 3: {
				// Column that changes the TX minute limit of the trap destination
				this.trapConfig.setTxMinuteLimit(
					rowIndex, ((Integer)aValue).intValue());
				break;
			}
			case 4: {
				// Column that changes the operation mode of the trap destination
				this.trapConfig.setOperationMode(
					rowIndex, (OperationMode)aValue);
				break;
			}

			default: {
				// this type of row is not editable!
				throw new IllegalArgumentException(
					"Value not editable!");
			}
		}
	}

	/**
	 * Removes a Trap from the trap configuration
	 */
	public void deleteSelectedRow() {
		if (this.getSelectionModel().getMinSelectionIndex() != -1) {
			this.trapConfig.removeDestination(
				this.getSelectionModel().getMinSelectionIndex());
		}
	}

	/**
	 * Adds a new trap destination to the trap configuration.
	 */
	public void addRow() {
		// The second argument is true here, whereas the device reader passes false.
		this.trapConfig.add(new TrapDestination(), true);
	}

}
