package unnamed;

/**
 * A marker for the views a status tree holds (StatusPanel2).
 */
public interface StatusTreeNode {
}
