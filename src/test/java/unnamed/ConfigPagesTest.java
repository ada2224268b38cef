/*
 * Tests the Configuration pages by opening each one in a new frame through the portal's actions,
 * editing fields on the event thread, and checking what the terminal holds after commitAll or
 * refreshAll. Replies arrive asynchronously, so reads go through await or until, which poll until
 * the text matches or the condition holds. open wires a portal with three slots to a new frame;
 * close disposes it, stops the HTTP server if a test started one and clears its port property so
 * later tests do not see it. Terminal values are read directly with terminal.value, and the
 * software and report tests also download what the HTTP server serves.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.TestPortal.*;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Properties;
import java.util.TimeZone;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import com.sun.net.httpserver.HttpServer;
import stubs.TerminalHttp;

/** The Configuration pages against the terminal stand-in, from the main window's actions. */
@ExtendWith(TestPortal.class)
class ConfigPagesTest {
    /**
     * Set by open or launch, so close needs one of them to have run in the test.
     */
    private JFrame frame;
    private HttpServer http;

    @AfterEach
    void close() throws Exception {
        frame.dispose();
        if (http != null) {
            http.stop(0);
        }
        System.clearProperty("terminal.http.port");
    }

    /** Starts the stand-in's web server on its values, where the portal looks for it. */
    private void serveHttp() throws Exception {
        // Port 0 lets the system pick a free port, so the property is set from the address the
        // server actually bound.
        http = TerminalHttp.start(0, new Properties(), terminal::value);
        System.setProperty("terminal.http.port", "" + http.getAddress().getPort());
    }

    private PortalContext open(String action) throws Exception {
        frame = new JFrame();
        // Each call makes a new frame, so reopening a page after dispose reads every value from
        // the terminal again.
        PortalContext context = TestPortal.open(frame, slots(PhysicalLocation.B_SLOT1, PhysicalLocation.B_NCC1,
            PhysicalLocation.B_SLOT2));
        run(context, action);
        return context;
    }

    @Test
    void dateTimeShowsTheTerminalClockAndCommitAllWritesItsChanges() throws Exception {
        PortalContext context = open("ConfEditTime");
        JTextField time = find(frame.getContentPane(), JTextField.class, "DateTimeField");
        JComboBox mode = find(frame.getContentPane(), JComboBox.class, "ClockModeBox");
        await("17-Dec-2026 14:30:00 INTERNAL", () -> time.getText() + " " + mode.getSelectedItem());
        SwingUtilities.invokeAndWait(() -> {
            // A day the month does not have is rejected: the field goes back to the clock's
            // previous text, as the next assertion checks.
            time.setText("31-Feb-2027 08:00:00");
            time.postActionEvent();
        });
        assertEquals("17-Dec-2026 14:30:00", time.getText());
        SwingUtilities.invokeAndWait(() -> {
            time.setText("01-Jan-2027 08:00:00");
            time.postActionEvent();
            mode.setSelectedItem(ClockMode.EXTERNAL);
        });
        // The frame is disposed and the page reopened so the expected text must come from a fresh
        // read of the terminal, not from the edited fields.
        commitAll(context);
        frame.dispose();
        open("ConfEditTime");
        JTextField reread = find(frame.getContentPane(), JTextField.class, "DateTimeField");
        JComboBox rereadMode = find(frame.getContentPane(), JComboBox.class, "ClockModeBox");
        await("01-Jan-2027 08:00:00 EXTERNAL", () -> reread.getText() + " " + rereadMode.getSelectedItem());
    }

    @Test
    void dateTimeSetInSummerTimeIsWrittenWithTheSummerOffset() throws Exception {
        // Seeds the terminal's clock values before the page opens; the default time zone is
        // switched to one with summer time and restored in finally so other tests keep the
        // original zone.
        connect(data("07ea0c110e1e00002b0000", "07ea060f0e1e0000"));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            PortalContext context = open("ConfEditTime");
            JTextField time = find(frame.getContentPane(), JTextField.class, "DateTimeField");
            await("15-Jun-2026 14:30:00", time::getText);
            SwingUtilities.invokeAndWait(() -> {
                time.setText("15-Jun-2026 08:00:00");
                time.postActionEvent();
            });
            commitAll(context);
            // ISO-8859-1 maps each char to one byte, so the hex string matches the value's bytes
            // exactly.
            assertEquals("07ea060f080000002b0100", HexFormat.of().formatHex(((String) terminal.value("0 750 0")).getBytes(StandardCharsets.ISO_8859_1)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void informationShowsTheTerminalAndItsLicenceAndRefreshAllUndoesAnEditedName() throws Exception {
        PortalContext context = open("ConfEditInformation");
        JTextField name = find(frame.getContentPane(), JTextField.class, "Terminal name:");
        JTextField type = find(frame.getContentPane(), JTextField.class, "Terminal type:");
        JTextField serial = find(frame.getContentPane(), JTextField.class, "SerialNumberText");
        JTable capabilities = find(frame.getContentPane(), JTable.class, "LicensingTable");
        // Name, type, serial and the number of licence rows are joined so one await covers every
        // field that the first reply fills.
        await("Terminal 1 INU 4711-0815 3", () -> name.getText() + " " + type.getText() + " " + serial.getText() + " "
            + capabilities.getRowCount());
        SwingUtilities.invokeAndWait(() -> {
            name.setText("Other");
            name.postActionEvent();
        });
        // Refresh All reads the name again from the terminal, replacing the unsaved edit.
        run(context, "FileRefreshAll");
        await("Terminal 1", name::getText);
        assertFalse(type.isEditable());
    }

    @Test
    void commitAllSendsTheChosenLicenceAndReportsTheTerminalsRefusal() throws Exception {
        PortalContext context = open("ConfEditInformation");
        await("4711-0815", find(frame.getContentPane(), JTextField.class, "SerialNumberText")::getText);
        Path licence = Files.createTempFile("licence", ".lic");
        Files.writeString(licence, "licence");
        // The second model of the licence panel holds the chosen file that commit sends.
        LicenseFileModel file = (LicenseFileModel) find(frame.getContentPane(), LicensePanel.class, null).getModels()[1];
        SwingUtilities.invokeAndWait(() -> file.setFile(licence.toFile()));
        // Queued with invokeLater so the test thread keeps polling for the report while the action
        // runs.
        SwingUtilities.invokeLater(() -> context.getAction("FileCommitAll").actionPerformed(null));
        String[] report = {""};
        until(() -> {
            // Adds the text area of every visible dialog on each pass; the loop ends on the first
            // pass that finds any text.
            Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isVisible())
                .forEach(w -> report[0] += find(w, JTextArea.class, null).getText());
            return !report[0].isEmpty();
        });
        assertTrue(report[0].contains("'Wrong value' was reported for object 'object 728'"), report[0]);
    }

    @Test
    void alarmActionsShowTheLinesAPresetSetsThemAllAndRefreshAllReadsThemBack() throws Exception {
        PortalContext context = open("ConfAlarmActions");
        JTable table = find(frame.getContentPane(), JTable.class, "AlarmActionsTable");
        JTable events = find(frame.getContentPane(), JTable.class, "EventsTable");
        // Returns empty until both tables have enough rows, so getValueAt is never called past the
        // last row.
        Supplier<String> rows = () -> table.getRowCount() < 4 || events.getRowCount() < 2 ? "" : table.getValueAt(0, 0) + " " + table.getValueAt(0, 1) + ", " + table.getValueAt(3, 1)
            + ", " + events.getValueAt(1, 2);
        await("Door open Digital Input, Disabled, falling", rows);
        // Preset 2 sets every action line at once, which the next await shows in both tables.
        SwingUtilities.invokeAndWait(() -> find(frame.getContentPane(), JComboBox.class, "PresetBox").setSelectedIndex(2));
        await("--- Relay Output, Relay Output, rising", rows);
        run(context, "FileRefreshAll");
        await("Door open Digital Input, Disabled, falling", rows);
    }

    @Test
    void aSecuredTerminalGetsOnlyTheSecurityMenus() throws Exception {
        // Seeds value 740 with two replies before the whole portal launches; the menus then show
        // File, Edit, Configuration and Help, and the Configuration menu's second item is
        // Security.
        listen(data("0 740 0 int 0", "0 740 0 int 1"));
        frame = launch();
        JMenuBar bar = frame.getJMenuBar();
        assertEquals("File Edit Configuration Help", IntStream.range(0, bar.getMenuCount())
            .mapToObj(i -> bar.getMenu(i).getText()).collect(Collectors.joining(" ")));
        JMenu configuration = bar.getMenu(2);
        assertEquals("Security", configuration.getItem(1).getText());
        // Clicking the first Configuration item opens a page whose enable box then reads as
        // selected from the terminal.
        SwingUtilities.invokeAndWait(() -> configuration.getItem(0).doClick());
        JCheckBox enabled = find(frame.getContentPane(), JCheckBox.class, "EnableSecurityBox");
        await("true", () -> "" + enabled.isSelected());
    }

    @Test
    void softwareManagementShowsThePlugInsAndLoadsAFileToThoseChecked() throws Exception {
        serveHttp();
        PortalContext context = open("ConfSoftwareManagement");
        JTable table = find(frame.getContentPane(), JTable.class, "SoftwareTable");
        await("2 3.0.242 Running", () -> table.getRowCount() + " " + (table.getRowCount() == 0 ? ""
            : table.getValueAt(1, 3) + " " + table.getValueAt(1, 5)));
        FirmwareTable model = find(frame.getContentPane(), SoftwarePanel.class, null).getModel();
        Path file = Files.writeString(Files.createTempFile("software", ".pak"), "software image");
        SwingUtilities.invokeAndWait(() -> {
            // Unchecks row 0 before loading, so only the checked row is sent the file.
            model.setValueAt(Boolean.FALSE, 0, 0);
            model.loadFile(file.toFile());
            find(frame.getContentPane(), JButton.class, "LoadButton").doClick();
        });
        TerminalModel loaded = new TerminalModel(new BaseParameter[] {new Response(Destination.LOCAL, SoftwareSession.FILE_OID, 2)});
        TerminalModel unchecked = new TerminalModel(new BaseParameter[] {new Response(Destination.LOCAL, SoftwareSession.FILE_OID, 1)});
        // Reads the file oid at instances 2 and 1 again on each pass, until instance 2 holds the
        // file name and instance 1 stays empty.
        await(file.getFileName().toString() + "|", () -> {
            loaded.read(HERE);
            unchecked.read(HERE);
            return loaded.getText(0) + "|" + unchecked.getText(0);
        });
        assertEquals("software image", new HttpDownloader().download("http://127.0.0.1/2/" + file.getFileName()));
        // After the load, nothing is left to apply.
        assertFalse(model.canApply());
    }

    @Test
    void asBuiltReportSavedAfterARenameShowsTheNewNameOrItsFailure() throws Exception {
        serveHttp();
        PortalContext context = open("ConfEditInformation");
        JTextField name = find(frame.getContentPane(), JTextField.class, "Terminal name:");
        await("Terminal 1", name::getText);
        SwingUtilities.invokeAndWait(() -> {
            name.setText("Relay 7");
            name.postActionEvent();
        });
        // The rename is committed first so the report built next contains the new name.
        commitAll(context);
        run(context, "AsBuiltReport");
        ReportOwner owner = find(frame.getContentPane(), ReportOwner.class, null);
        File file = Files.createTempFile("report", ".csv").toFile();
        SwingUtilities.invokeAndWait(() -> owner.saveReport(file.getPath()));
        // The results text confirms the save, and the server copy must match the local file
        // exactly.
        await("The CSV report was saved to " + file.getPath(), () -> ReportOwner.results(owner).getText());
        String served = new HttpDownloader().download("http://127.0.0.1/AsBuiltReport.csv");
        assertTrue(served.contains("Relay 7"), served);
        assertEquals(served, Files.readString(file.toPath()));
        // With the server stopped, saving again reports the refused connection instead of the
        // saved message.
        http.stop(0);
        SwingUtilities.invokeAndWait(() -> owner.saveReport(file.getPath()));
        await("Connection refused", () -> ReportOwner.results(owner).getText());
    }
}
