/*
 * Shows an icon in a transparent label whose visibility follows a condition; the constructor
 * applies the condition once, and each update call re-evaluates it.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class IconIndicator {
    private final JLabel label;
    private final Condition condition;

    public IconIndicator(Icon icon, Condition condition) {
        this.condition = condition;
        label = new JLabel(icon);
        label.setOpaque(false);
        update();
    }

    public void update() {
        label.setVisible(condition.evaluate());
    }

    public JComponent getComponent() {
        return label;
    }

    public int getWidth() {
        // Icon width, reported even while the label is hidden.
        return (int)Math.ceil(label.getIcon().getIconWidth());
    }
}
