/*
 * Insertion-ordered counts of DataItem values for one port, created and filled by PortValueMap.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PortCounts
{

	PortCounts()
	{
		counts = new LinkedHashMap();
	}

	public void setCount(final DataItem item, final int count)
	{
		assert item != null;
		assert count >= 0;
		// Each item is expected to be set only once; with assertions disabled a repeat call
		// replaces the earlier count.
		assert !counts.containsKey(item);
		counts.put(item, new Integer(count));
	}

	public DataItem[] getValues()
	{
		final DataItem items[] = new DataItem[counts.size()];
		int i = 0;
		// Items are returned in the order they were first set.
		for(Iterator iterator = counts.keySet().iterator(); iterator.hasNext(); items[i++] = (DataItem) iterator.next());
		return items;
	}

	public int getCount(final DataItem item)
	{
		// An item that was never set counts as 0.
		if(!counts.containsKey(item))
			return 0;
		else
			return ((Integer)counts.get(item)).intValue();
	}

	private final Map counts;

}
