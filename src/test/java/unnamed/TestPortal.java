package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

import stubs.TerminalStub;
import wmt.radiodist.app.RadioWmtBuilder;

/**
 * What the tests share: the terminal stand-in, a portal on a frame and its actions, and waits on the event thread.
 * As an extension it connects before each test and closes after it.
 */
final class TestPortal implements BeforeEachCallback, AfterEachCallback {
    static final SavedState HERE = new SavedState("127.0.0.1");
    private static ServerSocket stub;
    static TerminalStub terminal;

    public void beforeEach(ExtensionContext context) throws IOException {
        connect();
    }

    public void afterEach(ExtensionContext context) throws IOException {
        close();
    }

    /** Starts the stand-in on data (closing one started before) and points terminal.port at it. */
    static void listen(Path data) throws IOException {
        if (stub != null) {
            stub.close();
        }
        terminal = TerminalStub.load(data);
        stub = terminal.listen(0);
        System.setProperty("terminal.port", Integer.toString(stub.getLocalPort()));
    }

    /** Starts the stand-in, a four slot terminal, and opens the connection to it. */
    static void connect() throws IOException {
        connect(Paths.get("stubs/terminal.txt"));
    }

    /** Starts the stand-in on data and opens the connection to it. */
    static void connect(Path data) throws IOException {
        listen(data);
        ConnectionCache.getInstance().clear();
        ConnectionRegistry.getInstance().open(HERE, null);
    }

    /** A copy of the stand-in's data in which each from is replaced by the to after it, in turn. */
    static Path data(String... fromTo) throws IOException {
        String text = Files.readString(Paths.get("stubs/terminal.txt"));
        for (int i = 0; i < fromTo.length; i += 2) {
            text = text.replace(fromTo[i], fromTo[i + 1]);
        }
        return Files.writeString(Files.createTempFile("terminal", ".txt"), text);
    }

    static void close() throws IOException {
        ConnectionCache.getInstance().clear();
        if (stub != null) {
            stub.close();
            stub = null;
        }
        System.clearProperty("terminal.port");
    }

    static ConfigSource at(String address) {
        return new ConfigSource() {
            public UnitDescriptor getValue() {
                return new SavedState(address);
            }

            public void setValue(ResultListener respond) {
            }
        };
    }

    static SlotGroup slots(PhysicalLocation... slots) {
        SlotGroup group = new SlotGroup("terminal");
        group.setSlots(slots);
        return group;
    }

    /** A portal on frame for the stand-in; slots, unless null, are its slot host. */
    static PortalContext open(JFrame frame, SlotHost slots) {
        return new PortalContext(new PortalApplication() {
            {
                address = HERE;
            }

            public boolean connect() {
                return true;
            }

            public ApplicationFactory createFactory() {
                return null;
            }

            public void startLoading() {
            }

            public SlotHost getSlotHost() {
                return slots == null ? super.getSlotHost() : slots;
            }
        }, frame);
    }

    /** Starts the program for the stand-in and waits up to 10 s for its main window. */
    static JFrame launch() throws Exception {
        new RadioWmtBuilder().launch(new String[] {"ip-address=127.0.0.1", "login-user=admin", "login-password=admin"});
        return mainFrame();
    }

    /** Waits up to 10 s for the program's main window. */
    static JFrame mainFrame() throws Exception {
        JFrame frame = null;
        for (int i = 0; i < 100 && frame == null; i++) {
            Thread.sleep(100);
            frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && "mainFrame".equals(f.getName()))
                .findFirst().orElse(null);
        }
        return frame;
    }

    static void run(PortalContext context, String action) throws Exception {
        SwingUtilities.invokeAndWait(() -> context.getAction(action).actionPerformed(null));
    }

    /** Runs Commit All and waits for the dialog it shows, then closes it. */
    static void commitAll(PortalContext context) throws Exception {
        SwingUtilities.invokeLater(() -> context.getAction("FileCommitAll").actionPerformed(null));
        await("true", () -> "" + Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isVisible()));
    }

    /** The components of type under c, depth first, whose name or label/button text is key (any if key is null). */
    static <T extends Component> List<T> all(Container c, Class<T> type, String key, List<T> found) {
        for (Component child : c.getComponents()) {
            String text = child instanceof JLabel ? ((JLabel) child).getText()
                : child instanceof AbstractButton ? ((AbstractButton) child).getText() : null;
            if (type.isInstance(child) && (key == null || key.equals(child.getName()) || key.equals(text))) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, key, found);
            }
        }
        return found;
    }

    static <T extends Component> T find(Container c, Class<T> type, String key) {
        List<T> found = all(c, type, key, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    /** Waits up to 15 s until the event thread finds text, closing the dialogs on the way (a commit ends with one). */
    static void await(String expected, Supplier<String> text) throws Exception {
        String[] seen = {null};
        for (int i = 0; i < 300 && !expected.equals(seen[0]); i++) {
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

    static void until(Supplier<Boolean> check) throws Exception {
        await("true", () -> "" + check.get());
    }
}
