package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of an alarm tree that stands for one alarm.
 */
public class EditableTreeNode extends DefaultMutableTreeNode {

    public EditableTreeNode(AlarmState alarm) {
        super(alarm, false);
    }

    public AlarmState getAlarm() {
        return (AlarmState) getUserObject();
    }
}
