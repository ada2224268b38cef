/*
 * Element of a tree that hands itself to a TreeVisitor.
 */
package unnamed;

public interface TreeNode {
	
	public void accept(TreeVisitor treeVisitor);

}
