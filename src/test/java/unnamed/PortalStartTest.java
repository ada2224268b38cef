package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

class PortalStartTest {
    @Test
    void connectsLoadsTheSlotsAndOpensTheMainWindow() throws Exception {
        TestPortal.listen(Paths.get("stubs/terminal.txt"));
        JFrame frame = TestPortal.launch();
        assertEquals("Eclipse Portal - 127.0.0.1 (Four slot)", frame.getTitle());
        JMenuBar bar = frame.getJMenuBar();
        String[] menus = {"File", "Edit", "Installation", "Configuration", "Diagnostics", "Help"};
        assertEquals(menus.length, bar.getMenuCount());
        for (int i = 0; i < menus.length; i++) {
            assertEquals(menus[i], bar.getMenu(i).getText());
        }
        frame.dispose();
        TestPortal.close();
    }

    @Test
    void slotGroupSortsItsSlotsAndRefusesDuplicates() throws Exception {
        SlotGroup slots = new SlotGroup("terminal");
        slots.setSlots(new PhysicalLocation[] {PhysicalLocation.B_SLOT2, PhysicalLocation.B_NCC1, PhysicalLocation.B_SLOT1});
        assertArrayEquals(new PhysicalLocation[] {PhysicalLocation.B_SLOT1, PhysicalLocation.B_SLOT2, PhysicalLocation.B_NCC1},
                slots.getSlots());
        assertSame(PhysicalLocation.B_NCC1, slots.findSlot("terminal"));
        assertThrows(IllegalArgumentException.class,
                () -> slots.setSlots(new PhysicalLocation[] {PhysicalLocation.B_SLOT1, PhysicalLocation.B_SLOT1}));
        assertThrows(IllegalArgumentException.class, () -> PhysicalLocation.lookup(Enclosure.THREE_SLOT, LocationKind.ODU, 2));
    }
}
