package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Shows an image from the portal's resources at its own size.
 */
public class ImagePanel extends JPanel {

    private final ImageIcon image;

    public ImagePanel(String resource) {
        image = IconLoader.loadIcon(ImagePanel.class, resource);
        setPreferredSize(new Dimension(image.getIconWidth(), image.getIconHeight()));
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        image.paintIcon(this, g, 0, 0);
    }
}
