package unnamed;

import javax.swing.Icon;

/**
 * The nodes east and west of this terminal in its ring, as the ring diagram shows them.
 */
public interface RingSource {
    public interface Node {
        public Icon getIcon();
    }

    public Node getEastNode();

    public Node getWestNode();

    public String getEastName();

    public String getWestName();
}
