/*
 * Fixed set of eight plug-in statuses, each with a display name, a longer description and a code
 * from 0 to 7. The constructor is private, so these constants are the only instances. fromCode
 * turns a code back into a constant through CodedEnum.
 */
package unnamed;

/**
 * A description of the different states of a plug-in.
 */
public final class PlugInStatus extends CodedEnum implements Describable {

	public static final PlugInStatus CHECKING =
		new PlugInStatus(
			"Checking ...", "Checking the plug-in type", 0);

	public static final PlugInStatus OK =
		new PlugInStatus("OK", "Plug-in is ready", 1);

	public static final PlugInStatus MISSING =
		new PlugInStatus(
			"Missing", "No plug-in detected in the slot", 2);

	public static final PlugInStatus MISMATCH =
		new PlugInStatus(
			"Mismatch", "The plug-in type detected in the " +
			"slot is different from what was expected", 3);

	public static final PlugInStatus INVALID_SETTINGS =
		new PlugInStatus(
			"Invalid Settings", "The configuration settings for "    +
			"the plug-in are incorrect", 4);

	public static final PlugInStatus INCOMPATIBLE_WITH_SOFTWARE =
		new PlugInStatus(
			"Incompatible with Software", "The hardware "      +
			"of the plug-in is incompatible with the software", 5);

	public static final PlugInStatus UNEXPECTED =
		new PlugInStatus(
			"Unexpected", "A plug-in has been detected when " +
			"one was not expected", 6);

	public static final PlugInStatus INCOMPATIBLE =
		new PlugInStatus(
			"Incompatible", "A plug-in type that is not "  +
			"supported for the slot has been detected", 7);

	private final String description;

	private PlugInStatus(String name, String description, int code) {
		super(name, code);
		// A description is required; the name and code checks are left to CodedEnum.
		Checks.checkNotNull(description);
		this.description = description;
	}

	/**
	 * a longer description of this label
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Codes follow declaration order, so 3 is MISMATCH. The lookup itself is done by CodedEnum,
	 * keyed by this class.
	 */
	public static PlugInStatus fromCode(int code) {
		return (PlugInStatus)CodedEnum.fromCode(
			PlugInStatus.class, code);
	}

}
