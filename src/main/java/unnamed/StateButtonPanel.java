/*
 * A row of mutually exclusive StateButtons, one per element of the states list. A ButtonGroup
 * keeps a single button selected. Every button but the last gets the green icon, and the last gets
 * the red icon and is selected at layout time. getState and setState move between the selected
 * button and its state object through a map. User clicks reach registered ToggleListeners through
 * fireStateChanged and then fireSelectionChanged.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

public class StateButtonPanel extends ComponentGroupPanel {
	
	private final ImageIcon greenIcon = IconLoader.loadIcon(this, "status_line_green.png");
	private final ImageIcon redIcon = IconLoader.loadIcon(this, "status_line_red.png");
	private final ImageIcon disabledIcon = IconLoader.loadIcon(this, "status_line_disabled.png");
	private final StateButton[] buttons;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * States are map keys, so two states that are equal by equals leave only the later button
	 * reachable through setState. getState still reads the buttons by position.
	 */
	private final Map stateToButton = new HashMap();

	public StateButtonPanel(List states) {
		buttons = new StateButton[states.size()];
		for (int i = 0; i < states.size(); i++) {
			final Object state = states.get(i);
			// For states [A, B, C], buttons A and B get greenIcon and C gets redIcon. All three
			// get disabledIcon as their inactive icon.
			buttons[i] = new StateButton(this, state, i < (states.size() - 1) ? greenIcon : redIcon, disabledIcon);
			// Names run stateButton0, stateButton1 and so on, in list order.
			buttons[i].setName("stateButton" + i);
			buttonGroup.add(buttons[i]);
			stateToButton.put(state, buttons[i]);
		}
		layoutButtons();
	}
	
	public Object getState() {
		for (int i = 0; i < buttons.length; i++) {
			final StateButton b = buttons[i];
			if (b.isSelected()) {
				
				return b.getState();
			}
		}
		// This point is reached only when no button is selected. With assertions enabled it fails;
		// otherwise it returns null.
		assert (false);
		return null;
	}
	
	public void setState(Object state) {
		
		// An unknown state is printed to standard output along with the known keys, and the
		// current selection is left unchanged.
		if (!stateToButton.containsKey(state)) {
			System.out.println (
				"StateButton.setState " +
				" does not contain state: " + state +
				" {" + stateToButton.keySet() + "}"
			);
			
			return;
		}
		
		((StateButton) stateToButton.get(state)).setSelected(true);
	}
	
	public void layoutButtons() {
		
		// The last button is selected by default. An empty states list makes this index -1 and
		// throws.
		buttons[buttons.length - 1].setSelected(true);
		
		setLayout(new GridBagLayout());
		for (int i = 0; i < buttons.length; i++) {
			// Button i goes in column i of row 0 and stretches vertically, so the buttons form one
			// row in list order.
			add(buttons[i], new GridBagConstraints(i, 0, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0,0,0,0), 0,0));
		}
		
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Focus given to the panel is passed to the first button, whatever button is
				// selected.
				buttons[0].requestFocusInWindow();
			}
		});
	}
	
	public void setToolTipText(String text) {
		
		super.setToolTipText(text);
		// Each button gets the same tooltip, since the buttons cover the panel and would otherwise
		// hide the panel's own tooltip.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setToolTipText(text);
		}
	}
	
	ImageIcon getDisabledIcon() {
		
		return disabledIcon;
	}
	
	//------------------------------------------------------------------
	// Listener support methods
	//------------------------------------------------------------------
	
	public synchronized void addSelectionListener(ToggleListener l) {
		
		listenerList.add(ToggleListener.class, l);
	}
	
	public synchronized void removeSelectionListener(ToggleListener l) {
		
		listenerList.remove(ToggleListener.class, l);
	}
	
	private void fireSelectionChanged() {
		
		Object[] listeners = listenerList.getListenerList();
		ToggleEvent event = new ToggleEvent(this);
		
		// The listener list stores type and listener pairs one after the other, so the loop steps
		// by two from the last pair. The most recently added ToggleListener is called first.
		for (int i = listeners.length - 2; i>=0; i-=2) {
			if (listeners[i] == ToggleListener.class) {
				((ToggleListener)listeners[i+1]).onToggle(event);
			}
		}
	}
	
	/**
	 * Package-private, so it is called only from inside the package, such as StateButton's click
	 * handler.
	 */
	void fireStateChanged() {
		
		fireSelectionChanged();
	}
}
