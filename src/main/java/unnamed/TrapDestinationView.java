/*
 * UI contract for destinations: components, title, selected row, row limit text, and visibility.
 */
package unnamed;

import javax.swing.JComponent;

public interface TrapDestinationView extends BaseMarker {

	public JComponent[] getComponents();

	public String getTitle();

	public int getSelectedRow();

	public void setSelectedRow(int index);

	public String getRowLimit();

	public void setTitle(String title);

	public boolean isVisible();
}
