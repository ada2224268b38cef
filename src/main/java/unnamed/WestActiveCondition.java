/*
 * True while the panel reports its west side active, read afresh on each evaluate call.
 */
package unnamed;

public class WestActiveCondition
    implements Condition {

    public WestActiveCondition(RingDiagramPanel ringDiagramPanel) {
        super();
        panel = ringDiagramPanel;
    }

    public boolean evaluate() {
        return RingDiagramPanel.checkWest(panel);
    }

    private final RingDiagramPanel panel;
}
