/*
 * Takes RadioCapacity ports one at a time through addPort and is told to refresh.
 */
package unnamed;

public interface Refreshable {

	void addPort(RadioCapacity port);
	void refresh();
}
