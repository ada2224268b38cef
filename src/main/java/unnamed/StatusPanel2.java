/*
 * Shows an icon label next to a content area and hides the label while the panel is not attached.
 * The constructor builds the label hidden and lays out both parts. attach and detach switch the
 * label's visibility around the base class's own handling. The panel offers no data keys and
 * ignores model binding and content changes.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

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
        iconLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        iconLabel.setVisible(false);
        setLayout(new GridBagLayout());
        // The label keeps its natural size in the top-left cell.
        add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The content sits one row and one column below the label. It takes all spare space
        // because it alone has weight and fills both ways.
        add(contentPanel, new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[0];
    }

    public void bindModel(ComponentFactory factory) {
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
    }

    public void attach(ComponentFactory factory) {
        super.attach(factory);
        // The label is shown only after the base attach has run.
        iconLabel.setVisible(true);
    }

    public void detach() {
        // The label is hidden before the base detach runs.
        iconLabel.setVisible(false);
        super.detach();
    }
}
