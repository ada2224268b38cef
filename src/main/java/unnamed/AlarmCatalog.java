/*
 * Builds a fixed, hierarchical catalogue of alarm definitions into the AlarmTable passed to the
 * constructor, which fills it straight away. Each entry carries a dotted AlarmId, a display name,
 * a running index and an AlarmCategory. The tree shape comes only from the ids: a child's id is
 * its parent's id plus one more segment, and every parent is added before its children. GROUP
 * entries act as headings, while HARDWARE_FAULT, SOFTWARE_FAULT, ALARM and EVENT entries are
 * leaves.
 */
package unnamed;

public class AlarmCatalog extends AlarmNodeBase {

	/**
	 * Set once in the constructor and never null after construction; buildAlarmTable writes into
	 * it.
	 */
	private AlarmTable table = null;

	public AlarmCatalog(String name, AlarmTable table) {
		super(name);
		// Rejected before being stored, so buildAlarmTable can dereference the table without
		// checks; by this point super(name) has already run.
		if (table == null) {
			throw new NullPointerException();
		}
		this.table = table;
		// Fills the table during construction, so the catalogue is complete as soon as the object
		// exists, and anything already in the supplied table is discarded.
		buildAlarmTable();
	}

	/**
	 * The indices passed as the third argument run without gaps from 0 to 62 in the order of the
	 * add calls, so inserting or removing an entry means renumbering every later one. The last
	 * argument is null on every entry.
	 */
	private void buildAlarmTable() {
		// Clearing first keeps a pre-filled or reused table from ending up with duplicate entries.
		table.clear();
		// Root group of the fault tree, index 0; every entry up to index 51 has an id that starts
		// with this id.
		table.add(new AlarmEntry(new AlarmId("7.3.1.12"), "DAC GE", 0, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.1"), "Hardware", 1, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.1.1"), "Component failure", 2, AlarmCategory.GROUP, null));
		// First leaf: its id "7.3.1.12.1.1.1" is its parent "7.3.1.12.1.1" (Component failure)
		// plus the segment "1".
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.1.1.1"), "FPGA software load failure", 3, AlarmCategory.HARDWARE_FAULT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.1.1.2"), "EEPROM failure", 4, AlarmCategory.HARDWARE_FAULT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.1.1.3"), "LIU failure", 5, AlarmCategory.HARDWARE_FAULT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.2"), "Software", 6, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.2.1"), "Configuration not supported", 7, AlarmCategory.SOFTWARE_FAULT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.2.2"), "Software / hardware incompatible", 8, AlarmCategory.SOFTWARE_FAULT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3"), "Diagnostic", 9, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1"), "Traffic", 10, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.1"), "Channel", 11, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.1.1"), "Channel 1", 12, AlarmCategory.GROUP, null));
		// Deepest level in the catalogue: nine segments, under Diagnostic, then Traffic, then
		// Channel, then Channel 1.
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.1.1.1"), "Channel 1 PRBS active", 13, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.1.1.2"), "Channel 1 loopback active", 14, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.1.2"), "Channel 2", 15, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.1.2.1"), "Channel 2 PRBS active", 16, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.1.2.2"), "Channel 2 loopback active", 17, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2"), "Port", 18, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.1"), "Port 1", 19, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.1.1"), "Port 1 loopback active", 20, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.1.2"), "Port 1 monitoring", 21, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.2"), "Port 2", 22, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.2.1"), "Port 2 loopback active", 23, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.2.2"), "Port 2 monitoring", 24, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.3"), "Port 3", 25, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.3.1"), "Port 3 loopback active", 26, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.3.2"), "Port 3 monitoring", 27, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.4"), "Port 4", 28, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.4.1"), "Port 4 loopback active", 29, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.2.4.2"), "Port 4 monitoring", 30, AlarmCategory.ALARM, null));
		// Unlike its siblings Channel and Port, "Direct link" is a leaf ALARM placed directly
		// under the Traffic group 7.3.1.12.3.1.
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.3.1.3"), "Direct link", 31, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4"), "Traffic error", 32, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.1"), "Transport channel failure", 33, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.1.1"), "Channel 1", 34, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.1.1.1"), "Channel 1 switch packet errors", 35, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.1.2"), "Channel 2", 36, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.1.2.1"), "Channel 2 switch packet errors", 37, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.2"), "Port failure", 38, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.2.1"), "Port 1", 39, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.2.1.1"), "Port 1 link failure", 40, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.2.2"), "Port 2", 41, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.2.2.1"), "Port 2 link failure", 42, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.2.3"), "Port 3", 43, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.2.3.1"), "Port 3 link failure", 44, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.2.4"), "Port 4", 45, AlarmCategory.GROUP, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.2.4.1"), "Port 4 link failure", 46, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.3"), "Excessive dropped frames", 47, AlarmCategory.GROUP, null));
		// The four dropped-frame thresholds are separate ALARM leaves with indices 48 to 51, not
		// one entry with a level.
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.3.1"), "10% of frames dropped", 48, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.3.2"), "20% of frames dropped", 49, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.3.3"), "40% of frames dropped", 50, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.1.12.4.3.4"), "80% of frames dropped", 51, AlarmCategory.ALARM, null));
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.1"), "Event system restart", 52, AlarmCategory.EVENT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.2"), "Event log activity suspended", 53, AlarmCategory.EVENT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.3"), "Event log activity resumed", 54, AlarmCategory.EVENT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.4"), "Traffic alignment error", 55, AlarmCategory.EVENT, null));
		// Shares its name with the group at index 47, but the id and index differ, so names are
		// not unique keys.
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.5"), "Excessive dropped frames", 56, AlarmCategory.EVENT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.6"), "Unsupported configuration", 57, AlarmCategory.EVENT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.7"), "Automatic learning disabled", 58, AlarmCategory.EVENT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.8"), "Automatic learning enabled", 59, AlarmCategory.EVENT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.9"), "ATU flushed", 60, AlarmCategory.EVENT, null));
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.10"), "MAC ageing time changed", 61, AlarmCategory.EVENT, null));
		// Final entry, index 62, giving 63 entries in total.
		table.add(new AlarmEntry(new AlarmId("7.3.2.12.11"), "Max MTU size changed", 62, AlarmCategory.EVENT, null));
	}
}
