/*
 * True while the panel's east lock state is anything but NONE, read afresh on each evaluate call.
 */
package unnamed;

public class EastNotLockedCondition
    implements Condition {

    public EastNotLockedCondition(RingDiagramPanel ringDiagramPanel) {
        super();
        panel = ringDiagramPanel;
    }

    public boolean evaluate() {
        return RingDiagramPanel.getEastLockState(panel) != ValueChange.NONE;
    }

    private final RingDiagramPanel panel;
}
