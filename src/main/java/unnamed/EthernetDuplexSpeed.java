/*
 * Maps a pair of numeric duplex and speed codes onto one of seven shared constants, each carrying
 * the display label that toString returns. fromDuplexSpeed does the lookup: a zero in either code
 * gives AUTO, duplex 1 selects among the half-duplex constants and duplex 2 among the full-duplex
 * ones, and speed codes 1, 2 and 3 pick the 10, 100 or 1000 Mbps entry. The constructor is
 * private, so these constants are the only instances and can be compared by identity.
 */
package unnamed;

public class EthernetDuplexSpeed
{

	private EthernetDuplexSpeed(final String label, final int duplex, final int speed)
	{
		assert label != null;
		this.label = label;
		this.duplex = duplex;
		this.speed = speed;
	}

	public String toString()
	{
		return label;
	}

	public int getDuplex()
	{
		return duplex;
	}

	public int getSpeed()
	{
		return speed;
	}

	public static EthernetDuplexSpeed fromDuplexSpeed(final int duplex, final int speed)
	{
		// Zero is checked before duplex is examined, so (0, 3) and (2, 0) both return AUTO rather
		// than throwing.
		if(duplex == 0 || speed == 0)
			return AUTO;
		switch(duplex)
		{
			case 1:
				switch(speed)
				{
					case 1:
						return HALF_10M;

					case 2:
						return HALF_100M;

					case 3:
						return HALF_1G;
				}
				// Duplex 1 with any speed code outside 1 to 3, for example (1, 4), ends here, and
				// the message quotes the speed code.
				throw new IllegalArgumentException((new StringBuffer()).append("'EthernetPortDuplexSpeed '").append(speed).append("' not supported").toString());

			case 2:
				switch(speed)
				{
					case 1:
						return FULL_10M;

					case 2:
						return FULL_100M;

					case 3:
						return FULL_1G;
				}
				throw new IllegalArgumentException((new StringBuffer()).append("'EthernetPortDuplexSpeed '").append(speed).append("' not supported").toString());
		}
		// Only a duplex code other than 0, 1 or 2 reaches this point, and the message quotes the
		// duplex code.
		throw new IllegalArgumentException((new StringBuffer()).append("'EthernetPortDuplexSpeed '").append(duplex).append("' not supported").toString());
	}

	/**
	 * These static constants are built when the class initializes, before any call to
	 * fromDuplexSpeed can return them, even though they are declared after the method.
	 */
	public static final EthernetDuplexSpeed AUTO = new EthernetDuplexSpeed("Auto", 0, 0);
	public static final EthernetDuplexSpeed HALF_10M = new EthernetDuplexSpeed("Half - 10 Mbps", 1, 1);
	public static final EthernetDuplexSpeed FULL_10M = new EthernetDuplexSpeed("Full - 10 Mbps", 2, 1);
	public static final EthernetDuplexSpeed HALF_100M = new EthernetDuplexSpeed("Half - 100 Mbps", 1, 2);
	public static final EthernetDuplexSpeed FULL_100M = new EthernetDuplexSpeed("Full - 100 Mbps", 2, 2);
	public static final EthernetDuplexSpeed HALF_1G = new EthernetDuplexSpeed("Half - 1000 Mbps", 1, 3);
	public static final EthernetDuplexSpeed FULL_1G = new EthernetDuplexSpeed("Full - 1000 Mbps", 2, 3);
	private final String label;
	private final int duplex;
	private final int speed;

}
