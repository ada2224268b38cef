/*
 * Builds the status and sensor objects handed out for a given HelpConstants key. createIndicator
 * is the public entry: six keys get a dedicated builder here, and every other key falls through to
 * the inherited createComponent. Several builders branch on the enclosure, choosing a primary
 * variant for Enclosure.MAIN and a secondary one otherwise. They draw the source, binding, theme
 * and shared components from the superclass.
 */
package unnamed;

public class IndicatorFactory extends ComponentFactory2 {
    public IndicatorFactory(final Keys keys, final Theme theme, final Enclosure enclosure, final ConfigSource configSource, final Binding binding, final SourceItem sourceItem) {
        super(keys, theme, enclosure, configSource, binding, sourceItem);
    }

    public final void initialize() {
    }

    /**
     * Returns whatever the chosen builder returns. The two NCC keys ignore name and use fixed
     * sensor names, which are the same strings that createTemperatureGroup passes to addSensor.
     */
    public StateListener2 createIndicator(final HelpConstants helpConstants, final String name) {
        StateListener2 indicator = null;
        if (helpConstants == HelpConstants.ALARM_NODES) {
            indicator = this.createStatusIndicator(name);
        }
        else if (helpConstants == HelpConstants.SEVERITY_SENSOR) {
            indicator = this.createVersionSensor(name);
        }
        else if (helpConstants == HelpConstants.NCC_SUPPLY) {
            indicator = this.createSupplySensor("Ncc-48VSupply");
        }
        else if (helpConstants == HelpConstants.NCC_TEMPERATURE) {
            indicator = this.createSupplySensor("NccTemperature");
        }
        else if (helpConstants == HelpConstants.STATUS_INDICATOR) {
            indicator = this.createCircuitSensor(name);
        }
        else if (helpConstants == HelpConstants.NCC_SENSORS) {
            indicator = this.createTemperatureGroup(name);
        }
        else {
            indicator = this.createComponent(helpConstants, name);
        }
        return indicator;
    }

    /**
     * The returned object is the ItemRegistry itself. The alarm node is built with a reference to
     * that registry and is then added to it, so the registry holds a node that points back at it.
     */
    private StateListener2 createStatusIndicator(final String name) {
        final ItemRegistry itemRegistry = new ItemRegistry(name, this.getTheme());
        AlarmNodeBase alarmNodeBase;
        if (this.getEnclosure() == Enclosure.MAIN) {
            alarmNodeBase = new PrimaryAlarmNode(name, itemRegistry);
        }
        else {
            alarmNodeBase = new SecondaryAlarmNode(name, itemRegistry);
        }
        itemRegistry.add(alarmNodeBase);
        return itemRegistry;
    }

    /**
     * Picks the starting AlarmId by enclosure, with MAIN getting one id and any other enclosure
     * the other. It then configures a PollingController with a timeout of 4000 and the given
     * label.
     */
    private StateListener2 createVersionSensor(final String label) {
        AlarmId initialId;
        if (this.getEnclosure() == Enclosure.MAIN) {
            initialId = new AlarmId("7.4.1.2");
        }
        else {
            initialId = new AlarmId("7.3.1.2");
        }
        final PollingController pollingController = new PollingController(this.getSource(), this.getBinding(), initialId);
        pollingController.setTimeout(4000);
        pollingController.setLabel(label);
        return pollingController;
    }

    private StateListener2 createSupplySensor(final String name) {
        final SupplySensor supplySensor = new SupplySensor(name, this.getSource(), this.getBinding());
        supplySensor.setTimeout(4000);
        return supplySensor;
    }

    /**
     * Gathers three components before building the sensor. The node collection is looked up under
     * Keys.SHARED, while the circuit source and module view use the default lookup.
     */
    private StateListener2 createCircuitSensor(final String name) {
        final CircuitSource circuitSource = (CircuitSource)this.lookupComponent(HelpConstants.CIRCUIT_SOURCE);
        final ModuleView moduleView = (ModuleView)this.lookupComponent(HelpConstants.MODULE_VIEW);
        final NodeCollection nodeCollection = (NodeCollection)this.lookupComponent(HelpConstants.NODE_COLLECTION, Keys.SHARED);
        final PhysicalLocation location = this.getTheme().getLocation();
        CircuitSensor circuitSensor;
        if (this.getEnclosure() == Enclosure.MAIN) {
            circuitSensor = new PrimaryCircuitSensor(name, circuitSource, moduleView, nodeCollection, location);
        }
        else {
            circuitSensor = new SecondaryCircuitSensor(name, circuitSource, moduleView, nodeCollection, location);
        }
        return circuitSensor;
    }

    private StateListener2 createTemperatureGroup(final String label) {
        final TemperatureSource temperatureSource = (TemperatureSource)this.lookupComponent(HelpConstants.TEMPERATURE_SOURCE, Keys.SHARED);
        final TemperatureGroup temperatureGroup = new TemperatureGroup(label, this.getRoot(), temperatureSource, this.getBinding());
        // Both sensors pass the name of the same lazily loaded class. The first call loads it
        // through loadClass and stores it in cachedClass; later calls reuse the stored class.
        temperatureGroup.addSensor("NccTemperature", HelpConstants.NCC_TEMPERATURE, "NCC Temperature (Celsius)", ( cachedClass == null ? (cachedClass = loadClass("ez")) : cachedClass).getName());
        temperatureGroup.addSensor("Ncc-48VSupply", HelpConstants.NCC_SUPPLY, "-48V NCC Supply (Volt)",  ( cachedClass == null ? (cachedClass = loadClass("ez")) : cachedClass).getName());
        return temperatureGroup;
    }
	
	/**
	 * Wraps a ClassNotFoundException in a NoClassDefFoundError that keeps the original as its
	 * cause, so a missing class surfaces as an unchecked error.
	 */
	public static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}

	public static Class cachedClass;
}
