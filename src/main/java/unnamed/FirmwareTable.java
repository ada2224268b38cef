/*
 * Swing table model for choosing which components receive a software file, and for showing each
 * component's label, state icon, version text and progress. Rows come from the GroupSource,
 * matched to entries by index. Column 0 is a stored checkbox, and every other cell is computed on
 * each getValueAt call from the row source, the label formatter and a per-node StateCheck cache.
 * Change events from the source, the formatter, the session or a StateCheck timer choose how much
 * is refreshed. apply hands the loaded file and the checked entries to the session. The last
 * chosen file path is kept in user preferences and loaded again by the constructor.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;

public class FirmwareTable extends BaseTableModel implements SoftwareLoadModel
{

	public FirmwareTable(final String name, final FirmwareSession firmwareSession, final GroupSource rowSource, final LabelFormatter labelFormatter, final ReadinessCheck readinessCheck)
	{
		super(name);
		// Mode starts at 1, and setMode accepts only 1 to 4.
		mode = 1;
		loadedFile = null;
		pendingUpdate = false;
		stateCache = new HashMap();
		// Nulls are rejected before any field is assigned or any listener is registered.
		Checks.checkNotNull(new Object[] { firmwareSession, rowSource, labelFormatter, readinessCheck });
		componentModel = rowSource;
		namer = labelFormatter;
		session = firmwareSession;
		checker = readinessCheck;
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The remembered file is loaded before the listeners and columns are added.
		loadLastFile();
		addValueListener(componentModel);
		addValueListener(namer);
		addValueListener(session);
		addStateListener(componentModel);
		addStateListener(namer);
		addStateListener(session);
		addColumns();
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(final int newMode)
	{
		// Values such as 0 or 5 throw, and the table is refreshed only for an accepted mode.
		if(newMode < 1 || newMode > 4)
			throw new IllegalArgumentException();
		mode = newMode;
		refreshTable();
	}

	public boolean hasLoadedFile()
	{
		return loadedFile != null;
	}

	public String getSelectedName()
	{
		// This placeholder text is shown until a file has loaded successfully.
		String name = "(Please select)";
		if(hasLoadedFile())
			name = loadedFile.getName();
		return name;
	}

	public File getFile()
	{
		File file = null;
		if(loadedFile != null)
			file = loadedFile.getFile();
		return file;
	}

	public boolean isReady()
	{
		return checker.isReady();
	}

	public void loadFile(final File file)
	{
		if(file == null)
			throw new NullPointerException();
		// The path is saved before the file is parsed, so a file that then fails to load is still
		// tried again by loadLastFile on the next construction, provided it still exists.
		UserPreferences.put(PreferenceKey.recentSoftwarePackPath, file.getAbsolutePath());
		try
		{
			loadedFile = new SoftwareFile(file);
		}
		catch(final Exception exception)
		{
			// Any failure while building SoftwareFile leaves no loaded file, so hasLoadedFile and
			// canApply both return false.
			loadedFile = null;
		}
		refreshTable();
	}

	public boolean canApply()
	{
		// Apply needs all four conditions: a loaded file, a session that is not busy, a checked
		// selection the session does not already report as valid, and at least one checked row.
		return hasLoadedFile() && !session.isBusy() && !session.isSelectionValid(getCheckedComponents()) && hasCheckedRow();
	}

	private boolean hasCheckedRow()
	{
		for(int i = 0; i < getTableModel().getRowCount(); i++)
			if(getValueAt(i, 0).equals(Boolean.TRUE))
				return true;

		return false;
	}

	public void apply()
	{
		assert loadedFile != null;
		// Clearing the flag lets canLoad return true again once the session also allows it.
		pendingUpdate = false;
		session.setLoadedFile(loadedFile);
		session.setSelected(getCheckedComponents());
	}

	private RowEntry[] getCheckedComponents()
	{
		final List list = new ArrayList();
		final RowEntry entries[] = componentModel.getEntries();
		// Row i is paired with entries[i], so the row count must not exceed the entries array;
		// resetRows builds exactly one row per entry.
		for(int i = 0; i < getTableModel().getRowCount(); i++)
			if(((Boolean) getValueAt(i, 0)).booleanValue())
				list.add(entries[i]);

		return (RowEntry[]) list.toArray(new RowEntry[list.size()]);
	}

	public boolean isOutOfDate()
	{
		// True only while the session is busy with a selection that differs from what is checked
		// now.
		return session.isBusy() && !session.isSelectionValid(getCheckedComponents());
	}

	public boolean canEdit()
	{
		return !session.isBusy();
	}

	public String[] getVersionNames()
	{
		return session.getVersionNames();
	}

	public boolean canLoad()
	{
		// canLoad stays false from markPending until the next apply.
		return session.canLoad() && !pendingUpdate;
	}

	public boolean isIdle()
	{
		return session.isIdle();
	}

	public void markPending()
	{
		pendingUpdate = true;
	}

	public void refreshSession()
	{
		session.reloadAll();
	}

	public void reset()
	{
		// Cached states are dropped and the rows are rebuilt with every component checked before
		// row 0 is selected and the base reset runs.
		stateCache.clear();
		resetRows();
		selectRow(0);
		super.reset();
	}

	public Object getValueAt(final int row, final int column)
	{
		// Entries are fetched again on every call, so the row index must still be valid for the
		// source's current entries.
		final RowEntry node = componentModel.getEntries()[row];
		switch(column)
		{
			case 0:
				return getStoredValue(row, column);

			case 1:
				// The location is wrapped in a one-element array.
				return (new PhysicalLocation[] {node.getLocation()});

			case 2:
				return node.getDescription();

			case 3:
				return getNameOf(node);

			case 4:
				return getStateItems(node);

			case 5:
				return getActiveVersion(node);

			case 6:
				return new Integer(componentModel.getProgress(node));
		}
		// Any column outside 0 to 6 throws.
		throw new IndexOutOfBoundsException((new StringBuffer()).append("Column ").append(column).append(" unknown!").toString());
	}

	public boolean isCellEditable(final int row, final int column)
	{
		// Only the checkbox column is editable, and only while the session is not busy.
		if(column == 0)
			return canEdit();
		else
			return false;
	}

	private Object getNameOf(final RowEntry node)
	{
		String label = namer.formatLabel(node);
		// A null label from the formatter is shown as "Unknown".
		if(label == null)
			label = "Unknown";
		return label;
	}

	private Object getActiveVersion(final RowEntry node)
	{
		final SoftwareState state = findState(node);
		// With no cached state this returns an empty string, and getStateItems returns an empty
		// icon array.
		if(state == null)
			return "";
		else
			return state.getDescription();
	}

	private Object getStateItems(final RowEntry node)
	{
		final SoftwareState state = findState(node);
		if(state == null)
			return new IconItem[0];
		else
			return (new IconItem[] {
				state
			});
	}

	private SoftwareState findState(final RowEntry node)
	{
		SoftwareState state = componentModel.getState(node);
		// While no state is reported, keep showing the last known one until its timer fires
		if(state == SoftwareState.NONE)
		{
			final StateCheck check = (StateCheck) stateCache.get(node);
			// A NONE state with no cache entry, or whose timer has already fired, is returned as
			// NONE.
			if(check != null && !check.isFired())
				state = check.getState();
		}
		return state;
	}

	public void handleChange(final ChangeEvent2 event)
	{
		// Source and timer events refresh states and rows, formatter events rebuild rows only, and
		// session events only repaint; the base handler then runs in every case.
		if(event.getSource() == componentModel)
			refreshAll();
		else
		if(event.getSource() == namer)
			refreshView();
		else
		if(event.getSource() == session)
			refreshFromSession();
		else
		if(event.getSource() instanceof StateCheck)
			refreshAll();
		super.handleChange(event);
	}

	public void setValueAt(final Object value, final int row, final int column)
	{
		if(column == 0)
		{
			setStoredValue(value, row, column);
			refreshTable();
		} else
			assert false;
	}

	private void refreshAll()
	{
		// States are updated first so that the rows and repaint use the current cache.
		updateStates();
		updateRows();
		refreshTable();
	}

	private void updateStates()
	{
		final RowEntry entries[] = componentModel.getEntries();
		for(int i = 0; i < entries.length; i++)
		{
			final RowEntry node = entries[i];
			final SoftwareState state = componentModel.getState(node);
			// A reported state is cached, which also stops any running timer; a NONE state starts
			// the timer of an existing check. A node that has never reported a state has no check
			// and shows NONE.
			if(state != SoftwareState.NONE)
				putState(node, state);
			else
				scheduleStateCheck(node);
		}

	}

	private void scheduleStateCheck(final RowEntry node)
	{
		final StateCheck check = (StateCheck) stateCache.get(node);
		// startTimer ignores the call if the timer is already running or has fired.
		if(check != null)
			check.startTimer();
	}

	private void putState(final RowEntry node, final SoftwareState state)
	{
		final StateCheck check = (StateCheck) stateCache.get(node);
		// The first real state for a node creates a check whose timer reports back to this table.
		if(check == null)
			stateCache.put(node, new StateCheck(this, state));
		else
			check.setState(state);
	}

	private void refreshView()
	{
		updateRows();
		refreshTable();
	}

	private void refreshFromSession()
	{
		refreshTable();
	}

	private void addColumns()
	{
		// Seven columns are added, at indices 0 to 6, the range getValueAt handles.
		addColumn("Select", true, true, new ChoiceEditor("Check to load software to the component", "Uncheck to not load software to the component"));
		addColumn("Plug-in", false, false, null);
		addColumn("Description", false, false, null);
		addColumn("Active Version", false, false, null);
		// The icon column is sized from the icons of SoftwareState.SIZE_REFERENCE.
		addColumn("", false, true, new IconRenderer(SoftwareState.SIZE_REFERENCE.getIconSize(), 1));
		addColumn("Software State", false, false, null);
		addColumn("Progress", false, false, null);
	}

	private void resetRows()
	{
		clearRows();
		final RowEntry entries[] = componentModel.getEntries();
		// Each entry gets one row, checked by default; the other cells stay null because
		// getValueAt computes them.
		for(int i = 0; i < entries.length; i++)
			addRow(new Object[] {
				Boolean.TRUE, null, null, null, null, null, null
			});

	}

	private void loadLastFile()
	{
		final String path = UserPreferences.get(PreferenceKey.recentSoftwarePackPath, null);
		// A missing preference or a file that no longer exists leaves no file loaded.
		if(path != null)
		{
			final File file = new File(path);
			if(file.exists())
				loadFile(file);
		}
	}

	private final GroupSource componentModel;
	private final LabelFormatter namer;
	private final FirmwareSession session;
	private final ReadinessCheck checker;
	private int mode;
	private SoftwareFile loadedFile;
	private boolean pendingUpdate;
	/**
	 * StateCheck uses this value as its Swing Timer delay in milliseconds; 0x1d4c0 is 120000,
	 * which is two minutes.
	 */
	private static int timeout = 0x1d4c0;
	/**
	 * Maps each RowEntry to its StateCheck.
	 */
	private Map stateCache;

	public static int getTimeout()
	{
		return timeout;
	}

}
