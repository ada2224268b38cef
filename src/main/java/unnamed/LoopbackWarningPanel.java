/*
 * Lays out the loopback controls for a primary and a secondary unit plus a protection panel, and
 * shows two warnings: the XPIC traffic warning and a status message line. getColumns lists the ten
 * keys the panel needs; bindTo fetches each from the factory, hands them to the delegates and then
 * attaches. On each update the delegates refresh first, after which the XPIC warning visibility
 * and the message are recomputed from their state.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class LoopbackWarningPanel extends BasePanel
        implements ToggleListener {
    private final JLabel warningLabel = new JLabel();
    private final WarningLabel oduWarningLabel = new WarningLabel();
    private static final GroupKey primaryConfigKey = new GroupKey(HelpConstants.CONFIG, Keys.PRIMARY);
    private static final GroupKey primaryStatusKey = new GroupKey(HelpConstants.STATUS, Keys.PRIMARY);
    private static final GroupKey primaryModeKey = new GroupKey(HelpConstants.MODE, Keys.PRIMARY);
    private static final GroupKey primarySettingsKey = new GroupKey(HelpConstants.SETTINGS, Keys.PRIMARY);
    private static final GroupKey secondaryConfigKey = new GroupKey(HelpConstants.CONFIG, Keys.SECONDARY);
    private static final GroupKey secondaryStatusKey = new GroupKey(HelpConstants.STATUS, Keys.SECONDARY);
    private static final GroupKey secondaryModeKey = new GroupKey(HelpConstants.MODE, Keys.SECONDARY);
    private static final GroupKey secondarySettingsKey = new GroupKey(HelpConstants.SETTINGS, Keys.SECONDARY);
    private static final GroupKey linkSettingsKey = new GroupKey(HelpConstants.SETTINGS, Keys.LINK);

    private static final GroupKey protectionKey = new GroupKey(HelpConstants.PROTECTION, Keys.PROTECTION);

    /**
     * This is the order getColumns reports; bindTo looks each key up through its own field, so
     * this order does not affect binding.
     */
    private static final GroupKey[] keys = {
            primaryConfigKey,
            primaryModeKey,
            primaryStatusKey,
            primarySettingsKey,

            secondaryConfigKey,
            secondaryModeKey,
            secondaryStatusKey,
            secondarySettingsKey,

            protectionKey,
            linkSettingsKey,
    };

    /**
     * The primary and secondary delegates get protection members 0 and 1 in bindKeys.
     */
    private PluginDelegate primaryDelegate = new PluginDelegate(1);
    private PluginDelegate secondaryDelegate = new PluginDelegate(2);
    private SavedDelegate protectionDelegate = new SavedDelegate();
    /**
     * Set once in bindKeys from the XPIC status of either unit; update reads it but does not
     * recompute it.
     */
    private boolean hasWarning;
    /**
     * The link-level settings, whose status text leads the message line.
     */
    private Settings link;

    public LoopbackWarningPanel() {
        initComponents();
    }

    public GroupKey[] getColumns() {
        return keys;
    }

    public void bindTo(ComponentFactory factory) {
        // Each factory value is cast to the type bindKeys expects in that parameter position, so a
        // key bound to another type fails here with a ClassCastException.
        bindKeys((ConfigValue) factory.get(primaryConfigKey), (ModeValue) factory.get(primaryModeKey), (StatusValue) factory.get(primaryStatusKey), (Settings) factory.get(primarySettingsKey), (ConfigValue) factory.get(secondaryConfigKey), (ModeValue) factory.get(secondaryModeKey), (StatusValue) factory.get(secondaryStatusKey), (Settings) factory.get(secondarySettingsKey), (ProtectionModel) factory.get(protectionKey), (Settings) factory.get(linkSettingsKey));
        // The delegates already hold their bound values when attach runs.
        attach(factory);
    }

    private void bindKeys(ConfigValue primaryConfig, ModeValue primaryMode, StatusValue primaryStatus, Settings primaryLink, ConfigValue secondaryConfig, ModeValue secondaryMode, StatusValue secondaryStatus, Settings secondaryLink, ProtectionModel protection, Settings link) {

        // All ten values must be non-null; the check runs before any field or delegate is touched.
        Checks.allNotNull(new Object[]{primaryConfig, primaryMode, primaryStatus, primaryLink, secondaryConfig, secondaryMode, secondaryStatus, secondaryLink, protection, link});

        this.link = link;
        hasWarning = primaryStatus.isXpic() || secondaryStatus.isXpic();

        primaryDelegate.bind(primaryConfig, primaryMode, primaryLink);
        // Protection member 0 goes to the primary unit and member 1 to the secondary one.
        primaryDelegate.setProtectionMember(protection.getMember(0));
        secondaryDelegate.bind(secondaryConfig, secondaryMode, secondaryLink);
        secondaryDelegate.setProtectionMember(protection.getMember(1));

        protectionDelegate.bind(protection);
    }

    public void update(MonitorEvent event, ChangeEvent2 change) {
        primaryDelegate.update(event, change);
        secondaryDelegate.update(event, change);
        // The protection delegate also takes the panel context, which the other two do not.
        protectionDelegate.update(event, change, getContext());

        // The XPIC warning shows only when an XPIC unit was present at binding and at least one
        // unit has loopback selected.
        warningLabel.setVisible(hasWarning
                && (primaryDelegate.isLoopbackSelected() || secondaryDelegate.isLoopbackSelected()));

        refreshMessage();
    }

    /**
     * Example: status text "Degraded" and an unavailable plug-in give "Degraded.  Plug-in
     * information currently unavailable." with two spaces between; with neither, the message is
     * empty and the label is hidden.
     */
    private void refreshMessage() {
        String message = "";
        String name = link.getStatusText();

        if (name != null) {
            message = name + ".";
        }

        if (primaryDelegate.isPluginInfoUnavailable() || secondaryDelegate.isPluginInfoUnavailable()) {
            if (!message.equals("")) {
                message += "  ";
            }

            message += "Plug-in information currently unavailable.";
        }

        oduWarningLabel.setMessage(message);
        oduWarningLabel.setVisible(message.length() > 0);
    }

    public void cleanup() {
        // The protection delegate is cleaned up before the base panel's own cleanup.
        protectionDelegate.cleanup();
        super.cleanup();
    }

    private void initComponents() {
        primaryDelegate.setName("primaryDelegate");
        secondaryDelegate.setName("secondaryDelegate");
        protectionDelegate.setName("protectionDelegate");
        protectionDelegate.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Protected Link"), BorderFactory.createEmptyBorder(6, 12, 12, 12)));

        // The status message uses the mismatch icon, while the XPIC warning uses the plain warning
        // icon.
        ImageIcon warningIcon = IconLoader.load(this, "warning24.gif");
        ImageIcon warningProbIcon = IconLoader.load(this, "prob_mismatch.gif");
        warningLabel.setName("XpicWarningLabel");
        warningLabel.setIcon(warningIcon);
        warningLabel.setText("Applying the IF loopback will disable user traffic on the selected RAC and its co-located channel partner.");
        warningLabel.setFont(Fonts.labelFont());
        warningLabel.setVisible(false);
        oduWarningLabel.setName("OduWarningLabel");
        oduWarningLabel.setWarningIcon(warningProbIcon);
        oduWarningLabel.setVisible(false);
        this.setLayout(new GridBagLayout());
        // Row 0 is the message label across both columns. Row 1 holds the two delegates side by
        // side, row 2 the protection panel, and row 3 a filler (weight 1) that pushes the XPIC
        // warning in row 4 to the bottom.
        this.add(this.oduWarningLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
        this.add(this.primaryDelegate, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 12, 12), 0, 0));
        this.add(this.secondaryDelegate, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 12, 0), 0, 0));
        this.add(this.protectionDelegate, new GridBagConstraints(0, 2, 2, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(new FillerPanel(), new GridBagConstraints(0, 3, 2, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(this.warningLabel, new GridBagConstraints(0, 4, 2, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 0), 0, 0));
    }

    /**
     * Enables or disables every child along with the base panel, so both warnings grey out with
     * the controls.
     */
    public void setPanelEnabled(boolean enabled) {
        super.setPanelEnabled(enabled);
        primaryDelegate.setEnabled(enabled);
        secondaryDelegate.setEnabled(enabled);
        protectionDelegate.setPanelEnabled(enabled);
        this.warningLabel.setEnabled(enabled);
        this.oduWarningLabel.setEnabled(enabled);
    }

    public void toggled(ToggleEvent event) {
    }
}
