package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The About page: the portal's name, version and copyright, as the start-up dialog shows them.
 */
public class AboutPanel extends JPanel {

    public AboutPanel() {
        super(new BorderLayout());
        JPanel labels = new JPanel(new GridLayout(0, 1, 0, 6));
        labels.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JLabel name = new JLabel("Eclipse Portal");
        name.setFont(new Font("Arial", Font.BOLD, 18));
        labels.add(name);
        labels.add(new JLabel(StartupDialog.VERSION));
        labels.add(new JLabel(StartupDialog.COPYRIGHT));
        add(labels, BorderLayout.NORTH);
    }
}
