package unnamed;

/**
 * An object that can be reloaded.
 */
public interface Reloadable extends BaseMarker {

	/**
	 * Takes no arguments and returns nothing; implementations decide what reloading means.
	 */
	public void reload();
}
