package unnamed;

/*
 * This interface defines the functions to use for managing lock events.
 *
 */
public interface LockEventListener
{
	/**
	 * Called with the LockType that changed, an index and a CodedEnum value.
	 */
	public void onLockChanged(LockType eLockType, int iIndex, CodedEnum eEnum);
}
