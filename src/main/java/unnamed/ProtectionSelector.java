package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An item selector implementation that specifically handles Protection Groups.
 */
public class ProtectionSelector extends BaseTablePanel
	implements ItemFilter {

	// holds information used to determine if items are protected
	private final ProtectionListener protectionConfig;

	// used to resolve names
	private final NameResolver nameResolver;

	// passed to the nodes created for protected items
	private final ConfigSource factory;
	private final ProtectionContext context;
	private final LocaleSource locale;
	private final PairValidator groupSource;

	/**
	 * Stays null until selectItems first runs. Each later call replaces it.
	 */
	private String selectionText = null;

	/**
	 * Creates a new selector.
	 *
	 * @param title the display title of this selector
	 * @param protectionConfig contains the information about what
	 *  items are protected.
	 * @param groupSource the source of the protection groups.
	 * @param nameResolver resolves the names of the groups
	 * @param factory passed to the nodes for protected items
	 * @param context passed to the nodes for protected items
	 */
	public ProtectionSelector(
		String title,
		ProtectionListener protectionConfig,
		PairValidator groupSource,
		NameResolver nameResolver,
		ConfigSource factory,
		ProtectionContext context,
		LocaleSource locale) {

		super(
			title);

		// Every collaborator is required; a null argument is rejected before any field is set.
		Checks.allNotNull(new Object[] {
			protectionConfig,
			groupSource,
			nameResolver,
			factory,
			context,
			locale});

		this.protectionConfig = protectionConfig;
		this.groupSource = groupSource;
		this.nameResolver = nameResolver;
		this.factory = factory;
		this.context = context;
		this.locale = locale;

		// listen to changes in the protection config
		listenTo(protectionConfig);

		// listen to changes in protection groups
		listenTo(groupSource);
	}

	/**
	 * Null elements are rejected. The selection text is computed before filtering, so
	 * getSelectionText always matches the items of this call.
	 */
	public SourceItem[] selectItems(SourceItem[] items) {
		Checks.noNullElements(items, false);

		// refresh the selection text
		this.computeSelection(items);

		// select the items that are allowed
		return filterItems(items);
	}

	private void computeSelection(SourceItem[] selectedItems) {
		this.selectionText =
			this.protectionConfig.describeSelection(
				selectedItems, this.groupSource);
	}

	/**
	 * Each unprotected item is wrapped in a group according to its range. A protected item is kept
	 * only if it is selectable, and then it comes back grouped with its partner. The result can
	 * therefore be shorter than the input.
	 */
	private SourceItem[] filterItems(SourceItem[] selectedItems) {
		List allowed = new ArrayList();
		for (int i = 0; i < selectedItems.length; i++) {
			SourceItem item = selectedItems[i];
			assert item.isValid();

			if (isProtected(item)) {
				// Protected items that are not selectable are dropped. Both casts assume that
				// protected items and their partners are ProtectedItem.
				if (isSelectable(item)) {
					allowed.add(
						protectPair(
							(ProtectedItem)item,
							(ProtectedItem)findPartner(
								item, selectedItems)));
				}
			} else {
				allowed.add(wrapItem(item));
			}
		}

		return (SourceItem[])
			allowed.toArray(new SourceItem[allowed.size()]);

	}

	public String getSelectionText() {
		return this.selectionText;
	}

	private boolean isProtected(SourceItem item) {
		return this.protectionConfig.isProtected(item);
	}

	/**
	 * Checks whether the item can be selected.
	 *
	 * @param item the item to query
	 * @return <code>true</code> if the item can be selected
	 */
	private boolean isSelectable(SourceItem item) {
		return this.protectionConfig.isSelectable(item);
	}

	/**
	 * Creates a protection item out of the source item
	 * based on the location of the source item.  If the location is not
	 * tertiary, secondary or primary, the source item will be
	 * returned.
	 *
	 * @param item the source item to protect.
	 * @return the protected item
	 */
	private SourceItem wrapItem(SourceItem item) {
		// The == comparisons rely on the SlotRange constants being shared instances. Items of any
		// other range are returned unwrapped.
		if (item.getRange() == SlotRange.PRIMARY) {

			return createPrimaryProtection((PrimaryItem)item);

		} else if (item.getRange() == SlotRange.SECONDARY) {

			return createSecondaryProtection((TributaryItem)item);

		} else if (item.getRange() == SlotRange.TERTIARY) {

			return createTertiaryProtection((TributaryItem)item);

		}

		// if the item does not fit one of these scenarios,
		// then don't bother wrapping it.
		return item;
	}

	/**
	 * Locates the partner of the item in question.
	 *
	 * @param item an item to check
	 * @return the partner of the item
	 */
	private SourceItem findPartner(
		SourceItem item, SourceItem[] items) {
		return this.protectionConfig.findPartner(
			items, item);
	}

	/**
	 * Creates a protection group out of a pair of items.
	 * The kind of protection group wrapped around the pair
	 * depends on the protection level and the location.
	 *
	 * @param item0 one of the members of the pair
	 * @param item1 one of the members of the pair
	 */
	private SourceItem protectPair(
		ProtectedItem item0,
		ProtectedItem item1) {

		// A missing member fails the assertion when assertions are enabled; otherwise null is
		// returned.
		if (item0 == null || item1 == null) {
			assert false : new StringBuffer().append(item0).append(" ").append(item1).toString();
			return null;
		}

		ProtectionNode group = null;

		ProtectionLevel protectionLevel =
			this.protectionConfig.getProtectionLevel(item0);

		// A quaternary group is built around item0 whatever its range. Secondary and tertiary
		// levels follow item0's range, and any other level is treated as primary. Each cast
		// assumes the matching item type.
		if (protectionLevel == ProtectionLevel.QUATERNARY) {
			group = createQuaternaryProtection((TributaryItem)item0);
		} else if (protectionLevel == ProtectionLevel.SECONDARY ||
			protectionLevel == ProtectionLevel.TERTIARY) {
			// create a tributary node based on the location
			if (item0.getRange() == SlotRange.SECONDARY) {
				group = createSecondaryProtection((TributaryItem)item0);
			} else if (item0.getRange() == SlotRange.TERTIARY) {
				group = createTertiaryProtection((TributaryItem)item0);
			} else {
				assert false : "Invalid protection configuration";
			}
		} else {
			group = createPrimaryProtection((PrimaryItem)item0);
		}

		// add the second item to the group
		if (group != null) {
			// The partner goes at the position the config reports for item0, so the order inside
			// the pair comes from the configuration.
			group.addChildAt(
				this.protectionConfig.getPosition(item0),
				item1);
		}

		return group;
	}

	/**
	 * Creates a node for a protected primary group.
	 *
	 * @param item the primary item that will be used for the group
	 * @return a node group holding the item
	 */
	private ProtectionNode createPrimaryProtection(
		PrimaryItem item) {

		// create the name of the node group
		String name = resolveName(
			SlotRange.PRIMARY_GROUP, item.getLocation());

		// create the new node group
		InfoSourceNode group =
			new InfoSourceNode(
				name, factory, context,locale);

		// add this item to the group
		group.addChild(item);

		return group;

	}

	/**
	 * Creates a node for a secondary group.
	 *
	 * @param item the secondary item that will be used for the group
	 * @return a node group holding the item
	 */
	private ProtectionNode createSecondaryProtection(
		TributaryItem item) {

		// create the name of the node group
		String name = resolveName(
			SlotRange.SECONDARY_GROUP, item.getLocation());

		// create the new node group
		UnknownTributaryNode group =
			new UnknownTributaryNode(
				name, factory, context,locale);

		// add this item to the group
		group.addChild(item);

		return group;
	}

	/**
	 * This method creates a node for a tertiary group.
	 *
	 * @param item the tertiary item that will be used for the group
	 * @return a node group holding the item
	 */
	private ProtectionNode createTertiaryProtection(
		TributaryItem item) {

		// create the name of the node group
		String name = resolveName(
			SlotRange.TERTIARY_GROUP, item.getLocation());

		// create the new node group
		TertiaryProtectionNode group =
			new TertiaryProtectionNode(
				name, factory, context,locale);

		// add this item to the group
		group.addChild(item);

		return group;
	}

	/**
	 * This method creates a node for the quaternary group.
	 *
	 * @param item the item that will be created into a quaternary node
	 * @return a node for the group
	 */
	private ProtectionNode createQuaternaryProtection(
		TributaryItem item) {

		// create the name of the node group
		String name = resolveName(
			SlotRange.QUATERNARY_GROUP, item.getLocation());

		// create the new node group
		QuaternaryProtectionNode group =
			new QuaternaryProtectionNode(
				name, factory, context,locale);

		// add this item to the group
		group.addChild(item);

		return group;
	}

	/**
	 * Resolves the name that corresponds to the parent node type
	 * that is being created, along with the physical location
	 * of the item being protected.
	 *
	 * @param range the slot range of the parent node being
	 *  resolved.
	 * @param location the physical location of the item being
	 *  protected.
	 * @return the name of the protected item
	 */
	public String resolveName(
		SlotRange range, PhysicalLocation location) {

		return this.nameResolver.resolveName(range, location);
	}

}
