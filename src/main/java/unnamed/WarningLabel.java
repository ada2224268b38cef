package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A label that shows a warning, with the warning icon.
 */
public class WarningLabel extends JLabel {

    public WarningLabel() {
    }

    public void setMessage(String message) {
        setText(message);
    }

    public void setWarningIcon(ImageIcon icon) {
        setIcon(icon);
    }
}
