/*
 * Builds the diagnostic tabs from models made in the constructor. A ring status panel, a lock
 * panel and four plug-in item sources feed the ring protection view, alongside a G.821 model and a
 * circuit loopback model. bindModel registers the three keyed models, starts their reads and sends
 * the loopback read. onContentChanged then passes loopback values to their panel, and ring node
 * names and slots to the lock panel and the plug-in sources. A hierarchy listener turns ring
 * status and plug-in polling on and off as the page's visibility changes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Diagnostics > System/Controls: the terminal's diagnostic controls in the tabs System/Controls
 * (the ring locks and ring diagram, polled while shown; the East and West tabs show the plug-in
 * facing each side of the ring, polled while shown), Tests (the PRBS test's G.821 results, polled
 * while shown) and Circuit Loopbacks (read when the page opens and by Refresh All). The ring's
 * nodes are read when the page opens and by Refresh All: their names (564 east, 565 west) and the
 * slots of the plug-ins facing them (566, 567; 0 none). What the user sets is sent by Commit All.
 */
public class SystemControlsPage extends BasePanel {
    static final GroupKey RING_LOCKS = new GroupKey(HelpConstants.CONTROLS, Keys.RING_LOCKS);
    static final GroupKey CIRCUIT_LOOPBACK = new GroupKey(HelpConstants.CONTROLS, Keys.CIRCUIT_LOOPBACK);
    static final GroupKey RING_NODES = new GroupKey(HelpConstants.CONTROLS, Keys.RING_NODES);
    private static final GroupKey[] KEYS = {RING_LOCKS, CIRCUIT_LOOPBACK, RING_NODES};
    private final SavedState terminal;
    private final RingStatusPanel ringStatus;
    private final RingLockModel ringLocks;
    private final CircuitLoopbackPanel loopbacks = new CircuitLoopbackPanel();
    private final CircuitLoopbackModel circuitLoopback;
    private final G821DataPanel tests = new G821DataPanel();
    private final G821Model g821;
    /**
     * By index: 0 is the east name, 1 the west name, 2 the east slot and 3 the west slot, all at
     * instance 0.
     */
    private final TerminalModel ringNodes = new TerminalModel(new BaseParameter[] {new Response(Destination.LOCAL, 564, 0),
        new Response(Destination.LOCAL, 565, 0), new IntegerVarbind(Destination.LOCAL, 566, 0),
        new IntegerVarbind(Destination.LOCAL, 567, 0)});
    /** By side (east, west) the plug-in's type and status, then its software version. */
    private final ItemSource[] plugIns = new ItemSource[4];
    private final LockStatusPanel locks;

    public SystemControlsPage(final SavedState terminal) {
        setLayout(new BorderLayout());
        this.terminal = terminal;
        ConfigSource source = new TerminalSource(terminal);
        ringStatus = new RingStatusPanel(source, null);
        // Polling starts off; the hierarchy listener turns it on once the page is showing.
        ringStatus.onVisibilityChange(false);
        // The east and west sides share a single node object, so they show the same icon.
        final RingSource.Node node = new RingSource.Node() {
            public Icon getIcon() {
                return IconLoader.loadIcon(SystemControlsPage.class, "ring_node.gif");
            }
        };
        locks = new LockStatusPanel("Ring Locks", ringStatus, new RingSource() {
            public Node getEastNode() {
                return node;
            }

            public Node getWestNode() {
                return node;
            }

            // Names are read from ringNodes on each call, so they change once ringNodes is read
            // and onContentChanged calls updateNames.
            public String getEastName() {
                return ringNodes.getText(0);
            }

            public String getWestName() {
                return ringNodes.getText(1);
            }
        });
        // Entries come in pairs per side, 0 and 1 for east and 2 and 3 for west. The even entry
        // reads type and status (575, 305), and the odd entry reads the version from 710, the OID
        // SoftwareSession also uses for versions.
        for (int i = 0; i < plugIns.length; i += 2) {
            plugIns[i] = new ItemSource(source, new String[] {"Plug-in", "Status"}, new int[] {575, 305},
                    new Class[] {PlugInType.class, PlugInStatus.class});
            plugIns[i + 1] = new ItemSource(source, new String[] {"Software version"}, new int[] {710}, new Class[] {null});
        }
        SourceMetadata title = new SourceMetadata() {
            public String getTitle() {
                return "Ring";
            }
        };
        // Each side's panel takes the version source first, then the type and status source.
        RingProtectionPanel ring = new RingProtectionPanel("Ring Protection",
                new DualSourcePanel("Ring (East)", plugIns[1], plugIns[0], title),
                new DualSourcePanel("Ring (West)", plugIns[3], plugIns[2], title), locks);
        ring.update();
        locks.setEnabledState(true);
        ringLocks = new RingLockModel(locks, new ConfigPanel("Ring Locks", source, null, locks));
        g821 = new G821Model(source, tests);
        circuitLoopback = new CircuitLoopbackModel(new SwitchCommandNode("Circuit Loopback", source, null, loopbacks));
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(ConfigCategory.systemControls.toString(), new JScrollPane(ring.getComponent()));
        tabs.addTab(ConfigCategory.tests.toString(), tests);
        tabs.addTab(ConfigCategory.circuitLoopbacks.toString(), loopbacks);
        add(tabs, BorderLayout.CENTER);
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                // Only changes to whether the page is showing switch polling; other hierarchy
                // changes are ignored.
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                    ringStatus.onVisibilityChange(isShowing());
                    for (int i = 0; i < plugIns.length; i++) {
                        plugIns[i].onVisibilityChange(isShowing());
                    }
                }
            }
        });
    }

    public GroupKey[] getDataKeys() {
        return KEYS;
    }

    public void bindModel(ComponentFactory factory) {
        factory.register(RING_LOCKS, ringLocks);
        factory.register(CIRCUIT_LOOPBACK, circuitLoopback);
        factory.register(RING_NODES, ringNodes);
        attach(factory);
        ringStatus.onInit();
        g821.onInit();
        for (int i = 0; i < plugIns.length; i++) {
            plugIns[i].onInit();
        }
        ringNodes.read(terminal);
        RadioConnection connection = ConnectionRegistry.getInstance().get(terminal);
        // The loopback read is only sent if the connection is up at bind time; otherwise the
        // loopback panel is not filled here.
        if (connection != null && connection.isConnected()) {
            connection.send(new Command() {
                public void onEvent(TransactionEvent event) {
                    // The change notice is moved onto the Swing event thread before the loopback
                    // panel is updated.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            circuitLoopback.fireContentChanged();
                        }
                    });
                }
            }, null, circuitLoopback.getReadTransaction(), 2, 1, 0);
        }
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        if (source == circuitLoopback) {
            loopbacks.show(circuitLoopback);
        } else if (source == ringNodes) {
            locks.updateNames();
            for (int i = 0; i < plugIns.length; i++) {
                // i / 2 maps entries 0 and 1 to value 2 (the east slot) and entries 2 and 3 to
                // value 3 (the west slot), so both sources of a side follow the same plug-in.
                plugIns[i].setSlot(ringNodes.getValue(2 + i / 2));
            }
        }
    }
}
