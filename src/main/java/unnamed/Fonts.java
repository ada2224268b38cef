package unnamed;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The fonts of the portal's screens.
 */
public final class Fonts {

    private Fonts() {
    }

    private static Font infoFont;

    /** Takes the information font of the named set from the look and feel, else the plain label font. */
    public static void init(String set) {
        Font font = UIManager.getFont(set + ".font");
        infoFont = font != null ? font : UIManager.getFont("Label.font").deriveFont(Font.PLAIN);
    }

    public static Font getInfoFont() {
        return infoFont;
    }

    public static Font getSmallFont() {
        Font font = UIManager.getFont("Label.font");
        return font.deriveFont(font.getSize2D() - 1);
    }
}
