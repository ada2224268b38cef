/*
 * A toggle button for one state value that shows the state's text above a status icon inside its
 * own GridBag content panel. Clicks tell the owning StateButtonPanel to notify its listeners. When
 * an active icon is given, selection changes switch between the active and inactive icons. Focus
 * changes switch the content border between two 1-pixel borders. The icon starts as the owner's
 * disabled icon until the first change event.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StateButton extends JToggleButton {
	
		// Data
	private final Object state;
	
		// UI
	private final JLabel iconLabel = new JLabel();
	private final Icon activeIcon;
	private final Icon inactiveIcon;
	private final JPanel contentPanel = new ComponentGroupPanel();
	/**
	 * Both borders are 1 pixel wide, so gaining or losing focus never shifts the content.
	 */
	private final Border focusBorder = BorderFactory.createLineBorder(Fonts.getColor("PrimaryTwo"), 1);
	private final Border plainBorder = BorderFactory.createEmptyBorder(1,1,1,1);
	private final StateButtonPanel owner;
	
	
	public StateButton(StateButtonPanel owner, Object state, Icon activeIcon, Icon inactiveIcon){
		super();
		this.owner = owner;
		this.state = state;
		this.activeIcon = activeIcon;
		this.inactiveIcon = inactiveIcon;
		initComponents(state);
	}
	
	private void initComponents(Object state) {
		
		// The label shows state.toString(), so the state must not be null.
		final JLabel text = new JLabel (state.toString());
		text.setFont(Fonts.getSmallFont());
		
		text.setHorizontalAlignment(SwingConstants.CENTER);
		contentPanel.setBorder(plainBorder);
		contentPanel.setOpaque(false);
		contentPanel.setLayout(new GridBagLayout());
		// The text row has weight 1 and fills its cell, and the icon sits below it at its natural
		// size.
		contentPanel.add(text, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,2,0,2), 0,0));
		contentPanel.add(iconLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,2,2,2), 0,0));
		
		setMargin(new Insets(0,0,0,0));
		add(contentPanel);
		
		// Swing fires action events on user clicks, not on setSelected, so a programmatic
		// selection through StateButtonPanel.setState does not notify selection listeners.
		addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				owner.fireStateChanged();
			}
		});
		
		// Every button starts with the disabled icon, whatever its selection, until a change event
		// arrives.
		iconLabel.setIcon(owner.getDisabledIcon());
		
		// Without an active icon no change listener is added, so the icon stays the disabled one.
		if (activeIcon != null) {
			addChangeListener(new ChangeListener() {
				
				public void stateChanged(ChangeEvent e) {
					
					iconLabel.setIcon(isSelected() ? activeIcon : inactiveIcon);
				}
			});
		}
		
		addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
				
				updateBorder();
			}

			public void focusLost(FocusEvent e) {
				
				updateBorder();
			}
			
			private void updateBorder() {
			
				// isFocusOwner is checked at event time, so the border follows the real focus
				// owner rather than the event type.
				contentPanel.setBorder(isFocusOwner() ? focusBorder : plainBorder);
			}
		});
	}
	
	public Object getState() {
		
		return state;
	}

	/**
	 * The content panel's enabled flag is kept in step with the button's flag.
	 */
	public void setEnabled(boolean enabled) {
		
		contentPanel.setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
