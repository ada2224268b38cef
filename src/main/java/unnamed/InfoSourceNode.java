/*
 * Tree node at depth one that accepts only InfoSourceItem children and presents itself as a single
 * NMS row. Its source info comes from the working or the active child item, depending on the
 * getInfoSource code. Its access mode follows isEditable. Each index-based accessor validates the
 * index and then ignores it, because the node has exactly one row.
 */
package unnamed;

public class InfoSourceNode extends NodeBase implements NmsEntry
{

	public InfoSourceNode(final String name, final ConfigSource source, final ItemContext context, final NetworkStateEditor editor)
	{
		super(name, source, context, editor);
	}

	public void addChild(final TableItem child)
	{
		// Children must be InfoSourceItem, because getWorkingNode and getActiveNode cast to it;
		// the assertion message names the child and its class.
		assert child instanceof InfoSourceItem : (new StringBuffer()).append(child).append(" ").append(child.getClass()).toString();
		super.addChild(child);
	}

	public void addChildAt(final Locator locator, final TableItem child)
	{
		assert child instanceof InfoSourceItem;
		super.addChildAt(locator, child);
	}

	public AccessMode getAccessMode()
	{
		if(isEditable())
			return AccessMode.EDITABLE;
		else
			return AccessMode.VIEW_ONLY;
	}

	public SourceInfo getSourceInfo()
	{
		// Code 0 gives NONE, 1 gives the working item's info and 2 gives the active item's info.
		switch(getInfoSource())
		{
			case 0:
				return SourceInfo.NONE;

			case 1:
				return getWorkingNode().getInfo();

			case 2:
				return getActiveNode().getInfo();
		}
		assert false : (new StringBuffer()).append("Unknown info source: ").append(getInfoSource()).toString();
		// With assertions disabled, an unknown code falls back to NONE instead of failing.
		return SourceInfo.NONE;
	}

	public int getDepth()
	{
		return 1;
	}

	public RowItem getRowItem(final int i)
	{
		checkIndex(i);
		// Once checkIndex accepts i, the row is built from getRowData regardless of its value.
		return RowItem.of(getRowData());
	}

	public String getLabel(final int i)
	{
		checkIndex(i);
		// A display name of "Main" gives the label "Main NMS".
		return (new StringBuffer()).append(getDisplayName()).append(" NMS").toString();
	}

	private InfoSourceItem getWorkingNode()
	{
		return (InfoSourceItem) getWorkingItem();
	}

	private InfoSourceItem getActiveNode()
	{
		return (InfoSourceItem) getActiveItem();
	}

	public ProtectionLevel[] getChildren()
	{
		assert false : "This won't get called.";
		return toProtectionLevels(getChildItems());
	}

}
