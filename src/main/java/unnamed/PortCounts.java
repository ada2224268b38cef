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

	/**
	 * Each item may be set once; setting it again trips the assertion when assertions are enabled.
	 */
	public void setCount(final DataItem iodataitem, final int i)
	{
		assert iodataitem != null;
		assert i >= 0;
		assert !counts.containsKey(iodataitem);
		counts.put(iodataitem, new Integer(i));
	}

	public DataItem[] getValues()
	{
		final DataItem items[] = new DataItem[counts.size()];
		int i = 0;
		for(Iterator iterator = counts.keySet().iterator(); iterator.hasNext(); items[i++] = (DataItem) iterator.next());
		return items;
	}

	/**
	 * An item never set reads as 0.
	 */
	public int getCount(final DataItem iodataitem)
	{
		if(!counts.containsKey(iodataitem))
			return 0;
		else
			return ((Integer)counts.get(iodataitem)).intValue();
	}

	private final Map counts;

}
