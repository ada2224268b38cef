/*
 * Learns the terminal's plug-in slots and reads three values for each: the detected type code, the
 * expected type code and a status code. read fetches the slot table on its own thread and, on
 * success, hands over to readSlots on the event thread, which builds one model per slot.
 * appendRequests and handleResponse then read those models one at a time through the router until
 * every slot is read, when the layout and its status provider are marked loaded. The accessors
 * find a slot's model by its position in the parallel location list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The plug-ins of the terminal's slots: by slot, the type detected (DETECTED_OID), the type
 * expected there (EXPECTED_OID, set by the user or by accepting what is detected) and the
 * plug-in's status (STATUS_OID, a PlugInStatus code). read loads the slot table, then each slot.
 */
public class PlugInLayout extends NamedItem implements NodeCollection, Lifecycle {
    /**
     * Each slot's model holds these in this order, so value 0 is detected, 1 expected and 2
     * status.
     */
    static final int DETECTED_OID = 575, EXPECTED_OID = 715, STATUS_OID = 305;
    final NamedItem states = new States();
    private final SlotGroup slots = new SlotGroup("Slots");
    private final EventRouter router;
    private final List<PhysicalLocation> locations = new ArrayList<PhysicalLocation>();
    private final List<TerminalModel> models = new ArrayList<TerminalModel>();
    /**
     * Index of the next model to read.
     */
    private int read;

    public PlugInLayout(String name, ConfigSource source) {
        super(name);
        router = new EventRouter(this, source, null);
    }

    /** Reads the slot table over the connection, then the plug-in of each slot. */
    public void read(final RadioConnection connection) {
        new Thread("plug-in layout") {
            public void run() {
                try {
                    RadioApplicationFactory.readSlotTable(connection, slots);
                } catch (Exception e) {
                    // A failed slot-table read stops here, so no slot is read and the layout never
                    // becomes loaded.
                    report(new String[] {"The slot table could not be read: " + e.getMessage()});
                    return;
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        readSlots();
                    }
                });
            }
        }.start();
    }

    private void readSlots() {
        PhysicalLocation[] all = slots.getSlots();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getKind() == LocationKind.SLOT) {
                int slot = all[i].getIndex();
                locations.add(all[i]);
                models.add(new TerminalModel(new BaseParameter[] {new IntegerVarbind(Destination.LOCAL, DETECTED_OID, slot),
                    new IntegerVarbind(Destination.LOCAL, EXPECTED_OID, slot), new IntegerVarbind(Destination.LOCAL, STATUS_OID, slot)}));
            }
        }
        // With no slots, handleResponse(null) raises read to 1, which is not below 0 models, so
        // the layout is loaded at once and empty.
        if (models.isEmpty()) {
            handleResponse(null);
        } else {
            router.poll();
        }
    }

    public Enclosure getEnclosure() {
        return locations.isEmpty() ? Enclosure.DEFAULT : locations.get(0).getEnclosure();
    }

    public TerminalModel[] getModels() {
        return models.toArray(new TerminalModel[models.size()]);
    }

    public PhysicalLocation[] getLocations() {
        // Empty until every slot is read, so tables built from it have no rows before then.
        return isLoaded() ? locations.toArray(new PhysicalLocation[locations.size()]) : new PhysicalLocation[0];
    }

    private TerminalModel at(PhysicalLocation location) {
        // A location not in the list gives index -1, and models.get throws
        // IndexOutOfBoundsException.
        return models.get(locations.indexOf(location));
    }

    public RowEntry getDetected(PhysicalLocation location) {
        return entry(location, at(location).getValue(0));
    }

    public RowEntry getExpected(PhysicalLocation location) {
        return entry(location, at(location).getValue(1));
    }

    /** No entry for an empty slot. */
    private static RowEntry entry(PhysicalLocation location, int code) {
        String type;
        try {
            type = PlugInType.fromCode(code).getLabel();
        } catch (IllegalArgumentException e) {
            type = "Unknown plug-in type " + code;
        }
        // Code 0 gives null even though its label was looked up; an unknown code such as 9 gives
        // the label Unknown plug-in type 9.
        return code == 0 ? null : new RowEntry(location, type) {
        };
    }

    /** The type expected at the location; a code that is no type counts as none. */
    public PlugInType getExpectedType(PhysicalLocation location) {
        try {
            return PlugInType.fromCode(at(location).getValue(1));
        } catch (IllegalArgumentException e) {
            return PlugInType.NONE;
        }
    }

    public boolean isAccepted(PhysicalLocation location) {
        // Both codes 0, an empty slot expected empty, also counts as accepted.
        return at(location).getValue(0) == at(location).getValue(1);
    }

    /** Expects at the location what is detected there. */
    public void accept(PhysicalLocation location) {
        setExpected(location, at(location).getValue(0));
    }

    public void setExpected(PhysicalLocation location, int type) {
        at(location).setValue(1, type);
        setModified(true);
    }

    public void appendRequests(Transaction transaction) {
        Object[] entries = models.get(read).getReadTransaction().getEntries();
        for (int i = 0; i < entries.length; i++) {
            transaction.addEntry((BaseParameter) entries[i]);
        }
    }

    public void handleResponse(Object[] entries) {
        // With three slots the first two responses raise read to 1 and 2 and poll again; the third
        // makes it 3 and marks both loaded.
        if (++read < models.size()) {
            router.poll();
            return;
        }
        states.setLoaded(true);
        setLoaded(true);
    }

    public void handleFailure(Transaction transaction) {
        report(new String[] {"The plug-ins could not be read from the terminal."});
    }

    /** The status of the plug-in at each location. */
    private class States extends NamedItem implements StatusProvider {
        States() {
            super("Plug-in status");
        }

        public RowState statusOf(PhysicalLocation location) {
            try {
                // A status code with no PlugInStatus gives null rather than a state.
                return RowState.fromStatus(PlugInStatus.fromCode(at(location).getValue(2)));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
