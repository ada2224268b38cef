/*
 * Display item that presents a data source's status together with two timer-driven controls, one
 * for traffic and one for auxiliary, both built on the same connection. A change reported by
 * either control marks the panel ready through setReadyState. notifyLocks forwards the current
 * state of whichever controls are enabled, and getDescriptions reads the model's primary and
 * secondary text on each call.
 */
package unnamed;

import java.awt.Component;

public class StatusPanel extends NamedItem implements StatusDisplay, LockSource {
    private final DataSource model;
    private final ConnectionModel connection;
    private final TimerControl trafficIndicators;
    private final TimerControl auxIndicators;
    private boolean ready;
    private String[] descriptions;

    public StatusPanel(String name, DataSource model, ConnectionModel connection) {
        super(name);
        this.ready = false;
        // Fixed two-slot buffer that getDescriptions reuses.
        this.descriptions = new String[2];
        Checks.checkNotNull(model);
        this.model = model;
        this.connection = connection;
        this.register(this.model);
        this.register(this.connection);
        this.setEditable(false);
        // One visitor serves both controls; a change in either one calls setReady(true) on this
        // panel.
        final TreeVisitor visitor = new TreeVisitor() {
            public void visit(final TreeNode treeNode) {
                setReadyState(StatusPanel.this, true);
            }
        };
        this.trafficIndicators = new TimerControl(this.connection, new ControlTimerOwner(ControlTimerOwner.TRAFFIC), ValueFormatter.createDefault(), ValueFormatter.DEFAULT);
        this.auxIndicators = new TimerControl(this.connection, new ControlTimerOwner(ControlTimerOwner.AUX), ValueFormatter.createDefault(), ValueFormatter.DEFAULT);
        this.trafficIndicators.addChangeListener(visitor);
        this.auxIndicators.addChangeListener(visitor);
    }

    public void onUpdate() {
        this.refreshReady();
        super.onUpdate();
    }

    private void refreshReady() {
        this.ready = model.getModelCount();
    }
    
    /**
     * Traffic maps to PROT_TX_LOCK and auxiliary to PROT_RX_LOCK. A disabled control sends
     * nothing, so the listener gets zero, one or two calls.
     */
    public void notifyLocks(final LockEventListener lockEventListener) {
        if (this.trafficIndicators.isEnabled()) {
            lockEventListener.onLockChanged(LockType.PROT_TX_LOCK, this.trafficIndicators.getState().getIndex(), (ValueFormatter)this.trafficIndicators.getState().getFormatter());
        }
        if (this.auxIndicators.isEnabled()) {
            lockEventListener.onLockChanged(LockType.PROT_RX_LOCK, this.auxIndicators.getState().getIndex(), (ValueFormatter)this.auxIndicators.getState().getFormatter());
        }
    }

    public ProtectionLevel getDisplayModel() {
        return this.model.getDisplayModel();
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Returns the same array each time, overwritten with fresh values, so a caller that keeps the
     * result sees it change on the next call.
     */
    public String[] getDescriptions() {
        this.descriptions[0] = this.model.getPrimaryDescription();
        this.descriptions[1] = this.model.getSecondaryDescription();
        return this.descriptions;
    }

    public Component getTrafficComponent() {
        return this.trafficIndicators.getComponent();
    }

    public Component getAuxComponent() {
        return this.auxIndicators.getComponent();
    }
    
    /**
     * Disables both controls before the superclass releases its views.
     */
    public void releaseViews() {
        this.trafficIndicators.disable();
        this.auxIndicators.disable();
        super.releaseViews();
    }
    
    public void detach() {
        this.trafficIndicators.enable();
        this.auxIndicators.enable();
        this.connection.releaseViews();
        super.detach();
    }
    
    public static void setReadyState(StatusPanel panel, boolean ready){
        panel.setReady(ready);
    }
}
