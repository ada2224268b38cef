/*
 * Shows ring protection in three tabs, Protection Controls, East and West. The tabs are created
 * once in initLayout, and their contents are rebuilt on every update. The two ViewHolders are
 * registered as value and state listeners, and ringControls as a value listener only. update
 * clears and refills all three panels. Each side tab shows its holder's view or an unavailable
 * label, and the protection tab shows a header above West and East control boxes. Tab titles are
 * set by position, so initLayout must add the tabs in order before the first update.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class RingProtectionPanel extends BaseTablePanel {

	private ViewHolder eastPanelModel;
	private ViewHolder westPanelModel;
	private ComponentHolder ringControls;
	private JTabbedPane tabbedPane = new JTabbedPane();
	private JPanel protectionPanel = new ComponentGroupPanel();
	private JPanel eastPanel = new ComponentGroupPanel();
	private JPanel westPanel = new ComponentGroupPanel();

	public RingProtectionPanel (
		String parentName,
		ViewHolder eastPanelModel,
		ViewHolder westPanelModel,
		ComponentHolder ringControls
	) {
		super(parentName);

		this.eastPanelModel = eastPanelModel;
		this.westPanelModel = westPanelModel;
		this.ringControls = ringControls;
		
		// The east and west holders get both value and state notifications from the base panel,
		// while ringControls gets value notifications only.
		this.addValueListener(this.eastPanelModel);
		this.addStateListener(this.eastPanelModel);
		this.addValueListener(this.westPanelModel);
		this.addStateListener(this.westPanelModel);
		this.addValueListener(this.ringControls);

		initLayout();
	}
	
	public Component getComponent() {
		return tabbedPane;
	}

	public void update() {
		// Panels are rebuilt before the base update runs, so the base update sees the new
		// components.
		rebuildPanels();
		super.update();
	}

	/**
	 * Each update helper also clears its own panel, so the helpers still start empty when called
	 * on their own.
	 */
	private void rebuildPanels() {
		protectionPanel.removeAll();
		eastPanel.removeAll();
		westPanel.removeAll();

		updateProtectionPanel();
		updateEastPanel();
		updateWestPanel();

		// Components added to a shown container are laid out only once asked, or clicks miss them.
		tabbedPane.revalidate();
		tabbedPane.repaint();
	}

	private void updateWestPanel() {

		// Index 2 is the West tab because initLayout adds Protection Controls, East and West in
		// that order. The title is read from the holder on every rebuild, so title changes show on
		// the next update.
		tabbedPane.setTitleAt(2, westTitle());
		westPanel.removeAll();
		if (this.westPanelModel.isAvailable()) {
			// An available view takes the whole cell (weight 1, fill BOTH). The unavailable label
			// keeps its natural size in the top-left corner (fill NONE).
			westPanel.add(westPanelModel.getView(), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0));
		} else {
			westPanel.add(createUnavailableLabel("Plug-in"), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
		}
	}

	private JLabel createUnavailableLabel(String moduleType) {
		// The moduleType is placed in front of the text, for example "Ring system/controls are
		// unavailable."
		JLabel unavailableLabel = new JLabel(moduleType+" system/controls are unavailable.");
		unavailableLabel.setIcon(IconLoader.loadIcon(this, "information24.gif"));
		return unavailableLabel;
	}

	private void updateEastPanel() {

		String eastTitle = eastTitle();
		// Index 1 is the East tab, by the same order in initLayout.
		tabbedPane.setTitleAt(1, eastTitle);
		eastPanel.removeAll();
		if (this.eastPanelModel.isAvailable()) {
			eastPanel.add(eastPanelModel.getView(), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0));
		} else {
			eastPanel.add(createUnavailableLabel("Plug-in"), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
		}
	}

	private void updateProtectionPanel() {

		protectionPanel.removeAll();

		if (this.ringControls.isAvailable()) {

			// The header spans two columns in row 0, with a 10-pixel gap below it, so it sits
			// above both control boxes.
			protectionPanel.add(ringControls.getHeaderComponent(), new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,10,0), 0,0));
				
			JPanel ringWest = new ComponentGroupPanel();
			ringWest.setLayout(new BorderLayout());
			ringWest.add(ringControls.getWestControls(), BorderLayout.CENTER);
			ringWest.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(westTitle()), BorderFactory.createEmptyBorder(6,12,6,12)));
			// West sits at column 0 and East at column 1 of row 1, with 12 pixels between them.
			// Each box is titled from its holder's title plus the side.
			protectionPanel.add(ringWest, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12,0,0,0), 0,0));
	
			JPanel ringEast = new ComponentGroupPanel();
			ringEast.setLayout(new BorderLayout());
			ringEast.add(ringControls.getEastControls(), BorderLayout.CENTER);
			ringEast.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(eastTitle()), BorderFactory.createEmptyBorder(6,12,6,12)));
			protectionPanel.add(ringEast, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12,12,0,0), 0,0));
	
	
			// The filler at column 2, row 3 has the only nonzero weights, so it takes the leftover
			// space and pushes the header and boxes to the top-left.
			protectionPanel.add(new FillerPanel(), new GridBagConstraints(2, 3, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0));
		} else {
			protectionPanel.add(createUnavailableLabel("Ring"), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
		}
	}

	private String westTitle() {
		// Titles are built fresh on each call from the holder's current title, for example
		// "Primary" becomes "Primary (West)".
		return westPanelModel.getTitle() + " (West)";
	}

	private String eastTitle() {
		return eastPanelModel.getTitle() + " (East)";
	}

	/**
	 * Sets up the GridBag layouts, the 12-pixel padding and the three tabs whose order the title
	 * indexes rely on. It runs from the constructor before any update.
	 */
	public void initLayout () {
		
		protectionPanel.setLayout (new GridBagLayout());
		eastPanel.setLayout (new GridBagLayout());
		westPanel.setLayout (new GridBagLayout());

		eastPanel.setBorder(BorderFactory.createEmptyBorder(12,12,12,12));
		westPanel.setBorder(BorderFactory.createEmptyBorder(12,12,12,12));
		protectionPanel.setBorder(BorderFactory.createEmptyBorder(12,12,12,12));

		tabbedPane.addTab("Protection Controls", protectionPanel);
		tabbedPane.addTab("East", eastPanel);
		tabbedPane.addTab("West", westPanel);

	}
	
	/**
	 * Swing does not pass setEnabled on to child components, so only the tab pane and the three
	 * container panels change here. The holders' views keep their own state.
	 */
	public void setAllEnabled (boolean enable) {
		
		tabbedPane.setEnabled(enable);
		eastPanel.setEnabled(enable);
		westPanel.setEnabled(enable);
		protectionPanel.setEnabled(enable);
	}
}
