package unnamed;

import javax.swing.JFrame;

/**
 * Interface which must be implemented by GUI screen handlers.
 *
 */
public interface ViewHandler {

	/** Attach to GUI main window frame */
	public void attach( JFrame frame );

	/**
	 * Called to have screen handler update it's components.
	 */
	public void refresh();


	/**
	 * Called to handle an event with its data and the next screen id.
	 */
	public void handleEvent( String eventId, EventData data, Object nextScreenId);
	
}
