package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Panel with an icon label beside a content area.
 * The label is only visible while the panel is active.
 */
public class StatusPanel2 extends BasePanel implements StatusTreeNode {
    private final JLabel iconLabel = new JLabel();
    private final FillerPanel contentPanel = new FillerPanel();

    public StatusPanel2(String text, String iconName) {
        iconLabel.setText(text);
        iconLabel.setIcon(IconLoader.loadIcon(this, iconName));
        iconLabel.setHorizontalTextPosition(4);
        iconLabel.setVisible(false);
        setLayout(new GridBagLayout());
        add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        add(contentPanel, new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
    }

    public GroupKey[] getChildren() {
        return new GroupKey[0];
    }

    public void handleEvent(ComponentFactory componentfactory) {
    }

    public void bindTo(MonitorEvent monitorevent, ChangeEvent2 changeEvent2) {
    }

    public void activate() {
        super.activate();
        iconLabel.setVisible(true);
    }

    public void deactivate() {
        iconLabel.setVisible(false);
        super.deactivate();
    }
}
