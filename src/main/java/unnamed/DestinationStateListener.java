/*
 * Callbacks for destination updates, keyed by alarm id, and state changes.
 */
package unnamed;

public interface DestinationStateListener extends BaseListener {

	public void onUpdate(boolean isNew, AlarmId alarmId);

	public void onStateChanged();
}
