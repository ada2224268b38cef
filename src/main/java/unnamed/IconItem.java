package unnamed;

import javax.swing.ImageIcon;

/**
 * An item shown as an icon, with a description as its text.
 */
public interface IconItem {
    ImageIcon getIcon();

    String getDescription();
}
