/*
 * Builds a read-only table of RAC plug-in capacity by combining slot capacities from rowSource
 * with pending activations from the data source's plug-in box. Every change event rebuilds all
 * rows in refreshRows. Activations already matched by a licensed slot are removed first,
 * unlicensed slots then take the rest in list order, and leftover activations get rows with no
 * location. Table contents and selection live in a PortTableModel2 adapter, and the panel forwards
 * model, selection and row lookups to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class CapacityTablePanel extends BaseTablePanel implements CertificateModel
{
	private final RacDataModel dataSource;

	private final CapacitySource rowSource;

	/**
	 * Field initializers run before the constructor body, so the adapter already exists when
	 * initColumns uses it.
	 */
	private final PortTableModel2 tableAdapter = TableAdapters.create(new CapacityTablePanel$1(this, null));

	public CapacityTablePanel(String title, RacDataModel dataSource, CapacitySource rowSource) {
		super(title);

		Checks.bothNotNull(dataSource, rowSource);

		this.dataSource = dataSource;
		this.rowSource = rowSource;

		// Both sources are registered so their changes reach handleChange.
		addValueListener(this.dataSource);
		addValueListener(this.rowSource);
		addStateListener(this.dataSource);
		addStateListener(this.rowSource);
		// The six labels line up with the six values of each row built in refreshRows.
		initColumns();
	}

	public TableModel getTableModel() {
		return tableAdapter.getTableModel();
	}

	public ListSelectionModel getSelectionModel() {
		return tableAdapter.getSelectionModel();
	}

	/**
	 * A row counts as enabled when the adapter has it selected.
	 */
	public boolean isRowEnabled(int row) {
		return tableAdapter.isSelected(row);
	}

	public TableCell getRowRenderer(int row) {
		return tableAdapter.getRow(row);
	}

	/**
	 * Returns null without a plug-in box, whereas getChassisName falls back to "Unknown".
	 */
	public String getSourceName() {
		String result = null;
		RacPluginBox racPluginBox = dataSource.getPluginBox();
		if(racPluginBox != null) {
			result = racPluginBox.getName();
		}
		return result;
	}

	public String getChassisName() {
		String result = "Unknown";
		Chassis chassis = dataSource.getChassis();

		if(chassis != null) {
			result = chassis.getName();
		}

		return result;
	}

	public void handleChange(ChangeEvent2 evt) {
		// Rows are rebuilt before the superclass handles the event.
		refreshRows();
		super.handleChange(evt);
	}

	private void initColumns() {
		tableAdapter.addRow("RAC Plug-in", false, null);
		tableAdapter.addRow("Licensed", false, null);
		tableAdapter.addRow("Max Capacity", false, null);
		tableAdapter.addRow("Used Capacity", false, null);
		tableAdapter.addRow("Max Modulation", false, null);
		tableAdapter.addRow("Used Modulation", false, null);
	}

	private synchronized void refreshRows() {
		// The whole table is cleared and rebuilt on every refresh.
		tableAdapter.clearTable();

		List<Activation> activations = buildPendingList();
		int size = rowSource.getCapacityCount();
		int rowIndexer;

		for(rowIndexer = 0; rowIndexer < size; rowIndexer++) {
			CapacityState capacity = rowSource.getCapacity(rowIndexer);

			if(capacity.isLicensed()) {

				// List.remove(Object) drops only the first equal entry, so each licensed slot
				// consumes at most one pending activation.
				activations.remove(capacity.getActivation());
			}
		}

		for(rowIndexer = 0; rowIndexer < size; rowIndexer++) {
			CapacityState capacity = rowSource.getCapacity(rowIndexer);
			Capacity maxCapacity = null;
			Object used = null;
			Object maxMod = null;
			Object usedMod = null;

			if(capacity.isLicensed()) {
				maxCapacity = capacity.getMaxCapacity();
				used = capacity.getUsedCapacity();
				maxMod = capacity.getMaxModulation();
				usedMod = capacity.getUsedModulation();
			} else {
				// For example, with slots [licensed, unlicensed, unlicensed] and pending [A, B]
				// where A matches slot 0, slot 1 gets B and slot 2 shows dashes for both maxima.
				if(activations.size() > 0) {
					Activation activation = activations.remove(0);
					maxCapacity = activation.getCapacity();
					used = capacity.getUsedCapacity();
					maxMod = activation.getModulation();
					usedMod = capacity.getUsedModulation();
				} else {
					maxCapacity = null;
					used = capacity.getUsedCapacity();
					maxMod = null;
					usedMod = capacity.getUsedModulation();
				}
			}

			 // A slot's location is wrapped in a one-element array, while leftover activation rows
			 // use an empty array.
			 tableAdapter.addRowData( new Object[] {
					new PhysicalLocation[] { capacity.getLocation() },
					capacity.isLicensed() ? "Yes" : "No",
					describeValue(maxCapacity),
					describeValue(used),
					describeValue(maxMod),
					describeValue(usedMod)
				} );
		}

		// These are activations that no slot claimed.
		for(int index = 0; index < activations.size(); index++) {
			Activation activation = activations.get(index);

			tableAdapter.addRowData( new Object[] {
					new PhysicalLocation[0],
					"-",
					describeValue(activation.getCapacity()),
					describeValue(null),
					describeValue(activation.getModulation()),
					describeValue(null)
				} );
		}

		// Rows are committed before fireDataChanged so listeners see the finished table.
		tableAdapter.selectRow(0);
		tableAdapter.commit();
		fireDataChanged();
	}

	/**
	 * Arrays.asList is fixed-size, so it is copied into an ArrayList to allow the removals above.
	 * With no plug-in box nothing is pending.
	 */
	private List buildPendingList() {
		RacPluginBox racPluginBox = dataSource.getPluginBox();
		if(racPluginBox == null) {
			return new ArrayList();
		}
		return new ArrayList(Arrays.asList(racPluginBox.getActivations()));
	}

	/**
	 * Any other type, null included, shows " - ".
	 */
	private String describeValue(Object value) {
		String result = " - ";

		if(value instanceof Modulation) {
			result = ((Modulation)value).getDescription();
		} else if(value instanceof Capacity) {
			result = ((Capacity)value).getDescription();
		}

		return result;
	}

	public static PortTableModel2 getAdapter(CapacityTablePanel panel) {
		return panel.tableAdapter;
	}
}
