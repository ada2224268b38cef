/*
 * Closed set of five named lock kinds, used as type-safe constants. Because the constructor is
 * private, the static fields are the only instances, so they can be compared by identity; toString
 * returns the short name given at creation.
 */
package unnamed;

//************************************************************************
//*
//*      TITLE:    LockType.java
//*
//*      ABSTRACT: This class defines the types of locks.
//*
//*
//*************************************************************************

public class LockType
{
	public static final LockType PROT_TX_LOCK         = new LockType("ProtTxLock");
	public static final LockType PROT_RX_LOCK         = new LockType("ProtRxLock");
	public static final LockType RING_EAST_LOCK       = new LockType("RingEastLock");
	public static final LockType RING_WEST_LOCK       = new LockType("RingWestLock");
	public static final LockType TRIB_LOOPBACK        = new LockType("TribLoopback");

	private final String name;

	/**
	 * Private, so no lock kinds can be created outside this class.
	 */
	private LockType(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
