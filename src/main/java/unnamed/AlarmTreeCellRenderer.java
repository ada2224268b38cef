package unnamed;

import java.awt.Component;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JTree;

/**
  * Extends super to include the ability to render history alarms.
  */
public class AlarmTreeCellRenderer extends BaseTreeCellRenderer {

    public Icon activeIcon = null;
    public Icon inactiveIcon = null;

    /**
      * Create a history tree cell renderer.
      */
    public AlarmTreeCellRenderer(boolean selection) {
        super(selection);
    }

    /**
      * Returns a component to represent the specified value in a JTree.
      */
    public Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean isSelected,
            boolean isExpanded,
            boolean isLeaf,
            int row,
            boolean hasFocus) {
        // The parent sets the default icon and tooltip first. They are replaced below only for
        // alarms that have changed.
        super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded, isLeaf, row, hasFocus);
        // Override the super implementation when the alarm state has changed.
        if (value instanceof EditableTreeNode) {
            AlarmState state = ((EditableTreeNode) value).getAlarm();
            // Icons are loaded on first render rather than at construction.
            loadIcons();
            // When icons are disabled or the alarm has not changed, the parent's icon and tooltip
            // are kept.
            if (iconsEnabled && state.isChanged()) {
                // Refresh the image for a changed event.
                if (state.isActive()) {
                    setIcon(activeIcon);
                    setToolTipText("Alarm is active (and has changed state since last history reset)");
                } else {
                    setIcon(inactiveIcon);
                    setToolTipText("Alarm is inactive (and has changed state since last history reset)");
                }
            }
            AccessibleContext accessibleContext = getAccessibleContext();
            // For example, an active, unchanged alarm with 3 changes is described as "1:0:3".
            accessibleContext.setAccessibleDescription(describeAlarm(state));
        }
        return this;
    }

    /** Create a string from a history state. The string has the following
      * format: isActive:isChanged:changeCount
      */
    private String describeAlarm(AlarmState state) {
        StringBuffer alarmMessage = new StringBuffer();
        if (state.isActive()) {
            alarmMessage.append("1");
        } else {
            alarmMessage.append("0");
        }
        alarmMessage.append(":");
        if (state.isChanged()) {
            alarmMessage.append("1");
        } else {
            alarmMessage.append("0");
        }
        alarmMessage.append(":");
        alarmMessage.append(state.getChangeCount());
        return alarmMessage.toString();
    }

    /**
      * Load icons if they are not already loaded, including the history icons.
      */
    public void loadIcons() {
        super.loadIcons();
        // If either icon is still null, both are loaded again on the next call.
        if (activeIcon == null || inactiveIcon == null) {
            // Only load icons when needed.
            activeIcon = IconLoader.loadIcon(this, "led_active_changed.gif");
            inactiveIcon = IconLoader.loadIcon(this, "led_inactive_changed.gif");
        }
    }
}
