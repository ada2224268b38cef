/*
 * Groups twenty-seven fixed StatCounter descriptors for a switch port's packet and frame
 * statistics and exposes them as one ordered array. The descriptors are static constants created
 * once when the class loads, and each instance fills a private twenty-seven-slot array with
 * references to them, so every instance hands out the same shared objects in the same order. The
 * first fifteen slots hold the counters named In, the last twelve those named Out. Callers
 * construct an instance and then read getCounters and getSize.
 */
package unnamed;

public class SwitchStatsCounters
{

    /**
     * The first argument numbers the counters 1 to 27 in declaration order, one more than the
     * array slot each occupies, and the second is 8 for every counter; the last two are a name and
     * a description.
     */
    public static final StatCounter IN_BAD_PKTS       = 
        new StatCounter(1, 8, "Switch Stats In Bad Pkts",
            "Total number of bad packets received." );

    public static final StatCounter IN_CTRL_PKTS      = 
        new StatCounter(2, 8, "Switch Stats In Ctrl Pkts",
            "Total number of MAC control frames received." );

    /**
     * The description is one constant built from literals: each continuation line begins with a
     * space and a tab, the sub-items are aligned with spaces inside the string, and the text ends
     * with a space and tab after the final line break.
     */
    public static final StatCounter IN_CAT_DROP       = 
        new StatCounter(3, 8, "Switch Stats In CAT_DROP",
            "Total number of packets dropped due to rules set in Switch's Categorizer\n" +
            " \t such as:\n" +
            " \t       a) Drop Untagged - if set, all untagged or priority-tagged\n" +
            " \t                          frames received on this port\n" +
            " \t                          will be dropped (except BPDUs).\n" +
            " \t       b) Drop BadMac - if set, drop packets with zero source\n" +
            " \t                        or destination MAC address or\n" +
            " \t                        packets with multicast source MAC address.\n" +
            " \t");

    public static final StatCounter IN_CRC_ALIGN      = 
        new StatCounter(4, 8, "Switch Stats In CRC Align",
            "Total number of frames received or events with CRC or alignment errors." );

    public static final StatCounter IN_UNDERSIZE      = 
        new StatCounter(5, 8, "Switch Stats In Undersize",
            "Total number of short frames (less than 64 bytes) received with valid CRC." );

    public static final StatCounter IN_FRAGMENTS      = 
        new StatCounter(6, 8, "Switch Stats In Fragments",
            "Total number of short frames (less than 64 bytes) received with invalid CRC." );

    public static final StatCounter IN_JABBERS        = 
        new StatCounter(7, 8, "Switch Stats In Jabbers",
            "Total number of long frames (larger than MaxPktSize) received with invalid CRC." );

    public static final StatCounter IN_HIGH_PRIORITY  = 
        new StatCounter(8, 8, "Switch Stats In High Priority",
            "Total number of received frames classified as high priority." );

    public static final StatCounter IN_LOW_PRIORITY   = 
        new StatCounter(9, 8, "Switch Stats In Low Priority",
            "Total number of transmitted frames classified as low priority." );

    /**
     * The six counters from here to IN_1024_BYTES split received frames by length into 64, 65 to
     * 127, 128 to 255, 256 to 511, 512 to 1023, and 1024 upward; each name carries the lower bound
     * of its range.
     */
    public static final StatCounter IN_64_BYTES       = 
        new StatCounter(10, 8, "Switch Stats In 64 Bytes",
            "Total number of 64-byte frames received in good and bad packets." );

    public static final StatCounter IN_65_BYTES      = 
        new StatCounter(11, 8, "Switch Stats In 65 Bytes",
            "Total number of 65-127-byte frames received in good and bad packets." );

    public static final StatCounter IN_128_BYTES     = 
        new StatCounter(12, 8, "Switch Stats In 128 Bytes",
            "Total number of 128-255-byte frames received in good and bad packets." );

    public static final StatCounter IN_256_BYTES     = 
        new StatCounter(13, 8, "Switch Stats In 256 Bytes",
            "Total number of 256-511-byte frames received in good and bad packets." );

    public static final StatCounter IN_512_BYTES     = 
        new StatCounter(14, 8, "Switch Stats In 512 Bytes",
            "Total number of 512-1023-byte frames received in good and bad packets." );

    public static final StatCounter IN_1024_BYTES    = 
        new StatCounter(15, 8, "Switch Stats In 1024 Bytes",
            "Total number of 1024-MaxPktSize-byte frames received in good and bad packets." );

    public static final StatCounter OUT_ERR_PKTS     = 
        new StatCounter(16, 8, "Switch Stats Out Err Pkts",
            "Total number of packets transmitted with error." );

    public static final StatCounter OUT_DROP         = 
        new StatCounter(17, 8, "Switch Stats Out Drop",
            "Total number of frames dropped due to excessive collision\n \t"+
            "(maximum 16 collisions per each frame), late collision or frame aging." );

    public static final StatCounter OUT_COLLISION    = 
        new StatCounter(18, 8, "Switch Stats Out Collision",
            "Total number of collisions that the transmitting frames experience.\n \t"+
            "An excessive number of frame collisions yields 16 counts." );

    public static final StatCounter OUT_OVERFLOW     = 
        new StatCounter(19, 8, "Switch Stats Out Overflow",
            "Total number of frames dropped due to lack of transmit buffer." );

    public static final StatCounter OUT_HIGH_PRIORITY= 
        new StatCounter(20, 8, "Switch Stats Out High Priority",
            "Total number of transmitted frames classified as high priority." );

    public static final StatCounter OUT_LOW_PRIORITY = 
        new StatCounter(21, 8, "Switch Stats Out Low Priority",
            "Total number of transmitted frames classified as low priority." );

    /**
     * The Out byte-range counters use the same six length ranges for transmitted frames and fill
     * slots 21 to 26.
     */
    public static final StatCounter OUT_64_BYTES     = 
        new StatCounter(22, 8, "Switch Stats Out 64 Bytes",
            "Total number of 64-byte frames transmitted in good and bad packets." );

    public static final StatCounter OUT_65_BYTES     = 
        new StatCounter(23, 8, "Switch Stats Out 65 Bytes",
            "Total number of 65-127-byte frames transmitted in good and bad packets." );

    public static final StatCounter OUT_128_BYTES    = 
        new StatCounter(24, 8, "Switch Stats Out 128 Bytes",
            "Total number of 128-255-byte frames transmitted in good and bad packets." );

    public static final StatCounter OUT_256_BYTES    = 
        new StatCounter(25, 8, "Switch Stats Out 256 Bytes",
            "Total number of 256-511-byte frames transmitted in good and bad packets." );

    public static final StatCounter OUT_512_BYTES    = 
        new StatCounter(26, 8, "Switch Stats Out 512 Bytes",
            "Total number of 512-1023-byte frames transmitted in good and bad packets." );

    public static final StatCounter OUT_1024_BYTES   = 
        new StatCounter(27, 8, "Switch Stats Out 1024 Bytes",
            "Total number of 1024-MaxPktSize byte frames transmitted in good and bad packets." );


    /**
     * Sized to exactly the twenty-seven constants, so initCounters must assign every index from 0
     * to 26: an unassigned slot stays null, and index 27 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private final StatCounter counters[] = new StatCounter[27];

    /**
     * Static initialization finishes when the class loads, before this constructor runs, so no
     * slot is filled with null.
     */
    public SwitchStatsCounters()
    {
            initCounters();
    }

    /**
     * Slot i receives the counter constructed with i + 1; for example, slot 15 gets OUT_ERR_PKTS,
     * numbered 16. A new counter needs a new constant, a larger array and a line here placed to
     * keep that pairing.
     */
    private void initCounters()
    {
            counters[0]  = IN_BAD_PKTS;
            counters[1]  = IN_CTRL_PKTS;
            counters[2]  = IN_CAT_DROP;
            counters[3]  = IN_CRC_ALIGN;
            counters[4]  = IN_UNDERSIZE;
            counters[5]  = IN_FRAGMENTS;
            counters[6]  = IN_JABBERS;
            counters[7]  = IN_HIGH_PRIORITY;
            counters[8]  = IN_LOW_PRIORITY;
            counters[9]  = IN_64_BYTES;
            counters[10] = IN_65_BYTES;
            counters[11] = IN_128_BYTES;
            counters[12] = IN_256_BYTES;
            counters[13] = IN_512_BYTES;
            counters[14] = IN_1024_BYTES;
            counters[15] = OUT_ERR_PKTS;
            counters[16] = OUT_DROP;
            counters[17] = OUT_COLLISION;
            counters[18] = OUT_OVERFLOW;
            counters[19] = OUT_HIGH_PRIORITY;
            counters[20] = OUT_LOW_PRIORITY;
            counters[21] = OUT_64_BYTES;
            counters[22] = OUT_65_BYTES;
            counters[23] = OUT_128_BYTES;
            counters[24] = OUT_256_BYTES;
            counters[25] = OUT_512_BYTES;
            counters[26] = OUT_1024_BYTES;
    }

    /**
     * Returns the internal array itself rather than a copy, so writes by a caller alter what this
     * instance returns later; the entries are the static constants shared with every other
     * instance.
     */
    public StatCounter[] getCounters()
    {
            return counters;
    }

    /**
     * Returns the fixed value 152, which is not derived from the array length or from the 8 given
     * to each counter, so changing the counters leaves it as is.
     */
    public int getSize()
    {
        return 152;
    }
}
