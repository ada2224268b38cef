package unnamed;

/**
 * A marker the tree node models share (CountedNode, RacLoopbackNode).
 */
public interface NodeModel {
}
