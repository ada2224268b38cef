package unnamed;

import java.awt.Component;

/**
 * A control of a page: its component, and a node its visitors reach.
 */
public interface Control extends TreeNode {
    public Component getComponent();
}
