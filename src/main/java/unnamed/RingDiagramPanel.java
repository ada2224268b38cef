/*
 * Draws a two-node ring with node names and icons, the bus, short and long paths, crosses, lock
 * icons and a direction key. updateState stores each side's status and lock state. Every IconStack
 * then re-evaluates the Condition objects built in createWestPanel to show or hide its icons, and
 * both TooltipGroups rebuild their text. Node icons are fixed at construction; names reload
 * through updateNames.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class RingDiagramPanel extends ComponentGroupPanel {
    private final Icon shortPathIcon = IconLoader.loadIcon(this, "ring_short_path.gif");
    private final Icon crossIcon = IconLoader.loadIcon(this, "ring_cross.gif");
    private final Icon busIcon = IconLoader.loadIcon(this, "ring_bus.gif");
    private final Icon westLoopbackIcon = IconLoader.loadIcon(this, "ring_west_facing_loopback.png");
    private final Icon eastLoopbackIcon = IconLoader.loadIcon(this, "ring_east_facing_loopback.png");
    private final Icon lockIcon = IconLoader.loadIcon(this, "ring_lock.gif");
    private final Icon longPathIcon = IconLoader.loadIcon(this, "ring_long_path.gif");
    /**
     * Each side's status and lock state, set by updateState and read by isActive through the
     * condition classes.
     */
    private ValueChange westStatus;
    private ValueChange westLockState;
    private ValueChange eastStatus;
    private ValueChange eastLockState;
    /**
     * Inner bordered panel holding the node texts, status and lock stacks, short-path stacks and
     * the bus; its background follows its enabled flag.
     */
    private ComponentGroupPanel ringPanel;
    private JLabel busLabel;
    private Icon eastIcon;
    private Icon westIcon;
    /**
     * Every IconStack that updateState re-evaluates; createWestPanel creates and fills it.
     */
    private List statusItems;
    private final JTextArea eastText;
    private final JTextArea westText;
    public static final Border paddingBorder = BorderFactory.createEmptyBorder(4, 8, 4, 8);
    private static final Font smallFont = new Font("Dialog", 0, 10);
    private static final Font titleFont = new Font("Dialog", 1, 12);
    private TooltipGroup westTooltip;
    private TooltipGroup eastTooltip;
    private final RingSource dataSource;

    public RingDiagramPanel(RingSource dataSource) {
        super();
        this.dataSource = dataSource;
        ringPanel = new ComponentGroupPanel() {

            public void setEnabled(boolean aFlag) {
                super.setEnabled(aFlag);
                // getWestPanel returns ringPanel itself, so this recolors the inner panel:
                // PrimaryThree when enabled, SecondaryThree when disabled.
                RingDiagramPanel.getWestPanel(RingDiagramPanel.this).setBackground(aFlag ? Fonts.getColor("PrimaryThree") : Fonts.getColor("SecondaryThree"));
            }
        };
        busLabel = new JLabel(busIcon);
        // IconIndicator evaluates its condition in its constructor during init, so these must be
        // set first; both sides therefore start out drawn active.
        westStatus = ValueChange.ACTIVE;
        westLockState = ValueChange.ACTIVE;
        eastStatus = ValueChange.ACTIVE;
        eastLockState = ValueChange.ACTIVE;
        // Node icons are read once here; the names again by updateNames.
        eastIcon = dataSource.getEastNode().getIcon();
        westIcon = dataSource.getWestNode().getIcon();
        eastText = new JTextArea((new StringBuilder()).append(dataSource.getEastName()).append("\nEAST").toString());
        westText = new JTextArea((new StringBuilder()).append(dataSource.getWestName()).append("\nWEST").toString());
        init();
    }

    /**
     * Stores the new states before re-evaluating every stack and both tooltips, so all of them
     * read the same values. child2State is the west status and child1State the east one. Example:
     * an enabled east timer labelled ACTIVE makes the east side active whatever child1State is.
     */
    public void updateState(ValueChange child2State, ControlTimerState westLockState, ValueChange child1State, ControlTimerState eastLockState) {
        westStatus = child2State;
        eastStatus = child1State;
        // A disabled timer maps to NONE, so isActive falls back to the status; otherwise the label
        // is cast to ValueChange and throws ClassCastException for any other type.
        this.westLockState = westLockState.isDisabled() ? ValueChange.NONE : (ValueChange)westLockState.getLabel();
        this.eastLockState = eastLockState.isDisabled() ? ValueChange.NONE : (ValueChange)eastLockState.getLabel();
        for(int i = 0; i < statusItems.size(); i++)
            ((IconStack)statusItems.get(i)).update();

        eastTooltip.refresh();
        westTooltip.refresh();
    }

    /** Shows the node names the source gives now. */
    public void updateNames() {
        eastText.setText((new StringBuilder()).append(dataSource.getEastName()).append("\nEAST").toString());
        westText.setText((new StringBuilder()).append(dataSource.getWestName()).append("\nWEST").toString());
    }

    private void init() {
        setLayout(new GridBagLayout());
        // Anchor 18 is NORTHWEST; 60-pixel insets on both sides separate the diagram from the edge
        // and from the direction key.
        add(createWestPanel(), new GridBagConstraints(1, 1, 1, 1, 0D, 0D, 18, 0, new Insets(0, 60, 0, 60), 0, 0));
        ImageIcon icon = IconLoader.loadIcon(this, "ring_direction_key.png");
        add(new JLabel(icon), new GridBagConstraints(2, 1, 1, 1, 0D, 0D, 18, 0, new Insets(32, 0, 0, 0), 0, 0));
        // Weights of 1.0 with fill BOTH (1) let this filler take all extra space, which keeps the
        // diagram and key at the top left.
        add(new FillerPanel(), new GridBagConstraints(3, 1, 1, 1, 1.0D, 1.0D, 13, 1, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Builds and returns the whole diagram: two side panels, two long-path stacks and ringPanel in
     * one row. It also creates statusItems and both tooltip groups, which updateState uses, so it
     * must run before any updateState call.
     */
    private ComponentGroupPanel createWestPanel() {
        ComponentGroupPanel westComponentGroupPanel = new ComponentGroupPanel();
        eastText.setFont(smallFont);
        westText.setFont(smallFont);
        eastText.setEditable(false);
        eastText.setOpaque(false);
        westText.setEditable(false);
        westText.setOpaque(false);
        ringPanel.setLayout(new GridBagLayout());
        ringPanel.setEnabled(true);
        // Conditions read the panel on each evaluate, so they follow every updateState. The lock
        // conditions cross by name: westNotLockedCondition reads the east lock state, and
        // eastNotLockedCondition reads the west one.
        Condition westActiveCondition = new WestActiveCondition(this);
        Condition eastActiveCondition = new EastActiveCondition(this);
        Condition notEastActiveCondition = NotCondition.not(eastActiveCondition);
        Condition westNotLockedCondition = new EastNotLockedCondition(this);
        Condition notWestActiveCondition = NotCondition.not(westActiveCondition);
        Condition eastNotLockedCondition = new WestNotLockedCondition(this);
        statusItems = new ArrayList();
        // Anchor 10 is CENTER. Stacks built with no argument anchor WEST, and westPathStack uses
        // 13, EAST.
        IconStack westNodeStatusIconStack = new IconStack(10);
        // The cross shows while the east side is not active, overlaid in the same cell as the west
        // node icon.
        westNodeStatusIconStack.addIndicator(new IconIndicator(crossIcon, notEastActiveCondition));
        westNodeStatusIconStack.addIndicator(new IconIndicator(westIcon, Condition.ALWAYS));
        statusItems.add(westNodeStatusIconStack);
        IconStack westLockIconStack = new IconStack(10);
        // This lock icon shows while the east lock state is not NONE; the east lock stack's icon
        // follows the west lock state.
        westLockIconStack.addIndicator(new IconIndicator(lockIcon, westNotLockedCondition));
        statusItems.add(westLockIconStack);
        IconStack eastLockIconStack = new IconStack(10);
        eastLockIconStack.addIndicator(new IconIndicator(lockIcon, eastNotLockedCondition));
        statusItems.add(eastLockIconStack);
        IconStack eastStatusIconStack = new IconStack(10);
        eastStatusIconStack.addIndicator(new IconIndicator(crossIcon, notWestActiveCondition));
        eastStatusIconStack.addIndicator(new IconIndicator(eastIcon, Condition.ALWAYS));
        statusItems.add(eastStatusIconStack);
        IconStack eastPathStack = new IconStack();
        // Shows the short path while the west side is active and a west-facing loopback otherwise;
        // both conditions read the same state, so exactly one of the two is visible.
        eastPathStack.addIndicator(new IconIndicator(shortPathIcon, westActiveCondition));
        eastPathStack.addIndicator(new IconIndicator(westLoopbackIcon, notWestActiveCondition));
        // The East tooltip takes its lock and online tests from the west side and is set on all
        // three east-column stacks. Example: a west lock state other than NONE plus west active
        // gives "East is locked online.".
        eastTooltip = new TooltipGroup("East", eastNotLockedCondition, westActiveCondition);
        eastTooltip.addComponent(eastPathStack);
        eastTooltip.addComponent(eastStatusIconStack);
        eastTooltip.addComponent(eastLockIconStack);
        statusItems.add(eastPathStack);
        IconStack westPathStack = new IconStack(13);
        westPathStack.addIndicator(new IconIndicator(shortPathIcon, eastActiveCondition));
        westPathStack.addIndicator(new IconIndicator(eastLoopbackIcon, notEastActiveCondition));
        westTooltip = new TooltipGroup("West", westNotLockedCondition, eastActiveCondition);
        westTooltip.addComponent(westPathStack);
        westTooltip.addComponent(westNodeStatusIconStack);
        westTooltip.addComponent(westLockIconStack);
        statusItems.add(westPathStack);
        IconStack eastLongPathStack = new IconStack();
        // The long path shows while east is active; this stack sits between the left side panel
        // and ringPanel.
        eastLongPathStack.addIndicator(new IconIndicator(longPathIcon, eastActiveCondition));
        statusItems.add(eastLongPathStack);
        IconStack westLongPathStack = new IconStack();
        westLongPathStack.addIndicator(new IconIndicator(longPathIcon, westActiveCondition));
        statusItems.add(westLongPathStack);
        ringPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black, 2), paddingBorder));
        JLabel nodeLabel = createNodeLabel(Color.BLACK);
        ringPanel.add(nodeLabel, new GridBagConstraints(1, -1, 5, 1, 0D, 0D, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
        ringPanel.add(westText, new GridBagConstraints(1, 0, 2, 1, 0D, 0D, 16, 0, new Insets(0, 0, 0, 0), 0, 0));
        ringPanel.add(westNodeStatusIconStack, new GridBagConstraints(1, 1, 1, 1, 0D, 0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        ringPanel.add(westLockIconStack, new GridBagConstraints(1, 2, 1, 1, 0D, 0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        ringPanel.add(westPathStack, new GridBagConstraints(2, 1, 1, 1, 0D, 0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        // Empty filler with 48 pixels of internal height sets a minimum height for the row holding
        // the node names.
        ringPanel.add(new FillerPanel(), new GridBagConstraints(2, 0, 1, 1, 0D, 0D, 17, 0, new Insets(0, 0, 0, 0), 0, 48));
        ringPanel.add(busLabel, new GridBagConstraints(3, 0, 1, 3, 0D, 0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        ringPanel.add(eastPathStack, new GridBagConstraints(4, 1, 1, 1, 0D, 0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        ringPanel.add(eastText, new GridBagConstraints(5, 0, 2, 1, 0D, 0D, 14, 0, new Insets(0, 0, 0, 0), 0, 0));
        ringPanel.add(eastStatusIconStack, new GridBagConstraints(5, 1, 1, 1, 0D, 0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
        ringPanel.add(eastLockIconStack, new GridBagConstraints(5, 2, 1, 1, 0D, 0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        JPanel westNodeSidePanel = createSidePanel(westIcon, false);
        JPanel eastNodeSidePanel = createSidePanel(eastIcon, true);
        westComponentGroupPanel.setLayout(new GridBagLayout());
        westComponentGroupPanel.add(new FillerPanel(), new GridBagConstraints(1, 0, 1, 1, 0D, 0D, 17, 1, new Insets(12, 0, 0, 0), 0, 0));
        // Fill 3 is VERTICAL, so each cell in this row stretches to the tallest component.
        westComponentGroupPanel.add(westNodeSidePanel, new GridBagConstraints(1, 1, 1, 1, 0D, 0D, 13, 3, new Insets(0, 12, 0, 0), 0, 0));
        westComponentGroupPanel.add(eastLongPathStack, new GridBagConstraints(2, 1, 1, 1, 0D, 0D, 17, 3, new Insets(0, 0, 0, 0), 0, 0));
        westComponentGroupPanel.add(ringPanel, new GridBagConstraints(3, 1, 1, 1, 0D, 0D, 17, 3, new Insets(0, 0, 0, 0), 0, 0));
        westComponentGroupPanel.add(westLongPathStack, new GridBagConstraints(4, 1, 1, 1, 0D, 0D, 17, 3, new Insets(0, 0, 0, 0), 0, 0));
        westComponentGroupPanel.add(eastNodeSidePanel, new GridBagConstraints(5, 1, 1, 1, 0D, 0D, 17, 3, new Insets(0, 0, 0, 0), 0, 0));
        westComponentGroupPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY), BorderFactory.createEmptyBorder(0, 18, 12, 30)));
        return westComponentGroupPanel;
    }

    /**
     * sideDisabled picks the label and border. true gives WEST with gray edges at top, left and
     * bottom; false gives EAST with top, right and bottom. Either way, the open edge faces away
     * from ringPanel.
     */
    private JPanel createSidePanel(Icon nodeIcon, boolean sideDisabled) {
        JLabel nodeLabel = new JLabel(sideDisabled ? "WEST" : "EAST");
        nodeLabel.setFont(smallFont);
        nodeLabel.setEnabled(false);
        JLabel nodeIconLabel = new JLabel(nodeIcon);
        nodeIconLabel.setEnabled(false);
        ComponentGroupPanel sidePanel = new ComponentGroupPanel();
        sidePanel.setLayout(new GridBagLayout());
        sidePanel.addExempt(nodeLabel);
        sidePanel.addExempt(nodeIconLabel);
        // Title, filler and label share cell (0,1): the title anchors NORTHWEST, the 48-pixel
        // filler sets the height, and the label sits at anchor 15, SOUTH.
        sidePanel.add(createNodeLabel(Color.GRAY), new GridBagConstraints(0, 1, 1, 1, 0D, 0D, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
        sidePanel.add(new FillerPanel(), new GridBagConstraints(0, 1, 1, 1, 0D, 0D, 18, 0, new Insets(0, 0, 0, 0), 0, 48));
        sidePanel.add(nodeLabel, new GridBagConstraints(0, 1, 1, 1, 0D, 0D, 15, 0, new Insets(0, 0, 0, 0), 0, 0));
        sidePanel.add(nodeIconLabel, new GridBagConstraints(0, 2, 1, 1, 0D, 0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        sidePanel.add(new FillerPanel(), new GridBagConstraints(0, 2, 1, 1, 0D, 0D, 18, 0, new Insets(0, 0, 0, 0), 0, 32));
        // Row 99 with weighty 1.0 takes all extra height, pushing the content to the top.
        sidePanel.add(new FillerPanel(), new GridBagConstraints(0, 99, 1, 1, 0D, 1.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        sidePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, sideDisabled ? 2 : 0, 2, sideDisabled ? 0 : 2, Color.gray), paddingBorder));
        return sidePanel;
    }

    private JLabel createNodeLabel(Color color) {
        JLabel label = new JLabel("NODE");
        label.setFont(titleFont);
        label.setEnabled(false);
        label.setForeground(color);
        return label;
    }

    private boolean isEastActive() {
        return isActive(eastStatus, eastLockState);
    }

    private boolean isWestActive() {
        return isActive(westStatus, westLockState);
    }

    /**
     * The lock state overrides the status unless it is NONE. Examples: NONE with status ACTIVE
     * gives true; lock ACTIVE gives true whatever the status; any other lock value gives false
     * even with status ACTIVE.
     */
    private boolean isActive(ValueChange child1State, ValueChange ringLockState) {
        if(ringLockState == ValueChange.NONE)
            return child1State == ValueChange.ACTIVE;
        else
            return ringLockState == ValueChange.ACTIVE;
    }

    /**
     * These static accessors let the condition classes and ringPanel's setEnabled override read
     * private state; getWestPanel returns ringPanel.
     */
    public static ComponentGroupPanel getWestPanel(RingDiagramPanel directionalRingPanel) {
        return directionalRingPanel.ringPanel;
    }

    public static boolean checkWest(RingDiagramPanel directionalRingPanel) {
        return directionalRingPanel.isWestActive();
    }

    public static boolean checkEast(RingDiagramPanel directionalRingPanel) {
        return directionalRingPanel.isEastActive();
    }

    public static ValueChange getEastLockState(RingDiagramPanel directionalRingPanel) {
        return directionalRingPanel.eastLockState;
    }

    public static ValueChange getWestLockState(RingDiagramPanel directionalRingPanel) {
        return directionalRingPanel.westLockState;
    }
}
