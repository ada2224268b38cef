package unnamed;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The Circuit Loopbacks tab: which circuit is looped back (None, or circuit 1 to CIRCUITS), set
 * by the user and sent by Commit All, and whether the terminal reports a loopback active.
 */
public class CircuitLoopbackPanel extends JPanel implements PortToggle {
    static final int CIRCUITS = 8;
    private final JComboBox circuits = new JComboBox();
    private final JLabel state = new JLabel();
    private TerminalModel model;

    public CircuitLoopbackPanel() {
        super(new FlowLayout(FlowLayout.LEFT, 12, 12));
        circuits.addItem("None");
        for (int i = 1; i <= CIRCUITS; i++) {
            circuits.addItem("Circuit " + i);
        }
        circuits.setName("loopbackCircuit");
        circuits.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (model != null && model.getValue(0) != getIndex()) {
                    model.setValue(0, getIndex());
                }
            }
        });
        state.setName("loopbackState");
        JLabel label = new JLabel("Loop back:");
        label.setLabelFor(circuits);
        add(label);
        add(circuits);
        add(state);
        setActive(false);
    }

    /** Shows the circuit the model holds, and sets the model's when the user chooses one. */
    public void show(TerminalModel model) {
        this.model = null;
        int index = model.getValue(0);
        circuits.setSelectedIndex(index >= 0 && index <= CIRCUITS ? index : 0);
        this.model = model;
    }

    public int getIndex() {
        return circuits.getSelectedIndex();
    }

    /** Shows the loopback state read; may be called off the event thread. */
    public void setActive(final boolean active) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                state.setText(active ? "Loopback active" : "No loopback active");
                state.setIcon(active ? IconLoader.loadIcon(CircuitLoopbackPanel.class, "warning14.gif") : null);
            }
        });
    }
}
