package unnamed;

/**
 * A tree node a ListenerRegistry keeps: at most one registered node stays active.
 */
public interface ListenerNode extends TreeNode {
    boolean isActive();

    void deactivate();
}
