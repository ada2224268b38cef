package unnamed;

/**
 * A type for objects that check items
 * before they are added to a collection.
 */
public interface ItemFilter extends BaseMarker {

	/**
	 * Selects the subset of items in an array that should be allowed
	 * into a collection.
	 *
	 * @param items a set of potential items
	 * @return those items from the set that are allowed to be added
	 *  to a collection.
	 */
	public SourceItem[] selectItems(SourceItem[] items);

	/**
	 * Describes the most recent set of items passed to selectItems.
	 */
	public String getSelectionText();
}
