/*
 * createNode returns an empty slot group at once and fills it on a background thread.
 * readSlotTable makes one read at instance 0 for the enclosure code and row count, then one read
 * for each row from 1 to n, each waiting up to 30 seconds for its reply. The group is given its
 * slots, state and loaded flag only after every row has been read. A failure on the thread is only
 * printed to standard error.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The radio portal's parts. Its node is the terminal's slot group, filled in the background from
 * the terminal's slot table: the enclosure and row count, then one row (kind, index) a slot. Once
 * the table is read, the slot group is available.
 */
public class RadioApplicationFactory implements ApplicationFactory, NodeFactory {

    public static final int ENCLOSURE_OID = 1;
    public static final int SLOT_COUNT_OID = 2;
    public static final int SLOT_KIND_OID = 3;
    public static final int SLOT_INDEX_OID = 4;
    private static final int REPLY_TIMEOUT_S = 30;

    public NodeFactory getNodeFactory() {
        return this;
    }

    public Object createNode(ConfigSource source, Binding binding) {
        final SlotGroup slots = new SlotGroup(binding.getProtocolInfo().toString());
        // The connection is looked up by the SavedState held in the source.
        final RadioConnection connection = ConnectionRegistry.getInstance().get((SavedState) source.getValue());
        new Thread("slot table") {
            public void run() {
                try {
                    readSlotTable(connection, slots);
                } catch (Exception e) {
                    System.err.println("Reading the slot table failed: " + e.getMessage());
                }
            }
        }.start();
        // Returned before the thread finishes, so callers first see an unloaded group.
        return slots;
    }

    /**
     * Leaves the slot group unloaded when a read fails.
     */
    public static void readSlotTable(RadioConnection connection, SlotGroup slots) throws Exception {
        Object[] head = read(connection, 0, ENCLOSURE_OID, SLOT_COUNT_OID);
        Enclosure enclosure = Enclosure.fromCode(((IntegerVarbind) head[0]).getValue());
        // Sized by the reported row count. A count of 0 skips the row loop and sets an empty slot
        // array.
        PhysicalLocation[] locations = new PhysicalLocation[((IntegerVarbind) head[1]).getValue()];
        for (int row = 1; row <= locations.length; row++) {
            Object[] entries = read(connection, row, SLOT_KIND_OID, SLOT_INDEX_OID);
            // Row r, counting from 1, fills element r - 1. Its kind code and index are resolved
            // within the enclosure read first.
            locations[row - 1] = PhysicalLocation.lookup(enclosure,
                    LocationKind.fromCode(((IntegerVarbind) entries[0]).getValue()),
                    ((IntegerVarbind) entries[1]).getValue());
        }
        // Slots are set before state and loaded, so the group reports loaded only once its slots
        // are in place.
        slots.setSlots(locations);
        slots.setState(Enclosure.AVAILABLE);
        slots.setLoaded(true);
    }

    private static Object[] read(RadioConnection connection, int instance, int firstOid, int secondOid) throws Exception {
        // Both entries use the same instance, so one reply carries both values of one row.
        final Transaction transaction = new Transaction(new IntegerVarbind(Destination.LOCAL, firstOid, instance));
        transaction.addEntry(new IntegerVarbind(Destination.LOCAL, secondOid, instance));
        final CountDownLatch replied = new CountDownLatch(1);
        // Stays -1 unless a reply arrives, so a timeout also counts as a failed status.
        final int[] status = {-1};
        connection.send(new Command() {
            public void onEvent(TransactionEvent event) {
                status[0] = event.getStatus();
                // Releases the wait in read as soon as the reply event comes.
                replied.countDown();
            }
        }, null, transaction, 2, 1, 0);
        // Throws if there is no reply within the timeout, if the status is non-zero, or if the
        // transaction has failures. The message names the instance, for example row 0 for the head
        // read.
        if (!replied.await(REPLY_TIMEOUT_S, TimeUnit.SECONDS) || status[0] != 0 || transaction.hasFailures()) {
            throw new Exception("no valid reply for row " + instance);
        }
        // The entries come back in the order they were added: firstOid, then secondOid.
        return transaction.getEntries();
    }
}
