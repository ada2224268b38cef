package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders an alarm tree: an alarm shows a lit LED while it is active and a dark one while not;
 * a group shows the tree's own icons. Without selection, no row is drawn selected.
 */
public class BaseTreeCellRenderer extends DefaultTreeCellRenderer {
    private final boolean selection;
    protected boolean iconsEnabled;
    private Icon ledActive;
    private Icon ledInactive;

    public BaseTreeCellRenderer(boolean selection) {
        this.selection = selection;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean isExpanded,
            boolean isLeaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, isSelected && selection, isExpanded, isLeaf, row,
                hasFocus && selection);
        setToolTipText(null);
        if (value instanceof EditableTreeNode) {
            loadIcons();
            boolean active = ((EditableTreeNode) value).getAlarm().isActive();
            if (iconsEnabled) {
                setIcon(active ? ledActive : ledInactive);
            }
            setToolTipText(active ? "Alarm is active" : "Alarm is inactive");
        }
        return this;
    }

    /** Loads the LED icons if they are not loaded yet; icons show once both are there. */
    public void loadIcons() {
        if (ledActive == null || ledInactive == null) {
            ledActive = IconLoader.loadIcon(BaseTreeCellRenderer.class, "led_active.gif");
            ledInactive = IconLoader.loadIcon(BaseTreeCellRenderer.class, "led_inactive.gif");
        }
        iconsEnabled = ledActive != null && ledInactive != null;
    }
}
