package unnamed;

public class IndicatorFactory extends ComponentFactory2 {
    public IndicatorFactory(final Keys keys, final Theme theme, final Enclosure enclosure, final ConfigSource configSource, final Binding binding, final SourceItem sourceItem) {
        super(keys, theme, enclosure, configSource, binding, sourceItem);
    }

    /**
     * Final and empty, so subclasses cannot add setup steps here.
     */
    public final void initialize() {
    }

    /**
     * Dispatch compares the constant by identity, and any other kind goes to createComponent. For
     * NCC_SUPPLY and NCC_TEMPERATURE the given name is ignored.
     */
    public StateListener2 createIndicator(final HelpConstants helpConstants, final String s) {
        Object o = null;
        if (helpConstants == HelpConstants.ALARM_NODES) {
            o = this.createStatusIndicator(s);
        }
        else if (helpConstants == HelpConstants.SEVERITY_SENSOR) {
            o = this.createVersionSensor(s);
        }
        else if (helpConstants == HelpConstants.NCC_SUPPLY) {
            // These fixed names match the sensor names added in createTemperatureGroup.
            o = this.createSupplySensor("Ncc-48VSupply");
        }
        else if (helpConstants == HelpConstants.NCC_TEMPERATURE) {
            o = this.createSupplySensor("NccTemperature");
        }
        else if (helpConstants == HelpConstants.STATUS_INDICATOR) {
            o = this.createCircuitSensor(s);
        }
        else if (helpConstants == HelpConstants.NCC_SENSORS) {
            o = this.createTemperatureGroup(s);
        }
        else {
            o = this.createComponent(helpConstants, s);
        }
        return (StateListener2)o;
    }

    private StateListener2 createStatusIndicator(final String s) {
        final ItemRegistry itemRegistry = new ItemRegistry(s, this.getTheme());
        AlarmNodeBase alarmNodeBase;
        // The main enclosure gets the primary variant; any other enclosure gets the secondary one.
        if (this.getEnclosure() == Enclosure.MAIN) {
            alarmNodeBase = new PrimaryAlarmNode(s, itemRegistry);
        }
        else {
            alarmNodeBase = new SecondaryAlarmNode(s, itemRegistry);
        }
        itemRegistry.add(alarmNodeBase);
        // The registry holding the node is returned, not the node itself.
        return itemRegistry;
    }

    private StateListener2 createVersionSensor(final String label) {
        AlarmId initialId;
        if (this.getEnclosure() == Enclosure.MAIN) {
            initialId = new AlarmId("7.4.1.2");
        }
        else {
            initialId = new AlarmId("7.3.1.2");
        }
        final PollingController pollingController = new PollingController(this.getSource(), this.getBinding(), initialId);
        // Same timeout value as createSupplySensor uses.
        pollingController.setTimeout(4000);
        pollingController.setLabel(label);
        return pollingController;
    }

    private StateListener2 createSupplySensor(final String name) {
        final SupplySensor supplySensor = new SupplySensor(name, this.getSource(), this.getBinding());
        supplySensor.setTimeout(4000);
        return supplySensor;
    }

    private StateListener2 createCircuitSensor(final String name) {
        final CircuitSource circuitSource = (CircuitSource)this.lookupComponent(HelpConstants.CIRCUIT_SOURCE);
        final ModuleView moduleView = (ModuleView)this.lookupComponent(HelpConstants.MODULE_VIEW);
        final NodeCollection nodeCollection = (NodeCollection)this.lookupComponent(HelpConstants.NODE_COLLECTION, Keys.SHARED);
        final PhysicalLocation location = this.getTheme().getLocation();
        CircuitSensor circuitSensor;
        // The main enclosure gets the primary circuit sensor; any other enclosure gets the
        // secondary one.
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
        // The class is loaded on first use and cached in a static field, and its name is passed
        // for both sensors.
        temperatureGroup.addSensor("NccTemperature", HelpConstants.NCC_TEMPERATURE, "NCC Temperature (Celsius)", ( cachedClass == null ? (cachedClass = loadClass("ez")) : cachedClass).getName());
        temperatureGroup.addSensor("Ncc-48VSupply", HelpConstants.NCC_SUPPLY, "-48V NCC Supply (Volt)",  ( cachedClass == null ? (cachedClass = loadClass("ez")) : cachedClass).getName());
        return temperatureGroup;
    }
	
	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, keeping it as the cause,
	 * so callers need not catch it.
	 */
	public static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}

	public static Class cachedClass;
}
