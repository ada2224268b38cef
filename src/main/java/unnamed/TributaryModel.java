package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The terminal's tributaries: the type it is set to (TYPE_OID, a RadioCapacity code), how many it
 * has (COUNT_OID) and the line type of the interface fitted (INTERFACE_OID, a Category code), then
 * the settings and state of each. read loads them all, then hands the settings to the manager, which
 * hears of the load as its data read.
 */
public class TributaryModel extends NamedItem implements TributaryStore, StatusSource, Lifecycle {
    static final int TYPE_OID = 700, COUNT_OID = 701, INTERFACE_OID = 708;
    private final TerminalModel store = new TerminalModel(new BaseParameter[] {
        new IntegerVarbind(Destination.LOCAL, TYPE_OID, 0), new IntegerVarbind(Destination.LOCAL, COUNT_OID, 0),
        new IntegerVarbind(Destination.LOCAL, INTERFACE_OID, 0)});
    private final EventRouter router;
    private final List<TerminalModel> models = new ArrayList<TerminalModel>();
    private final List<TributaryConfig> configs = new ArrayList<TributaryConfig>();
    private TributaryManager manager;

    public TributaryModel(String name, ConfigSource source) {
        super(name);
        router = new EventRouter(this, source, null);
    }

    /** Reads the type and count, then each tributary, then tells the manager. */
    public void read(TributaryManager manager) {
        this.manager = manager;
        models.clear();
        models.add(store);
        router.poll();
    }

    /** The terminal values: the type and count first, then each tributary's. */
    public TerminalModel[] getModels() {
        return models.toArray(new TerminalModel[models.size()]);
    }

    /** UNKNOWN for a code that is no tributary type. */
    public RadioCapacity getTributaryType() {
        try {
            return RadioCapacity.fromValue(store.getValue(0));
        } catch (IllegalArgumentException e) {
            return RadioCapacity.UNKNOWN;
        }
    }

    public void setTributaryType(RadioCapacity type) {
        store.setValue(0, type.getCode());
    }

    public int getTributaryCount() {
        return configs.size();
    }

    public Category getStatusType() {
        return (Category) CodedEnum.fromCode(Category.class, store.getValue(2));
    }

    public String getStatus(int index) {
        return StatusRegistry.DEFAULT.getStatus(configs.get(index).getStatus());
    }

    public void appendRequests(Transaction transaction) {
        Object[] entries = models.get(models.size() - 1).getReadTransaction().getEntries();
        for (int i = 0; i < entries.length; i++) {
            transaction.addEntry((BaseParameter) entries[i]);
        }
    }

    public void handleResponse(Object[] entries) {
        if (models.size() == 1) {
            configs.clear();
            for (int id = 1; id <= store.getValue(1); id++) {
                configs.add(new TributaryConfig(id));
            }
        }
        if (models.size() <= configs.size()) {
            models.add(configs.get(models.size() - 1));
            router.poll();
            return;
        }
        manager.clearConfigs();
        for (int i = 0; i < configs.size(); i++) {
            manager.addConfig(configs.get(i));
        }
        setLoaded(true);
    }

    public void handleFailure(Transaction transaction) {
        report(new String[] {"The tributaries could not be read from the terminal."});
    }
}
