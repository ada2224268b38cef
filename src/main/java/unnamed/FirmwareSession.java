/*
 * Declares what a firmware table needs from its session: accepting a loaded file and the selected
 * rows, reloading, and reporting version names, loadability, idle and busy state, all on top of
 * ChangeSource.
 */
package unnamed;

public interface FirmwareSession extends ChangeSource
{

	public abstract void setLoadedFile(SoftwareFile file);

	public abstract void setSelected(RowEntry entries[]);

	public abstract void reloadAll();

	public abstract String[] getVersionNames();

	public abstract boolean canLoad();

	public abstract boolean isIdle();

	public abstract boolean isBusy();

	/**
	 * FirmwareTable allows apply only while this returns false for the checked rows.
	 */
	public abstract boolean isSelectionValid(RowEntry entries[]);
}
