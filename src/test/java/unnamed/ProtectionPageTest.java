/*
 * Tests the unit protection page through the UI and through its model. open() reads the slot table
 * from the terminal registered at HERE, opens a portal on a fresh frame and runs the
 * unit-protection action. Rows are awaited because they load later. The commit tests commit,
 * dispose of the frame, open again and compare what is read back. The model test feeds
 * PathProtection rows built by row() and checks pair names, the exclusion between unit and plug-in
 * protection, and the values written for a ring path.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.TestPortal.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestPortal.class)
class ProtectionPageTest {
    /**
     * Replaced on each open() and disposed after each test.
     */
    private JFrame frame;

    @AfterEach
    void close() throws Exception {
        frame.dispose();
    }

    private PortalContext open() throws Exception {
        final SlotGroup slots = new SlotGroup("terminal");
        // The slot table is read first so the portal is opened with the terminal's slots.
        RadioApplicationFactory.readSlotTable(ConnectionRegistry.getInstance().get(HERE), slots);
        frame = new JFrame();
        PortalContext context = TestPortal.open(frame, slots);
        run(context, "ConfEditUnitProtection");
        return context;
    }

    /**
     * Renders every cell as comma-separated text, one line per row, so a whole table compares as
     * one string.
     */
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
        // Swap exchanges the primary and secondary slots of the selected pair, along with their
        // two values.
        SwingUtilities.invokeAndWait(() -> {
            pairs.setRowSelectionInterval(0, 0);
            find(frame.getContentPane(), AbstractButton.class, "Swap").doClick();
        });
        commitAll(context);
        frame.dispose();
        open();
        JTable reread = find(frame.getContentPane(), JTable.class, "pairs");
        // After the commit, prot0's slots and values read back reversed, and ring0 is unchanged.
        await("prot0,Slot 2 (Primary),Slot 1 (Secondary),Protected,3.0,12.5\n"
                + "ring0,Slot 3 (East),Slot 4 (West),Ring,10.0,0.0\n", () -> rows(reread));
    }

    @Test
    void changingTheUnitTypeKeepsTheUnits() throws Exception {
        // Connects a terminal serving the given stub data before the page opens.
        connect(data("slot1\n0 163 1 str slot2\n0 164 1 int 1", "10.0.0.2\n0 163 1 str 10.0.0.3\n0 164 1 int 7",
            "0 164 6 int 6", "0 164 6 int 0"));
        PortalContext context = open();
        JComboBox type = find(frame.getContentPane(), JComboBox.class, "unitProtection");
        await("Unit (shared)", () -> "" + type.getSelectedItem());
        SwingUtilities.invokeAndWait(() -> type.setSelectedItem(ProtectionLevel.UNIT_DEDICATED));
        commitAll(context);
        frame.dispose();
        open();
        JComboBox reread = find(frame.getContentPane(), JComboBox.class, "unitProtection");
        // After the commit, the type reads as dedicated, and the label starting with "Primary"
        // names both units.
        await("Unit (dedicated) Primary unit: 10.0.0.2    Secondary unit: 10.0.0.3", () -> reread.getSelectedItem() + " "
            + all(frame.getContentPane(), JLabel.class, null, new ArrayList<>()).stream().map(JLabel::getText)
            .filter(t -> t.startsWith("Primary")).findFirst().orElse(""));
    }

    /**
     * Builds a PathProtection row at one instance: three Responses for name, primary and secondary
     * from OIDS 0 to 2, then three integers from OIDS 3 to 5. For example, row(1, "prot0",
     * "slot1", "slot2", 1, 125, 30) holds those six values in that order.
     */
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
        SlotGroup slots = slots(PhysicalLocation.B_SLOT1, PhysicalLocation.B_SLOT2, PhysicalLocation.B_SLOT3,
            PhysicalLocation.B_SLOT4);
        ConfigSource source = at("127.0.0.1");
        ProtectionPairModel model = new ProtectionPairModel("p", new TransactionSyncHandler(source, null), slots);
        PathProtection paths = new PathProtection("paths", source, null, model);
        paths.apply(row(1, "prot0", "slot1", "slot2", 1, 125, 30));
        paths.apply(row(3, "prot2", "slot3", "slot4", 99, 0, 0));
        // Of the two rows applied, only the first becomes a pair.
        assertEquals(1, model.getPairCount());
        // Unit protection is refused while a plug-in pair exists.
        assertThrows(IllegalStateException.class, () -> model.setUnitProtection(ProtectionLevel.UNIT_SHARED));

        model.addPair(PhysicalLocation.B_SLOT3, PhysicalLocation.B_SLOT4, ProtectionLevel.SECONDARY);
        // The added pair takes prot1, the lowest free protected name, because prot0 is in use.
        assertEquals("prot1", model.getPair(1).getLocator().getName());
        model.setProtectionType(PhysicalLocation.B_SLOT4, ProtectionLevel.RING);
        // Changing its type to ring renames it ring0, the lowest free ring name.
        assertEquals("ring0", model.getPair(1).getLocator().getName());
        model.setFirstValue(PhysicalLocation.B_SLOT1, new BigDecimal("12.57"));
        Transaction path = new Transaction();
        paths.beginRing(path);
        // The ring path written holds the first pair's slots, type value and two values.
        assertEquals("slot1 slot2 1 125 30", describe(path));

        model.remove(PhysicalLocation.B_SLOT1);
        model.remove(PhysicalLocation.B_SLOT3);
        // With both pairs removed, dedicated unit protection is allowed, and after that adding a
        // plug-in pair is refused.
        model.setUnitProtection(ProtectionLevel.UNIT_DEDICATED);
        assertThrows(IllegalStateException.class, () -> model.addPair("prot1", "slot1", "slot2",
                ProtectionLevel.PROTECTED, BigDecimal.ZERO, BigDecimal.ZERO));
        path = new Transaction();
        paths.beginRing(path);
        // The ring path written under unit protection has Unknown slots, type value 8 and zero
        // values.
        assertEquals("Unknown Unknown 8 0 0", describe(path));

        model.setUnitProtection(ProtectionLevel.NONE);
        // In the four-slot enclosure, adding a pair is refused even with unit protection off.
        slots.setState(Enclosure.FOUR_SLOT);
        assertThrows(IllegalStateException.class,
                () -> model.addPair(PhysicalLocation.B_SLOT1, PhysicalLocation.B_SLOT2, ProtectionLevel.PROTECTED));
    }

    /**
     * Joins the value texts of all entries with single spaces; get() throws if the transaction has
     * no entries.
     */
    private static String describe(Transaction transaction) {
        return Arrays.stream(transaction.getEntries()).map(e -> ((BaseParameter) e).getValueText())
                .reduce((a, b) -> a + " " + b).get();
    }
}
