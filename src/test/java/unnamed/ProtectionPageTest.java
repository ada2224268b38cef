package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.TerminalStub;

class ProtectionPageTest {
    private static final SavedState TERMINAL = new SavedState("127.0.0.1");
    private ServerSocket stub;
    private JFrame frame;

    @BeforeEach
    void connect() throws Exception {
        stub = TerminalStub.load(Paths.get("stubs/terminal.txt")).listen(0);
        System.setProperty("terminal.port", Integer.toString(stub.getLocalPort()));
        ConnectionRegistry.getInstance().open(TERMINAL, null);
    }

    @AfterEach
    void close() throws Exception {
        frame.dispose();
        ConnectionCache.getInstance().clear();
        stub.close();
        System.clearProperty("terminal.port");
    }

    private PortalContext open() throws Exception {
        final SlotGroup slots = new SlotGroup("terminal");
        RadioApplicationFactory.readSlotTable(ConnectionRegistry.getInstance().get(TERMINAL), slots);
        frame = new JFrame();
        PortalContext context = new PortalContext(new PortalApplication() {
            {
                address = TERMINAL;
            }

            public boolean connect() {
                return true;
            }

            public ApplicationFactory createFactory() {
                return null;
            }

            public void start2() {
            }

            public SlotHost getSlotHost() {
                return slots;
            }
        }, frame);
        SwingUtilities.invokeAndWait(() -> context.getAction("ConfEditUnitProtection").actionPerformed(null));
        return context;
    }

    private static <T extends Component> T find(Container c, Class<T> type, String name) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (name.equals(child.getName())
                    || child instanceof AbstractButton && name.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the event thread finds text, closing the dialogs on the way. */
    private static void await(String expected, Supplier<String> text) throws Exception {
        String[] seen = {null};
        for (int i = 0; i < 100 && !expected.equals(seen[0]); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> seen[0] = text.get());
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isVisible()) {
                    w.dispose();
                }
            }
        }
        assertEquals(expected, seen[0]);
    }

    private static String rows(JTable table) {
        StringBuilder text = new StringBuilder();
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                text.append(table.getValueAt(r, c)).append(c + 1 < table.getColumnCount() ? "," : "\n");
            }
        }
        return text.toString();
    }

    @Test
    void protectionShowsThePairsOfThePathsAndCommitAllWritesASwap() throws Exception {
        PortalContext context = open();
        JTable pairs = find(frame.getContentPane(), JTable.class, "pairs");
        await("prot0,Slot 1 (Primary),Slot 2 (Secondary),Protected,12.5,3.0\n"
                + "ring0,Slot 3 (East),Slot 4 (West),Ring,10.0,0.0\n", () -> rows(pairs));
        SwingUtilities.invokeAndWait(() -> {
            pairs.setRowSelectionInterval(0, 0);
            find(frame.getContentPane(), AbstractButton.class, "Swap").doClick();
        });
        SwingUtilities.invokeLater(() -> context.getAction("FileCommitAll").actionPerformed(null));
        await("true", () -> "" + Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isVisible()));
        frame.dispose();
        open();
        JTable reread = find(frame.getContentPane(), JTable.class, "pairs");
        await("prot0,Slot 2 (Primary),Slot 1 (Secondary),Protected,3.0,12.5\n"
                + "ring0,Slot 3 (East),Slot 4 (West),Ring,10.0,0.0\n", () -> rows(reread));
    }

    private static Object[] row(int instance, String name, String primary, String secondary, int... values) {
        Object[] row = new Object[6];
        String[] texts = {name, primary, secondary};
        for (int i = 0; i < 3; i++) {
            Response text = new Response(Destination.LOCAL, ProtectionPanel.OIDS[i], instance);
            text.setValue(texts[i]);
            row[i] = text;
            IntegerVarbind value = new IntegerVarbind(Destination.LOCAL, ProtectionPanel.OIDS[i + 3], instance);
            value.setValue(values[i]);
            row[i + 3] = value;
        }
        return row;
    }

    @Test
    void unitAndPlugInProtectionExcludeEachOtherAndPathsTakeTheLowestFreeName() {
        frame = new JFrame();
        SlotGroup slots = new SlotGroup("terminal");
        slots.setSlots(new PhysicalLocation[] {PhysicalLocation.B_SLOT1, PhysicalLocation.B_SLOT2,
            PhysicalLocation.B_SLOT3, PhysicalLocation.B_SLOT4});
        ConfigSource source = new ConfigSource() {
            public UnitDescriptor getValue() {
                return TERMINAL;
            }

            public void setValue(ResultListener respond) {
            }
        };
        ProtectionPairModel model = new ProtectionPairModel("p", new TransactionSyncHandler(source, null), slots);
        PathProtection paths = new PathProtection("paths", source, null, model);
        paths.apply(row(1, "prot0", "slot1", "slot2", 1, 125, 30));
        paths.apply(row(3, "prot2", "slot3", "slot4", 99, 0, 0));
        assertEquals(1, model.getPairCount());
        assertEquals(1, paths.getReports().length);
        assertThrows(IllegalStateException.class, () -> model.setUnitProtection(ProtectionLevel.UNIT_SHARED));

        model.addPair(PhysicalLocation.B_SLOT3, PhysicalLocation.B_SLOT4, ProtectionLevel.SECONDARY);
        assertEquals("prot1", model.getPair(1).getLocator().getName());
        model.setProtectionType(PhysicalLocation.B_SLOT4, ProtectionLevel.RING);
        assertEquals("ring0", model.getPair(1).getLocator().getName());
        model.setFirstValue(PhysicalLocation.B_SLOT1, new BigDecimal("12.57"));
        Transaction path = new Transaction();
        paths.beginRing(path);
        assertEquals("slot1 slot2 1 125 30", describe(path));

        model.remove(PhysicalLocation.B_SLOT1);
        model.remove(PhysicalLocation.B_SLOT3);
        model.setUnitProtection(ProtectionLevel.UNIT_DEDICATED);
        assertThrows(IllegalStateException.class, () -> model.addPair("prot1", "slot1", "slot2",
                ProtectionLevel.PROTECTED, BigDecimal.ZERO, BigDecimal.ZERO));
        path = new Transaction();
        paths.beginRing(path);
        assertEquals("  8 0 0", describe(path));

        model.setUnitProtection(ProtectionLevel.NONE);
        slots.setState(Enclosure.FOUR_SLOT);
        assertThrows(IllegalStateException.class,
                () -> model.addPair(PhysicalLocation.B_SLOT1, PhysicalLocation.B_SLOT2, ProtectionLevel.PROTECTED));
    }

    private static String describe(Transaction transaction) {
        return Arrays.stream(transaction.getEntries()).map(e -> ((BaseParameter) e).getValueText())
                .reduce((a, b) -> a + " " + b).get();
    }
}
