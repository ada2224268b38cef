/*
 * Builds a lock-status editor with an east and a west timer control, a read-only status field for
 * each side, and a ring diagram. Each timer reports value changes to onValueChanged, which stores
 * the change, shows it in the matching field and redraws the diagram. State changes reach the same
 * redraw through one shared ChangeListener. collect reports each enabled lock's seconds and label
 * to a listener. deactivate and release disable or enable both locks before firing a change.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class LockStatusPanel extends BaseEditable implements
        LockSource,
        ValueChangeListener,
        TreeVisitor,
        ComponentHolder
{
    /**
     * The east lock; secondaryLock is the west one, matching the ControlTimerOwner each is built
     * with.
     */
    private TimerControl primaryLock;
    private TimerControl secondaryLock;

    /** our layout panes */
    private ComponentGroupPanel eastPanel = new ComponentGroupPanel();
    private ComponentGroupPanel westPanel = new ComponentGroupPanel();
    private ComponentGroupPanel mainPanel = new ComponentGroupPanel();

        /** the diagram displayed in the central panel */
    private final RingDiagramPanel diagramPanel;

        /** the status fields */
    private JTextField eastStatus = new JTextField();
    private JTextField westStatus = new JTextField();

    /**
     * Last value reported for each side; each stays null until the first onValueChanged call for
     * that side, and updateStatus passes it to the diagram as it is.
     */
    private ValueChange eastChange;
    private ValueChange westChange;

    private ComponentHost host;


    public LockStatusPanel(String title, ComponentHost host, RingSource source)
    {
        super(title);

        // The panel registers with the host before its timers are built, and both timers also
        // receive the same host.
        host.register(this);
        this.host = host;

            diagramPanel = new RingDiagramPanel(source);

        // create the east and west locks
        this.primaryLock = new TimerControl(
            host,
            new ControlTimerOwner(ControlTimerOwner.EAST),
            ValueChange.defaultValue(),
            ValueChange.UNKNOWN);

        this.secondaryLock = new TimerControl(
            host,
            new ControlTimerOwner(ControlTimerOwner.WEST),
            ValueChange.defaultValue(),
            ValueChange.UNKNOWN);

        // The panel listens to both timers, so onValueChanged uses its isEast flag to tell the two
        // sides apart.
        primaryLock.addListener(this);
        secondaryLock.addListener(this);


        // when one of the locks changes state, we update the diagram
        ChangeListener cb = new ChangeListener() {
                public void onChange()
                {
                    updateStatus();
                }
            };

        // One callback serves both locks, because a state change on either side redraws the whole
        // diagram.
        primaryLock.addChangeListener(cb);
        secondaryLock.addChangeListener(cb);

        // layout our properties window
        layoutFields();

        setEnabledState(false);
    }

    // called when the value of one of our time locks changes
    public void onValueChanged(boolean isEast, ValueChange change) {

        if (isEast) {
            eastChange = change;
            eastStatus.setText(eastChange.toString());
        }
        else  {
            westChange = change;
            westStatus.setText(westChange.toString());
        }

        updateStatus();
    }

    /**
     * Visiting any tree node fires a change with the flag set to true, whereas deactivate and
     * release pass false.
     */
    public void visit(TreeNode target) {
        fireChange(true);
    }


    /**
     * updates the diagram panel from the current lock values and states
     */

    private void updateStatus() {
        // States are read fresh from the timers, while the values come from the most recent
        // onValueChanged calls.
        ControlTimerState eastState = primaryLock.getState();
        ControlTimerState westState = secondaryLock.getState();

        diagramPanel.updateState(
            eastChange,
            eastState,
            westChange,
            westState);
    }

    /** Shows the ring's node names again, once read. */
    public void updateNames() {
        diagramPanel.updateNames();
    }

    public boolean isAvailable() {
        return true;
    }

    public Component getEastControls() {
        return eastPanel;
    }

    public Component getWestControls() {
        return westPanel;
    }

    public Component getHeaderComponent()
    {
        return mainPanel;
    }

    public void collect(LockEventListener listener) {
        // Disabled locks are skipped, so the listener gets zero, one or two calls. Each state's
        // label is cast to ValueChange, so a timer state must carry a ValueChange label.
        if (primaryLock.isEnabled()) {
            listener.onLockChanged(LockType.RING_EAST_LOCK,
                                   primaryLock.getState().getSeconds(),
                                   (ValueChange) primaryLock.getState().getLabel());
        }

        if (secondaryLock.isEnabled())  {
            listener.onLockChanged(LockType.RING_WEST_LOCK,
                                   secondaryLock.getState().getSeconds(),
                                   (ValueChange) secondaryLock.getState().getLabel());
        }
    }

    /**
     * Disables both locks, then tells of the change as read.
     */
    public void deactivate() {
        primaryLock.disable();
        secondaryLock.disable();

        fireChange(false);
    }

    /**
     * Takes the locks set as the ones reported, then tells of the change as read.
     */
    public void release() {
        primaryLock.enable();
        secondaryLock.enable();

        fireChange(false);
    }

    private void layoutFields() {
        eastStatus.setColumns(8);
        westStatus.setColumns(8);

        eastStatus.setForeground(Color.BLUE);
        westStatus.setForeground(Color.BLUE);

        // Each timer's component goes beside a label whose mnemonic, O for east or L for west,
        // moves focus to that component.
        layoutStatusField(eastStatus, eastPanel, primaryLock.getComponent(), "East", 'O');
        layoutStatusField(westStatus, westPanel, secondaryLock.getComponent(), "West", 'L');

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(diagramPanel, BorderLayout.CENTER);
    }


    private void layoutStatusField(
        JTextField field,
        ComponentGroupPanel ctr,
        Component partner,
        String label,
        char mnemonic
        )
    {
        // For the label East these read "East Status:" and "Lock East:".
        JLabel one = new JLabel(new StringBuffer().append(label).append(" Status:").toString());
        JLabel two = new JLabel(new StringBuffer().append("Lock ").append(label).append(":").toString());

        // associate the lock label with the lock component, so that
        // its mnemonic selects the component directly

        two.setLabelFor(partner);
        two.setDisplayedMnemonic(mnemonic);

        field.setEditable(false);
        // The status fields only display the text set by onValueChanged, so they are neither
        // editable nor enabled.
        field.setEnabled(false);

        // Row 0 holds the status label and field. Row 1 holds the lock label and the timer
        // component, which spans two columns. The filler sits at cell (9, 9), beyond both rows.
        ctr.setLayout(new GridBagLayout());
        ctr.add(one,             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 12), 0, 0));
        ctr.add(field,         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        ctr.add(two,             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 12), 0, 0));
        ctr.add(partner,        new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        ctr.add(new FillerPanel(),    new GridBagConstraints(9, 9, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));    // filler
   }

}
