/*
 * True while the panel reports its east side active, read afresh on each evaluate call.
 */
package unnamed;

public class EastActiveCondition
    implements Condition {

    public EastActiveCondition(RingDiagramPanel ringDiagramPanel) {
        super();
        panel = ringDiagramPanel;
    }

    public boolean evaluate() {
        return RingDiagramPanel.checkEast(panel);
    }

    private final RingDiagramPanel panel;
}
