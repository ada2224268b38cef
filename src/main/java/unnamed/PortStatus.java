/*
 * Gives a port state and port count, and turns ports on or off by number.
 */
package unnamed;

public interface PortStatus {

	int getPortState();

	void setPortEnabled(int port, boolean enabled);

	int getPortCount();
}
