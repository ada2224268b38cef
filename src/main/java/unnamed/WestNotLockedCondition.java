/*
 * True while the panel's west lock state is anything but NONE, read afresh on each evaluate call.
 */
package unnamed;

public class WestNotLockedCondition
    implements Condition {

    public WestNotLockedCondition(RingDiagramPanel ringDiagramPanel) {
        super();
        panel = ringDiagramPanel;
    }

    public boolean evaluate() {
        return RingDiagramPanel.getWestLockState(panel) != ValueChange.NONE;
    }

    private final RingDiagramPanel panel;
}
