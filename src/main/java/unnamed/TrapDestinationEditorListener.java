/*
 * A model and validation listener that is also told of each destination edit.
 */
package unnamed;

public interface TrapDestinationEditorListener
	extends ModelListener, ValidationListener {

	public void onEdit(DestinationEdit edit);
}
