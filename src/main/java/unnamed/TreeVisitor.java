/*
 * Visitor counterpart to TreeNode; visit receives the node being processed.
 */
package unnamed;

public interface TreeVisitor {
	
	public void visit(TreeNode node);

}
