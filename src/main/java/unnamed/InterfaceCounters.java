/*
 * Holds nine fixed interface counter descriptors as shared static ChannelInfo constants. Each has
 * an id from 1 to 9, the same second argument 8, a display name and description text. Each
 * instance copies them into its counters array in id order, so a counter's array position is its
 * id minus one. getIndex returns 0 for every instance.
 */
package unnamed;

public class InterfaceCounters {
	
	/**
	 * The size 9 matches the nine constants below. Adding a counter means growing this array and
	 * filling the new slot in initCounters.
	 */
	private final ChannelInfo[] counters = new ChannelInfo[9];
	
	/**
	 * The arguments are the id, a value of 8 shared by all nine entries, the display name, and a
	 * description. Each description line after the first starts with a space and a tab.
	 */
	public static final ChannelInfo inUcastPkts =
		new ChannelInfo(1, 8, "If In Ucast Pkts",		
			"The number of packets, delivered by this sub-layer to\n" +
			" \ta higher (sub-)layer, which were not addressed to a\n" +
			" \tmulticast or broadcast address at this sub-layer.");
	
	public static final ChannelInfo inBroadcastPkts =
		new ChannelInfo(2, 8, "If In Broadcast Pkts",
			"The number of packets, delivered by this sub-layer to\n" +
			" \ta higher (sub-)layer, which were addressed to a\n" +
			" \tbroadcast address at this sub-layer.");
	
	public static final ChannelInfo inMulticastPkts =
		new ChannelInfo(3, 8, "If In Multicast Pkts",
			"The number of packets, delivered by this sub-layer to\n" +
			" \ta higher (sub-)layer, which were addressed to a\n" +
			" \tmulticast address at this sub-layer.  For a MAC layer\n" +
			" \tprotocol, this includes both Group and Functional\n" +
			" \taddresses.");
	
	/**
	 * Ids 4 and 9 are the only octet totals, and both include framing characters. The other seven
	 * entries count packets.
	 */
	public static final ChannelInfo hcInOctets =
		new ChannelInfo(4, 8, "If HC In Octets",
			"The total number of octets received on the interface,\n" +
			" \tincluding framing characters.");
	
	public static final ChannelInfo inDiscardPkts =
		new ChannelInfo(5, 8, "If In Discard Pkts",
			"The number of inbound packets which were chosen to be\n" +
			" \tdiscarded even though no errors had been detected to\n" +
			" \tprevent their being deliverable to a higher-layer\n" +
			" \tprotocol.");
	
	public static final ChannelInfo outUcastPkts =
		new ChannelInfo(6, 8, "If Out Ucast Pkts",
			"The total number of packets that higher-level\n" +
			" \tprotocols requested be transmitted, and which were not\n" +
			" \taddressed to a multicast or broadcast address at this\n" +
			" \tsub-layer, including those that were discarded or not\n" +
			" \tsent.");
	
	public static final ChannelInfo outBroadcastPkts =
		new ChannelInfo(7, 8, "If Out Broadcast Pkts",
			"The total number of packets that higher-level\n" +
			" \tprotocols requested be transmitted, and which were\n" +
			" \taddressed to a broadcast address at this sub-layer,\n" +
			" \tincluding those that were discarded or not sent.");
	
	public static final ChannelInfo outMulticastPkts =
		new ChannelInfo(8, 8, "If Out Multicast Pkts",
			"The total number of packets that higher-level\n" +
			" \tprotocols requested be transmitted, and which were\n" +
			" \taddressed to a multicast address at this sub-layer,\n" +
			" \tincluding those that were discarded or not sent.  For\n" +
			" \ta MAC layer protocol, this includes both Group and\n" +
			" \tFunctional addresses.");
	
	public static final ChannelInfo hcOutOctets =
		new ChannelInfo(9, 8, "If HC Out Octets",
			"The total number of octets transmitted out of the\n" +
			" \tinterface, including framing characters.");
	
	public InterfaceCounters() {
		
		initCounters();
	}
	
	/**
	 * @return all of the counters defined for this interface. 
	 * This array is shared and must not be modified.
	 */
	public ChannelInfo[] getCounters() {
		
		// The caller gets the instance's own array, not a copy, so every caller sees the same
		// slots.
		return counters;
	}
	
	public int getIndex() {
		
		// This is a constant 0 and does not depend on the counters.
		return 0;
	}
	
	/**
	 * Slots are filled in the same order as the ids, 1 through 9, which keeps position and id in
	 * step.
	 */
	private void initCounters() {
		
		counters[0] = inUcastPkts;
		counters[1] = inBroadcastPkts;
		counters[2] = inMulticastPkts;
		counters[3] = hcInOctets;
		counters[4] = inDiscardPkts;
		counters[5] = outUcastPkts;
		counters[6] = outBroadcastPkts;
		counters[7] = outMulticastPkts;
		counters[8] = hcOutOctets;
	}
}
