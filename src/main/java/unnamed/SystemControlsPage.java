package unnamed;

import java.awt.BorderLayout;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Diagnostics > System/Controls: the terminal's diagnostic controls in the tabs System/Controls
 * (the ring locks and ring diagram), Tests and Circuit Loopbacks. Their states are polled while
 * the page is shown; the controls the user sets are sent by Commit All.
 */
public class SystemControlsPage extends BasePanel {
    static final GroupKey RING_LOCKS = new GroupKey(HelpConstants.CONTROLS, Keys.RING_LOCKS);
    private static final GroupKey[] KEYS = {RING_LOCKS};
    private final RingStatusPanel ringStatus;
    private final RingLockModel ringLocks;

    public SystemControlsPage(final SavedState terminal) {
        setLayout(new BorderLayout());
        ConfigSource source = new ConfigSource() {
            public UnitDescriptor getValue() {
                return terminal;
            }

            public void setValue(ResultListener respond) {
            }
        };
        ringStatus = new RingStatusPanel(source, null);
        ringStatus.onVisibilityChange(false);
        final RingSource.Node node = new RingSource.Node() {
            public Icon getIcon() {
                return IconLoader.loadIcon(SystemControlsPage.class, "ring_node.gif");
            }
        };
        LockStatusPanel locks = new LockStatusPanel("Ring Locks", ringStatus, new RingSource() {
            public Node getEastNode() {
                return node;
            }

            public Node getWestNode() {
                return node;
            }

            public String getEastName() {
                return "";
            }

            public String getWestName() {
                return "";
            }
        });
        ViewHolder plugIn = new ViewHolder() {
            public boolean isAvailable() {
                return false;
            }

            public java.awt.Component getView() {
                return null;
            }

            public void update() {
            }

            public String getTitle() {
                return "Ring";
            }
        };
        RingProtectionPanel ring = new RingProtectionPanel("Ring Protection", plugIn, plugIn, locks);
        ring.update();
        locks.setEnabledState(true);
        ringLocks = new RingLockModel(locks, new ConfigPanel("Ring Locks", source, null, locks));
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(ConfigCategory.systemControls.toString(), ring.getComponent());
        add(tabs, BorderLayout.CENTER);
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                    ringStatus.onVisibilityChange(isShowing());
                }
            }
        });
    }

    public GroupKey[] getDataKeys() {
        return KEYS;
    }

    public void bindModel(ComponentFactory factory) {
        factory.register(RING_LOCKS, ringLocks);
        attach(factory);
        ringStatus.onInit();
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
    }
}
