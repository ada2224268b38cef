package unnamed;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;

/**
 * A JPanel that has a setEnabled() method that propagates down to all its children.
 */
public class ComponentGroupPanel extends JPanel {

    /**
     * Create a ComponentGroupPanel
     */
    public ComponentGroupPanel()
    {
        super();
    }

    /**
     * Create a ComponentGroupPanel
     * @param layout The Layout for the panel
     */
    public ComponentGroupPanel(LayoutManager layout)
    {
        super(layout);
    }

    /**
     * Components that will never disable when setEnabled() is called
     */
    private final Set exemptComponents = new HashSet();

    /**
     * Sets the state of each direct child except exempt ones, then the panel itself. Deeper
     * descendants change only if the child passes the call on.
     */
    public void setEnabled(boolean enabled)
    {
        // Go through all the components that this group holds
        for (int i = 0; i < getComponents().length; i++) {
            Component component = getComponents()[i];
            // If the component in this child is not in the exempt list
            if (!exemptComponents.contains(component)) {
                // Force the state on it
                component.setEnabled(enabled);
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Exempt children keep their enabled state. Membership uses the component's equals and
     * hashCode. The null check runs only with assertions on.
     */
    public void addExempt(Component component)
    {
        assert component != null;
        exemptComponents.add(component);
    }

}
