package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.TestPortal.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(TestPortal.class)
class SystemControlsPageTest {
    private final JFrame frame = new JFrame();

    @AfterEach
    void close() throws Exception {
        frame.dispose();
        UserPreferences.remove(PreferenceKey.controlTimerDefault);
        UserPreferences.setBoolean(PreferenceKey.controlTimerAutoSelect, false);
    }

    @Test
    void aRingLockAndACircuitLoopbackSetByTheUserAreCommittedAndReadBack() throws Exception {
        // With auto-select on, the lock click below asks for no time and takes the 300 s default.
        // East's label later shows it as 00:05:00. Without auto-select, the same click opens a
        // dialog, as aTimeThatIsNoNumberIsToldAndTheLockKeepsItsState shows.
        UserPreferences.setBoolean(PreferenceKey.controlTimerAutoSelect, true);
        UserPreferences.put(PreferenceKey.controlTimerDefault, "300");
        BlockingQueue<Integer> outcomes = new ArrayBlockingQueue<>(2);
        PageHost host = new PageHost(frame, new ComponentFactory());
        // report is overridden to queue the commit outcome instead of showing it; 1 is the outcome
        // expected on success.
        CommitSequence sequence = new CommitSequence(HERE, host, frame) {
            protected void report(int outcome, String[] lines) {
                outcomes.add(outcome);
            }
        };
        SystemControlsPage page = show(host);
        List<Component> labels = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // Both time labels are collected; index 1 is East's, in line with the order of the
            // lock buttons that show describes.
            all(page, Component.class, "timeRemainingLabel", labels);
            ((AbstractButton) all(page, Component.class, "stateButton0", new ArrayList<>()).get(1)).doClick();
            find(page, JComboBox.class, "loopbackCircuit").setSelectedIndex(3);
        });
        JLabel east = (JLabel) labels.get(1);
        SwingUtilities.invokeAndWait(sequence::commitAll);
        assertEquals(1, outcomes.poll(10, TimeUnit.SECONDS));
        // The first label must be hidden before East's text is checked.
        until(() -> !labels.get(0).isVisible());
        assertEquals("00:05:00", east.getText());
        SystemControlsPage reopened = new SystemControlsPage(HERE);
        SwingUtilities.invokeAndWait(() -> reopened.bindModel(new ComponentFactory()));
        JComboBox<?> read = find(reopened, JComboBox.class, "loopbackCircuit");
        until(() -> read.getSelectedIndex() == 3);
    }

    /**
     * Shows the page on the frame and waits until the locks and the East plug-in are read (the tabs are
     * built again on each change); the East lock's buttons come second.
     */
    private SystemControlsPage show(PageHost host) throws Exception {
        SystemControlsPage page = new SystemControlsPage(HERE);
        SwingUtilities.invokeAndWait(() -> {
            frame.add(host.getPageArea());
            host.showPage(new ComponentCommand("DiagSystemControls", ConfigCategory.systemControls, page));
            frame.setSize(1200, 700);
            frame.setVisible(true);
        });
        // The tabs are rebuilt on each change, so the wait is for every Reading... label to be
        // hidden and for a Plug-in field to exist.
        until(() -> all(page, JLabel.class, "Reading...", new ArrayList<>()).stream().noneMatch(JLabel::isVisible)
            && find(page, JTextField.class, "Plug-in") != null);
        return page;
    }

    @Test
    void theRingDiagramShowsEachLockOnItsOwnSide() throws Exception {
        UserPreferences.setBoolean(PreferenceKey.controlTimerAutoSelect, true);
        SystemControlsPage page = show(new PageHost(frame, new ComponentFactory()));
        List<String> tips = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            ((AbstractButton) all(page, Component.class, "stateButton0", new ArrayList<>()).get(1)).doClick();
            all(page, IconStack.class, null, new ArrayList<>()).forEach(stack -> tips.add(stack.getToolTipText()));
        });
        assertTrue(tips.contains("East is locked online.") && tips.contains("West is online."), tips.toString());
    }

    private static String texts(Container c, Class<? extends JTextComponent> type) {
        return all(c, type, null, new ArrayList<>()).stream().map(JTextComponent::getText).collect(Collectors.joining(" "));
    }

    @Test
    void theRingTabsShowThePlugInOnEachSideUnlessThereIsNoneAndTheDiagramNamesTheNodes() throws Exception {
        connect(data("0 567 0 int 3", "0 567 0 int 4"));
        SystemControlsPage page = show(new PageHost(frame, new ComponentFactory()));
        // Index 1 is the second tabbed pane under the page in depth-first order: the ring tabs.
        JTabbedPane ring = all(page, JTabbedPane.class, null, new ArrayList<>()).get(1);
        await("Terminal 3\nWEST Terminal 2\nEAST", () -> texts(find(page, RingDiagramPanel.class, null), JTextArea.class));
        await("Radio OK 3.0.242, Plug-in system/controls are unavailable.", () -> texts((Container) ring.getComponentAt(1),
            JTextField.class) + ", " + find((Container) ring.getComponentAt(2), JLabel.class, null).getText());
    }

    /** Waits up to 10 s for a shown dialog other than other (until would close it). */
    private static JDialog dialog(JDialog other) throws Exception {
        // 200 rounds of 50 ms give the 10 s limit. Dialogs are not closed here, unlike await, so
        // the test can fill them in.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && w != other) {
                    return (JDialog) w;
                }
            }
        }
        // fail throws, and its generic return type lets it stand as the return value.
        return fail("no dialog");
    }

    @Test
    void aTimeThatIsNoNumberIsToldAndTheLockKeepsItsState() throws Exception {
        SystemControlsPage page = show(new PageHost(frame, new ComponentFactory()));
        // invokeLater lets the test go on while the click's dialog is open, so it can answer that
        // dialog from this thread.
        SwingUtilities.invokeLater(() -> ((AbstractButton) all(page, Component.class, "stateButton0", new ArrayList<>()).get(1)).doClick());
        JDialog ask = dialog(null);
        SwingUtilities.invokeAndWait(() -> {
            find(ask, JTextField.class, null).setText("abc");
            find(ask, JButton.class, "OK").doClick();
        });
        JDialog told = dialog(ask);
        assertNotNull(find(told, JLabel.class, "No time given"));
        SwingUtilities.invokeAndWait(told::dispose);
        // After the refused time, the East lock's third state button must still be selected.
        until(() -> ((AbstractButton) all(page, Component.class, "stateButton2", new ArrayList<>()).get(1)).isSelected());
    }

    /**
     * Joins column 1 of each table row with the panel's second label, the verdict text.
     */
    private static String shown(G821DataPanel panel) {
        MonitorTable table = find(panel, MonitorTable.class, null);
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < table.getRowCount(); row++) {
            text.append(table.getValueAt(row, 1)).append(' ');
        }
        return text.append(all(panel, JLabel.class, null, new ArrayList<>()).get(1).getText()).toString();
    }

    @Test
    void theTestsTabShowsTheTerminalsG821Results() throws Exception {
        SystemControlsPage page = show(new PageHost(frame, new ComponentFactory()));
        SwingUtilities.invokeAndWait(() -> find(page, JTabbedPane.class, null).setSelectedIndex(1));
        G821DataPanel panel = find(page, G821DataPanel.class, null);
        await("900 895 5 12 6.55E-9 3 3.35E-3 1 1.12E-3 Errors detected", () -> shown(panel));
    }

    @Test
    void patternLossOutranksErrorsAndATestWithNoAvailableTimeHasNoRatios() {
        G821DataPanel panel = new G821DataPanel();
        panel.showData(new G821Data(0, 10, 0, 0, 0, 2048));
        // With no available time, each ratio shows 0.00E0 and the verdict is OK.
        assertEquals("10 0 10 0 0.00E0 0 0.00E0 0 0.00E0 OK", shown(panel));
        panel.showData(new G821Data(10, 0, 0, 1, 0, 2048));
        assertTrue(shown(panel).endsWith("Errors detected"));
        // Pattern loss replaces an Errors detected verdict.
        panel.setPatternLoss(true);
        assertTrue(shown(panel).endsWith("Pattern loss detected"));
    }

    private static final ConfigSource SOURCE = at("127.0.0.1");

    private static String entries(Transaction t) {
        StringBuilder text = new StringBuilder();
        for (Object entry : t.getEntries()) {
            text.append(((BaseParameter) entry).getObjectId()).append('=').append(entry).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    void aLockIsSentValueFirstAndALockTurnedOffTimerFirst() {
        // The callback reports East locked on for 60 and West with change UNKNOWN and 0. start is
        // expected to turn these into writes.
        ConfigPanel sender = new ConfigPanel("Ring Locks", SOURCE, null, listener -> {
            listener.onLockChanged(LockType.RING_EAST_LOCK, 60, ValueChange.ACTIVE);
            listener.onLockChanged(LockType.RING_WEST_LOCK, 0, ValueChange.UNKNOWN);
        });
        Transaction write = new Transaction();
        sender.start(write);
        // The expected string fixes the order of writes: East's 560=1 then 558=60, then West's
        // 559=0 before 561=3.
        assertEquals("560=1 558=60 559=0 561=3", entries(write));
    }

    @Test
    void ringStatesAreToldOnChangeAndLockTimersOnEveryReply() {
        RingStatusPanel ring = new RingStatusPanel(SOURCE, null);
        List<String> heard = new ArrayList<>();
        ring.register((east, change) -> heard.add(east + " " + change));
        ring.addBinding(state -> heard.add(state.getSeconds() + " " + state.getLabel()), ControlTimerOwner.EAST);
        Transaction read = new Transaction();
        ring.appendRequests(read);
        // Six entries, all starting at 0; the reply below sets them in this same order.
        assertEquals("560=0 558=0 561=0 559=0 562=0 563=0", entries(read));
        // Sets 560=9, 558=30, 561=2, 559=0, 562=1 and 563=2.
        int[] reply = {9, 30, 2, 0, 1, 2};
        Object[] values = read.getEntries();
        for (int i = 0; i < reply.length; i++) {
            ((IntegerVarbind) values[i]).setValue(reply[i]);
        }
        ring.handleResponse(values);
        // Running the same reply twice shows that ring states are reported only when they change,
        // while the timer is reported each time. The second round adds only the second "30 None".
        ring.handleResponse(values);
        assertEquals(List.of("30 None", "true Online", "false Offline", "30 None"), heard);
        // 3725 s is 1 h, 2 min and 5 s, shown as 01:02:05.
        assertEquals("01:02:05, 1 hour 2 minutes 5 seconds", new ControlTimerState(null, 3725).describeShort() + ", "
                + new ControlTimerState(null, 3725).describe());
    }
}
