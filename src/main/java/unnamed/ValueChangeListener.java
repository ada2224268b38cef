/*
 * Receives a ValueChange, along with a flag saying whether a user caused it.
 */
package unnamed;

public interface ValueChangeListener {
	
	public void onValueChanged(boolean userGenerated, ValueChange change);

}
