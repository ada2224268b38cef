/*
 * Defines a fixed set of named categories as public static constants of a class whose only
 * constructor is private, so other code picks one of the constants declared here instead of
 * building its own. Each constant carries a title string, and toString hands that title back, so a
 * constant can be used directly wherever a label is rendered from an object.
 */
package unnamed;

public class ConfigCategory {
	public static final ConfigCategory identifyTerminal = new ConfigCategory("Identify Terminal");
	public static final ConfigCategory softwareManagement = new ConfigCategory("Software Management");
	public static final ConfigCategory licensing = new ConfigCategory("Licensing");
	public static final ConfigCategory information = new ConfigCategory("Information");
	public static final ConfigCategory layout = new ConfigCategory("Layout");
	public static final ConfigCategory plugIns = new ConfigCategory("Plug-ins");
	public static final ConfigCategory trafficCircuits = new ConfigCategory("Circuits (Traffic)");
	public static final ConfigCategory auxiliaryCircuits = new ConfigCategory("Circuits (Auxiliary)");
	public static final ConfigCategory protection = new ConfigCategory("Protection");
	public static final ConfigCategory ipAddressing = new ConfigCategory("Networking (IP Addressing)");
	/**
	 * Carries the same title as ipAddressing but is a separate object. Since equals is not
	 * overridden, the two compare unequal and can only be told apart by reference, not by
	 * toString.
	 */
	public static final ConfigCategory ipAddressingAlt = new ConfigCategory("Networking (IP Addressing)");
	public static final ConfigCategory staticRouting = new ConfigCategory("Networking (Static Routing)");
	public static final ConfigCategory nmsSettings = new ConfigCategory("NMS Settings");
	public static final ConfigCategory setUpPort = new ConfigCategory("Set-up Port");
	public static final ConfigCategory dateTime = new ConfigCategory("Date/Time");
	public static final ConfigCategory alarmActions = new ConfigCategory("Alarm Actions");
	public static final ConfigCategory events = new ConfigCategory("Events");
	public static final ConfigCategory enableSecurity = new ConfigCategory("Enable Security");
	public static final ConfigCategory security = new ConfigCategory("Security");
	public static final ConfigCategory systemControls = new ConfigCategory("System/Controls");
	public static final ConfigCategory parts = new ConfigCategory("Parts");
	public static final ConfigCategory tests = new ConfigCategory("Tests");
	public static final ConfigCategory problems = new ConfigCategory("Problems");
	public static final ConfigCategory eventBrowser = new ConfigCategory("Event Browser");
	public static final ConfigCategory alarms = new ConfigCategory("Alarms");
	public static final ConfigCategory systemSummary = new ConfigCategory("System Summary");
	public static final ConfigCategory performance = new ConfigCategory("Performance");
	public static final ConfigCategory history = new ConfigCategory("History");
	public static final ConfigCategory historyReport = new ConfigCategory("History Report");
	public static final ConfigCategory aboutPortal = new ConfigCategory("About Eclipse Portal");
	public static final ConfigCategory customerSupport = new ConfigCategory("Customer Support");
	public static final ConfigCategory statusBar = new ConfigCategory("Status Bar");
	public static final ConfigCategory trapDestinations = new ConfigCategory("Trap Destinations");
	public static final ConfigCategory selectReports = new ConfigCategory("Select Reports");
	public static final ConfigCategory circuitLoopbacks = new ConfigCategory("Circuit Loopbacks");
	public static final ConfigCategory preferences = new ConfigCategory("Preferences");
	/**
	 * Display text returned by toString; it is set once in the constructor and never changed.
	 */
	private final String title;
	
	/**
	 * Private, so the constants in this class are the only instances; the title goes through
	 * Checks.checkNotNull before it is stored.
	 */
	private ConfigCategory(final String title) {
		Checks.checkNotNull(title);
		this.title = title;
	}
	
	/**
	 * Returns the title unchanged, for example "Tests" for the tests constant, so lists or menus
	 * that render objects through toString show this text.
	 */
	public String toString() {
		return this.title;
	}
}
