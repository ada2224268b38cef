/*
 * Paints a bar filled across the share of its width that level takes between low and high, with
 * the text centred over it; the setters only store values and do not repaint.
 */
package unnamed;

import java.awt.Graphics;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A bar filled from low to high as far as its level, with a text over it.
 */
public class PercentBar extends JComponent {
    private String text = "";
    private int low;
    private int high;
    private int level;

    /** The style picks the fill colour: 0 the progress bar's, else the selection's. */
    public PercentBar(int style) {
        setForeground(UIManager.getColor(style == 0 ? "ProgressBar.foreground" : "Table.selectionBackground"));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            // AccessibleJComponent is abstract, hence the empty subclass.
            accessibleContext = new AccessibleJComponent() {
            };
        }
        return accessibleContext;
    }

    protected void paintComponent(Graphics g) {
        if (high > low) {
            g.setColor(getForeground());
            // With width 200, low 0 and high 100, level 25 fills 50 pixels and level 150 is capped
            // at 100, filling all 200; when high is not above low nothing is filled.
            g.fillRect(0, 1, (getWidth() * (Math.min(level, high) - low)) / (high - low), getHeight() - 2);
        }
        g.setColor(UIManager.getColor("Table.foreground"));
        g.drawString(text, (getWidth() - g.getFontMetrics().stringWidth(text)) / 2,
            (getHeight() + g.getFontMetrics().getAscent()) / 2 - 1);
    }
}
