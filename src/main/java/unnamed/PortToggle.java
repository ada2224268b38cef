/*
 * An indexed item that can be switched between active and inactive.
 */
package unnamed;

public interface PortToggle {
	
	int getIndex();

	void setActive(boolean active);
}
