/*
 * Ring protection controller that takes a ProtectionListener, applies a ProtectionLevel, reports
 * active, busy and ready states, returns SavedState settings and resets.
 */
package unnamed;

public interface RingController extends Controller {
	
	void attach(ProtectionListener listener);

	public void setAllEnabled(boolean enable);
	
	public boolean isActive();
	
	public boolean isBusy();
	
	public boolean isReady();
	
	public void apply(ProtectionLevel level);
	
	public SavedState getSettings();

	public void reset();

}
