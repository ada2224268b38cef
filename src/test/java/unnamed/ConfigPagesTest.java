package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.TerminalStub;
import wmt.radiodist.app.RadioWmtBuilder;

/** The Configuration pages against the terminal stand-in, from the main window's actions. */
class ConfigPagesTest {
    private ServerSocket stub;
    private JFrame frame;

    @BeforeEach
    void connect() throws Exception {
        stub = TerminalStub.load(Paths.get("stubs/terminal.txt")).listen(0);
        System.setProperty("terminal.port", Integer.toString(stub.getLocalPort()));
        ConnectionRegistry.getInstance().open(new SavedState("127.0.0.1"), null);
    }

    @AfterEach
    void close() throws Exception {
        frame.dispose();
        ConnectionCache.getInstance().clear();
        stub.close();
        System.clearProperty("terminal.port");
    }

    static PortalContext open(JFrame frame) {
        return new PortalContext(new PortalApplication() {
            {
                address = new SavedState("127.0.0.1");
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
                SlotGroup slots = new SlotGroup("terminal");
                slots.setSlots(new PhysicalLocation[] {PhysicalLocation.B_SLOT1, PhysicalLocation.B_NCC1, PhysicalLocation.B_SLOT2});
                return slots;
            }
        }, frame);
    }

    static <T extends Component> T find(Container c, Class<T> type, String name) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void run(PortalContext context, String action) throws Exception {
        SwingUtilities.invokeAndWait(() -> context.getAction(action).actionPerformed(null));
    }

    /** Waits until the event thread finds text, closing the dialog a commit ends with. */
    static void await(String expected, Supplier<String> text) throws Exception {
        String[] seen = {null};
        for (int i = 0; i < 200 && !expected.equals(seen[0]); i++) {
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

    @Test
    void dateTimeShowsTheTerminalClockAndCommitAllWritesItsChanges() throws Exception {
        frame = new JFrame();
        PortalContext context = open(frame);
        run(context, "ConfEditTime");
        JTextField time = find(frame.getContentPane(), JTextField.class, "DateTimeField");
        JComboBox mode = find(frame.getContentPane(), JComboBox.class, "ClockModeBox");
        await("17-Dec-2026 14:30:00 INTERNAL", () -> time.getText() + " " + mode.getSelectedItem());
        SwingUtilities.invokeAndWait(() -> {
            time.setText("31-Feb-2027 08:00:00");
            time.postActionEvent();
        });
        assertEquals("17-Dec-2026 14:30:00", time.getText());
        SwingUtilities.invokeAndWait(() -> {
            time.setText("01-Jan-2027 08:00:00");
            time.postActionEvent();
            mode.setSelectedItem(ClockMode.EXTERNAL);
        });
        SwingUtilities.invokeLater(() -> context.getAction("FileCommitAll").actionPerformed(null));
        await("true", () -> "" + Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isVisible()));
        frame.dispose();
        frame = new JFrame();
        run(open(frame), "ConfEditTime");
        JTextField reread = find(frame.getContentPane(), JTextField.class, "DateTimeField");
        JComboBox rereadMode = find(frame.getContentPane(), JComboBox.class, "ClockModeBox");
        await("01-Jan-2027 08:00:00 EXTERNAL", () -> reread.getText() + " " + rereadMode.getSelectedItem());
    }

    @Test
    void informationShowsTheTerminalAndItsLicenceAndRefreshAllUndoesAnEditedName() throws Exception {
        frame = new JFrame();
        PortalContext context = open(frame);
        run(context, "ConfEditInformation");
        JTextField name = find(frame.getContentPane(), JTextField.class, "Terminal name:");
        JTextField type = find(frame.getContentPane(), JTextField.class, "Terminal type:");
        JTextField serial = find(frame.getContentPane(), JTextField.class, "SerialNumberText");
        JTable capabilities = find(frame.getContentPane(), JTable.class, "LicensingTable");
        await("Terminal 1 INU 4711-0815 3", () -> name.getText() + " " + type.getText() + " " + serial.getText() + " "
            + capabilities.getRowCount());
        SwingUtilities.invokeAndWait(() -> {
            name.setText("Other");
            name.postActionEvent();
        });
        run(context, "FileRefreshAll");
        await("Terminal 1", name::getText);
        assertFalse(type.isEditable());
    }

    @Test
    void alarmActionsShowTheLinesAPresetSetsThemAllAndRefreshAllReadsThemBack() throws Exception {
        frame = new JFrame();
        PortalContext context = open(frame);
        run(context, "ConfAlarmActions");
        JTable table = find(frame.getContentPane(), JTable.class, "AlarmActionsTable");
        JTable events = find(frame.getContentPane(), JTable.class, "EventsTable");
        Supplier<String> rows = () -> table.getRowCount() < 4 || events.getRowCount() < 2 ? "" : table.getValueAt(0, 0) + " " + table.getValueAt(0, 1) + ", " + table.getValueAt(3, 1)
            + ", " + events.getValueAt(1, 2);
        await("Door open Digital Input, Disabled, falling", rows);
        SwingUtilities.invokeAndWait(() -> find(frame.getContentPane(), JComboBox.class, "PresetBox").setSelectedIndex(2));
        await("--- Relay Output, Relay Output, rising", rows);
        run(context, "FileRefreshAll");
        await("Door open Digital Input, Disabled, falling", rows);
    }

    @Test
    void aSecuredTerminalGetsOnlyTheSecurityMenus() throws Exception {
        Path data = Files.createTempFile("secured", ".txt");
        Files.writeString(data, Files.readString(Paths.get("stubs/terminal.txt")).replace("0 740 0 int 0", "0 740 0 int 1"));
        stub.close();
        stub = TerminalStub.load(data).listen(0);
        System.setProperty("terminal.port", Integer.toString(stub.getLocalPort()));
        new RadioWmtBuilder().launch(new String[] {"ip-address=127.0.0.1", "login-user=admin"});
        for (int i = 0; i < 100 && frame == null; i++) {
            Thread.sleep(100);
            frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && "mainFrame".equals(f.getName()))
                .findFirst().orElse(null);
        }
        JMenuBar bar = frame.getJMenuBar();
        assertEquals("File Edit Configuration Help", IntStream.range(0, bar.getMenuCount())
            .mapToObj(i -> bar.getMenu(i).getText()).collect(Collectors.joining(" ")));
        JMenu configuration = bar.getMenu(2);
        assertEquals("Security", configuration.getItem(1).getText());
        SwingUtilities.invokeAndWait(() -> configuration.getItem(0).doClick());
        JCheckBox enabled = find(frame.getContentPane(), JCheckBox.class, "EnableSecurityBox");
        await("true", () -> "" + enabled.isSelected());
    }

    @Test
    void softwareManagementShowsThePlugInsAndLoadsAFileToThoseChecked() throws Exception {
        frame = new JFrame();
        PortalContext context = open(frame);
        run(context, "ConfSoftwareManagement");
        JTable table = find(frame.getContentPane(), JTable.class, "SoftwareTable");
        await("2 3.0.242 Running", () -> table.getRowCount() + " " + (table.getRowCount() == 0 ? ""
            : table.getValueAt(1, 3) + " " + table.getValueAt(1, 5)));
        FirmwareTable model = find(frame.getContentPane(), SoftwarePanel.class, null).getModel();
        Path file = Files.createTempFile("software", ".pak");
        SwingUtilities.invokeAndWait(() -> {
            model.setValueAt(Boolean.FALSE, 0, 0);
            model.loadFile(file.toFile());
            find(frame.getContentPane(), JButton.class, "LoadButton").doClick();
        });
        TerminalModel loaded = new TerminalModel(new BaseParameter[] {new Response(Destination.LOCAL, SoftwareSession.FILE_OID, 2)});
        TerminalModel unchecked = new TerminalModel(new BaseParameter[] {new Response(Destination.LOCAL, SoftwareSession.FILE_OID, 1)});
        SwingUtilities.invokeAndWait(() -> {
            loaded.read(new SavedState("127.0.0.1"));
            unchecked.read(new SavedState("127.0.0.1"));
        });
        await(file.getFileName().toString() + "|", () -> loaded.getText(0) + "|" + unchecked.getText(0));
        assertFalse(model.canApply());
    }
}
