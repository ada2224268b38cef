/*
 * A ValueListener that also hands out its ports as a RadioCapacity array.
 */
package unnamed;

public interface PortSource extends ValueListener {

	RadioCapacity[] getPorts();
}
