package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The software of the terminal's plug-in slots: per slot (instance = slot number) its version
 * (VERSION_OID), state (STATE_OID, a SoftwareState code) and load progress in percent. A load
 * puts the file on the terminal's web server for each slot chosen, then writes its name (FILE_OID)
 * and the load command (LOAD_OID) to the slot; the terminal reports the load in the slot's state
 * and progress.
 */
public class SoftwareSession extends NamedItem implements FirmwareSession, GroupSource, LabelFormatter, ReadinessCheck {
    static final int VERSION_OID = 710, STATE_OID = 711, PROGRESS_OID = 712, LOAD_OID = 713, FILE_OID = 714;
    private final SavedState address;
    private final SlotHost slots;
    private final List entries = new ArrayList();
    private final List models = new ArrayList();
    private SoftwareFile file;
    private RowEntry[] selected = new RowEntry[0];

    public SoftwareSession(SavedState address, SlotHost slots) {
        super("Software");
        Checks.checkNotNull(address, slots);
        this.address = address;
        this.slots = slots;
    }

    /** Reads every slot's software again, first finding the slots once they are known. */
    public void reloadAll() {
        PhysicalLocation[] locations = slots.getSlots();
        boolean found = !entries.isEmpty();
        for (int i = 0; !found && i < locations.length; i++) {
            if (locations[i].getKind() == LocationKind.SLOT) {
                entries.add(new RowEntry(locations[i], locations[i].getDescription()) {
                });
                int slot = locations[i].getIndex();
                models.add(new TerminalModel(new BaseParameter[] {new Response(Destination.LOCAL, VERSION_OID, slot),
                    new IntegerVarbind(Destination.LOCAL, STATE_OID, slot), new IntegerVarbind(Destination.LOCAL, PROGRESS_OID, slot)}) {
                    public void fireContentChanged() {
                        setLoaded(true);
                    }
                });
            }
        }
        for (int i = 0; i < models.size(); i++) {
            ((TerminalModel) models.get(i)).read(address);
        }
    }

    private TerminalModel modelOf(RowEntry entry) {
        return (TerminalModel) models.get(entries.indexOf(entry));
    }

    public RowEntry[] getEntries() {
        return (RowEntry[]) entries.toArray(new RowEntry[entries.size()]);
    }

    public SoftwareState getState(RowEntry entry) {
        return SoftwareState.fromCode(modelOf(entry).getValue(1));
    }

    public int getProgress(RowEntry entry) {
        return getState(entry) == SoftwareState.LOADING ? modelOf(entry).getValue(2) : -1;
    }

    /** The slot's software version, or null before it is known. */
    public String formatLabel(RowEntry entry) {
        String version = modelOf(entry).getText(0);
        return version.length() == 0 ? null : version;
    }

    public boolean isAvailable() {
        return isReady();
    }

    public boolean isReady() {
        RadioConnection connection = ConnectionRegistry.getInstance().get(address);
        return connection != null && connection.isConnected();
    }

    public void setLoadedFile(SoftwareFile file) {
        this.file = file;
    }

    /**
     * Starts the load of the file to the slots chosen, on its own thread: for each slot the file
     * goes to the terminal's web server as SLOT/NAME, then its name and the load command follow.
     */
    public void setSelected(final RowEntry[] rows) {
        selected = rows;
        final RadioConnection connection = ConnectionRegistry.getInstance().get(address);
        final SoftwareFile file = this.file;
        if (connection == null || file == null) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                List failures = new ArrayList();
                for (int i = 0; i < rows.length; i++) {
                    int slot = rows[i].getLocation().getIndex();
                    try {
                        new HttpDownloader().upload(new URI("http", address.toString(), "/" + slot + "/" + file.getName(), null)
                            .toASCIIString(), file.getFile());
                    } catch (Exception e) {
                        failures.add("The software could not be sent to slot " + slot + ": " + e.getMessage());
                        continue;
                    }
                    Response name = new Response(Destination.LOCAL, FILE_OID, slot);
                    name.setValue(file.getName());
                    IntegerVarbind load = new IntegerVarbind(Destination.LOCAL, LOAD_OID, slot);
                    load.setValue(1);
                    Transaction write = new Transaction(name);
                    write.addEntry(load);
                    connection.send(new Command() {
                        public void onEvent(TransactionEvent event) {
                            reloadAll();
                        }
                    }, null, write, 3, 1, 0);
                }
                if (!failures.isEmpty()) {
                    report((String[]) failures.toArray(new String[failures.size()]));
                }
            }
        }, "Software load").start();
    }

    public String[] getVersionNames() {
        return file == null ? new String[0] : new String[] {file.getName()};
    }

    public boolean canLoad() {
        return file != null && !isBusy();
    }

    public boolean isIdle() {
        return !isBusy();
    }

    public boolean isBusy() {
        for (int i = 0; i < entries.size(); i++) {
            if (getState((RowEntry) entries.get(i)) == SoftwareState.LOADING) {
                return true;
            }
        }
        return false;
    }

    /** Whether the rows are those of the load under way. */
    public boolean isSelectionValid(RowEntry[] rows) {
        return Arrays.equals(rows, selected);
    }
}
