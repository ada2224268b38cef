package unnamed;

/**
 * A port drawing a DisabledOverlay paints over.
 */
public interface PortComponent {
    void setActive(boolean on);

    java.awt.Dimension getSize();

    void paintContent(java.awt.Graphics g);
}
