package unnamed;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The fonts of the portal's screens.
 */
public final class Fonts {

    private Fonts() {
    }

    public static Font getSmallFont() {
        Font font = UIManager.getFont("Label.font");
        return font.deriveFont(font.getSize2D() - 1);
    }
}
