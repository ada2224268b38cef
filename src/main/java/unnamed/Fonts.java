package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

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

    /** The font of a page's titles: the label font, bold. */
    public static Font labelFont() {
        return UIManager.getFont("Label.font").deriveFont(Font.BOLD);
    }

    public static Font getSmallFont() {
        Font font = UIManager.getFont("Label.font");
        return font.deriveFont(font.getSize2D() - 1);
    }

    /** The theme colour of the name, as getColor gives it. */
    public static Color color(String name) {
        return getColor(name);
    }

    /**
     * The theme colour of the name (PrimaryOne..Three, SecondaryOne..Three, White, Highlight);
     * LiveDataValues for values read.
     */
    public static Color getColor(String name) {
        switch (name) {
            case "PrimaryOne": return MetalLookAndFeel.getPrimaryControlDarkShadow();
            case "PrimaryTwo": return MetalLookAndFeel.getPrimaryControlShadow();
            case "PrimaryThree": return MetalLookAndFeel.getPrimaryControl();
            case "SecondaryOne": return MetalLookAndFeel.getControlDarkShadow();
            case "SecondaryTwo": return MetalLookAndFeel.getControlShadow();
            case "SecondaryThree": return MetalLookAndFeel.getControl();
            case "White": return Color.WHITE;
            case "Highlight": return MetalLookAndFeel.getTextHighlightColor();
            default: return Color.BLUE;
        }
    }
}
