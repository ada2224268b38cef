/*
 * Models a loopback node whose state follows a link's enabled flag, and drives three timer
 * controls created for the owner's primary, secondary and tertiary slots. The constructor
 * registers sources and timers between startInit and setInitializing(false); activate and
 * deactivate switch all three timers together, and the count and the view both come from the
 * primary control.
 */
package unnamed;

import java.awt.Component;

public class RacLoopbackNode extends NamedItem
        implements NodeModel, CountedNode, TreeVisitor {
    private Settings link;
    private boolean ready;
    /**
     * ready is refreshed in updateState and active in sourceChanged, both from link.isEnabled, so
     * the two can briefly disagree.
     */
    private boolean active;

    private final TimerControl primaryHandle;
    private final TimerControl secondaryHandle;
    private final TimerControl tertiaryHandle;
    private NodeOwner owner;

    public RacLoopbackNode(String name, Settings link, NodeOwner owner) {
        super(name);

        Checks.notNull(link);

        this.link = link;
        this.owner = owner;

        startInit();
        addSource(link);
        addSource(owner);
        addRefreshSource(link);

        primaryHandle = TimerControl.create(owner,
                new ControlTimerOwner(ControlTimerOwner.PRIMARY));

        secondaryHandle = TimerControl.create(owner,
                new ControlTimerOwner(ControlTimerOwner.SECONDARY));

        tertiaryHandle = TimerControl.create(owner,
                new ControlTimerOwner(ControlTimerOwner.TERTIARY));

        primaryHandle.register(this);
        secondaryHandle.register(this);
        tertiaryHandle.register(this);

        setInitializing(false);
    }

    public Component getView() {
        return primaryHandle.getComponent();
    }

    public void activate() {
        primaryHandle.enable();
        secondaryHandle.enable();
        tertiaryHandle.enable();

        // Timers are enabled before the owner refresh and the base activation.
        owner.refresh();

        super.activate();
    }

    public void deactivate() {
        primaryHandle.disable();
        secondaryHandle.disable();
        tertiaryHandle.disable();

        super.deactivate();
    }

    public void updateState() {
        super.updateState();
        ready = link.isEnabled();
    }

    public boolean isActive() {
        return ready && active;
    }

    public boolean isIdle() {
        // Exact negation of isActive: idle whenever either flag is false.
        return !ready || !active;
    }

    public int getCount() {
        return primaryHandle.getState().getCount();
    }

    public void sourceChanged(ChangeEvent2 event) {
        super.sourceChanged(event);
        active = link.isEnabled();
        notifyChanged();
    }

    public boolean isAvailable() {
        return super.isAvailable() && ready;
    }

    /**
     * Any visited node only marks this node dirty.
     */
    public void visit(TreeNode node) {
        setDirty(true);
    }
}
