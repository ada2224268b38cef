package unnamed;

import java.math.BigDecimal;

/**
 * The action that manages the Plug-In type
 * settings.  It allows you to refresh these
 * settings or initialize them to the current
 * type of plug-in.
 */
public class PlugInSettingAction extends BaseInstance {

	// the settings that will be managed by this action
	private final PlugInSettings settings;

	public PlugInSettingAction(
		String name,
		ConfigSource configSource,
		Binding binding,
		PlugInSettings settings) {

		super(
			name,
			configSource,
			binding);

		Checks.checkNotNull(settings);
		this.settings = settings;
	}

	/**
	 * Initializes the settings with the current configuration
	 * of this type of plug-in
	 */
	public void start(Transaction transaction) {
		setState(GET);
		// we need to clear the settings first
		settings.clear();

		// then send the queries to learn the settings
		sendQueries(transaction);
	}

	/**
	 * Refresh the settings of the plug-in.
	 */
	public void refresh(Transaction transaction) {
		sendQueries(transaction);
	}

	/**
	 * apply reads the results by position, so these two queries must stay in this order: type
	 * first, then status.
	 */
	private void sendQueries(Transaction transaction) {
		transaction.addEntry(new IntegerVarbind(
			getTarget(), 575, 0));
		transaction.addEntry(new IntegerVarbind(
			getTarget(), 139, 0));
	}
	public void startRows(Transaction transaction) {}

	public void apply(Object[] queryResults) {
		// parse the type info and add it to the settings
		PlugInType type = parseType(
			(IntegerVarbind)queryResults[0]);
		// An unknown type code ends the action without reading the status or touching the
		// settings.
		if (type == null) {
			finish();
			return;
		}

		BigDecimal status = BinaryCodec.toDecimal(
			(IntegerVarbind)queryResults[1]);

		settings.update(type, status);
		finish();
	}

	/**
	 * Returns null instead of throwing when the code maps to no PlugInType.
	 */
	private PlugInType parseType(IntegerVarbind typeInfo) {
		try {
			return PlugInType.fromCode(typeInfo.getValue());
		} catch (Exception e) {
			return null;
		}
	}
}
