/*
 * Holds counts per port and data item in two levels of insertion-ordered maps, Port to PortCounts
 * and then DataItem to count. setCount creates a port entry on demand and notifies listeners, and
 * clear empties both levels and notifies as well. Readers get ports, and each port's items, in the
 * order they were first inserted.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PortValueMap extends NamedItem implements PortValueModel, ResettableModel
{

	public PortValueMap(final String name)
	{
		super(name);
		entries = new LinkedHashMap();
	}

	public boolean isSupported()
	{
		return true;
	}

	public Port[] getPorts()
	{
		final Port ports[] = new Port[entries.size()];
		int i = 0;
		for(Iterator iterator = entries.keySet().iterator(); iterator.hasNext(); ports[i++] = (Port) iterator.next());
		return ports;
	}

	public DataItem[] getValues(final Port row)
	{
		// An unknown port throws IllegalArgumentException here, because the entry is looked up
		// without creation.
		return getOrCreateEntry(row, false).getValues();
	}

	public int getCount(final Port row, final DataItem item)
	{
		// Unlike getValues, getCount returns 0 for an unknown port instead of throwing.
		if(!containsPort(row))
			return 0;
		else
			return getOrCreateEntry(row, false).getCount(item);
	}

	public void clear()
	{
		entries.clear();
		notifyChanged(true);
	}

	public void setCount(final Port row, final DataItem item, final int count)
	{
		Checks.checkNotNull(row, item);
		// A negative count is rejected before any port entry is created.
		if(count < 0)
		{
			throw new IllegalArgumentException();
		} else
		{
			// The port entry is created if needed, and setting the same item twice on one port
			// trips the assertion in PortCounts.
			getOrCreateEntry(row, true).setCount(item, count);
			notifyChanged(true);
			return;
		}
	}

	public boolean isAvailable()
	{
		return isSupported();
	}

	private PortCounts getOrCreateEntry(final Port row, final boolean create)
	{
		assert row != null;
		final boolean exists = containsPort(row);
		if(!exists && !create)
			throw new IllegalArgumentException();
		PortCounts portcounts;
		if(exists)
		{
			portcounts = (PortCounts) entries.get(row);
		} else
		{
			portcounts = new PortCounts();
			entries.put(row, portcounts);
		}
		return portcounts;
	}

	private boolean containsPort(final Port row)
	{
		return entries.containsKey(row);
	}

	private final Map entries;

}
