/*
 * Groups nineteen fixed StatCounter descriptors for a switch port's frame statistics and hands
 * them out as one ordered array. The counters are static constants built once when the class
 * loads. Each instance fills its own nineteen-slot array with references to those same shared
 * objects, so every instance exposes identical StatCounter objects in the same order. Callers
 * construct an instance, then read getCounters for the list and getSize for a fixed total. The
 * counters named In occupy slots 0 to 10, the Out counters slots 11 to 17, and COLLISIONS is last.
 */
package unnamed;

public class SwitchFrameCounters {

    /**
     * The first constructor argument runs from 1 to 19 in declaration order and equals the
     * counter's array slot plus one; for example BAD_OCTETS is 1 and sits in counters[0]. The
     * second argument is 8 for every counter here, and the last two are a name and a description.
     */
    public static final StatCounter BAD_OCTETS = new StatCounter( 1, 8, "Switch Stats In Bad Octets",
            "Total data octets received in frames with a\n \tinvalid FCS." );

    public static final StatCounter UNDERSIZED_FRAMES = new StatCounter( 2, 8, "Switch Stats Undersized Frames",
            "Total frames received with a length of less\n \tthan 64 octets buts with a valid FCS." );

    public static final StatCounter IN_FRAGMENTS = new StatCounter( 3, 8, "Switch Stats In Fragments",
            "Total frames received with a length of less\n \tthan 64 octets and an invalid FCS." );

    public static final StatCounter IN_64_OCTETS = new StatCounter( 4, 8, "Switch Stats In 64 Octets",
            "Total frames received with a length of exactly\n \t64 octets, including those with errors." );

    public static final StatCounter IN_127_OCTETS = new StatCounter( 5, 8, "Switch Stats In 127 Octets",
            "Total frames received with a length of between\n \t65 and 127 octets inclusive, including those with\n \terrors." );

    public static final StatCounter IN_255_OCTETS = new StatCounter( 6, 8, "Switch Stats In 255 Octets",
            "Total frames received with a length of between\n \t128 and 255 octets inclusive, including those with\n \terrors." );

    public static final StatCounter IN_511_OCTETS = new StatCounter( 7, 8, "Switch Stats In 511 Octets",
            "Total frames received with a length of between\n \t256 and 511 octets inclusive, including those with\n \terrors." );

    public static final StatCounter IN_1023_OCTETS = new StatCounter( 8, 8, "Switch Stats In 1023 Octets",
            "Total frames received with a length of between\n \t512 and 1023 octets inclusive, including those with\n \terrors." );

    public static final StatCounter IN_MAXSIZE_OCTETS = new StatCounter( 9, 8, "Switch Stats In Maxsize Octets",
            "Total frames received with a length of between\n \t1024 and MaxSize octets inclusive, including those\n \twith errors." );

    public static final StatCounter IN_JABBER = new StatCounter( 10, 8, "Switch Stats In Jabber",
            "Total frames received with a length of more\n \tthan MaxSize octets but with an invalid FCS." );

    /**
     * The description holds two paragraphs separated by an empty continuation line, with a space
     * and a tab after every line break; the literals joined with + form one compile-time constant
     * string.
     */
    public static final StatCounter IN_FILTERED = new StatCounter( 11, 8, "Switch Stats In Filtered",
            "If 802.1Q is disabled on this port: Total valid\n \t" + "frames received that are not forwarded to the\n \t"
                    + "destination port. Valid frames discarded due to a\n \t"
                    + "lack of buffer space are not included.\n \t" + "\n \t"
                    + "If 802.1Q is enabled on this port: Total valid\n \t"
                    + "frames received (tagged or untagged) that were\n \t"
                    + "discarded due to a unknown VID(i.e., the frame's\n \t" + "VID was not in the VTU." );

    public static final StatCounter OUT_FCS_ERRORED = new StatCounter( 12, 8, "Switch Stats Out FCS Errored",
            "Total frames transimitted with an invalid FCS." );

    public static final StatCounter OUT_64_OCTETS = new StatCounter( 13, 8, "Switch Stats Out 64 Octets",
            "The total number of frames transmitted with a\n \tlength of exactly 64 octets, including those\n \twith errors." );

    public static final StatCounter OUT_127_OCTETS = new StatCounter( 14, 8, "Switch Stats Out 127 Octets",
            "The total number of frames transmitted with a\n \tlength of between 65 and 127 octets inclusive,\n \tincluding those with errors." );

    public static final StatCounter OUT_255_OCTETS = new StatCounter( 15, 8, "Switch Stats Out 255 Octets",
            "The total number of frames transmitted with a\n \tlength of between 128 and 255 octets inclusive,\n \tincluding those with errors." );

    public static final StatCounter OUT_511_OCTETS = new StatCounter( 16, 8, "Switch Stats Out 511 Octets",
            "The total number of frames transmitted with a\n \tlength of between 256 and 511 octets inclusive,\n \tincluding those with errors." );

    public static final StatCounter OUT_1023_OCTETS = new StatCounter( 17, 8, "Switch Stats Out 1023 Octets",
            "The total number of frames transmitted with a\n \tlength of between 512 and 1023 octets inclusive,\n \tincluding those with errors." );

    public static final StatCounter OUT_MAX_OCTETS = new StatCounter( 18, 8, "Switch Stats Out Max Octets",
            "Total frames transmitted with a length of between\n \t1024 and 1522 octets inclusive, including those\n \twith errors." );

    public static final StatCounter COLLISIONS = new StatCounter( 19, 8, "Switch Stats Collisions",
            "Total number of collisions during the frame transmission." );

    /**
     * Sized to exactly the nineteen constants, so initCounters must assign every slot: an
     * unassigned slot stays null, and an index of 19 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private final StatCounter counters[] = new StatCounter[19];

    /**
     * Static fields are initialized when the class loads, before any constructor runs, so the
     * slots filled here never receive null.
     */
    public SwitchFrameCounters() {
        initCounters();
    }

    /**
     * Returns the instance's own array, not a copy, so a caller that writes into it changes what
     * later calls on this instance return.
     */
    public StatCounter[] getCounters() {
        return counters;
    }

    /**
     * Returns the constant 152, which equals nineteen counters times the 8 passed to each; it is
     * not computed from the array, so adding a counter leaves it unchanged.
     */
    public int getSize() {
        return 152;
    }

    /**
     * Keeps declaration order, with slot i holding the counter constructed with i + 1; reordering
     * these lines changes the order callers see without changing the numbers inside the counters.
     */
    private void initCounters() {
        counters[0] = BAD_OCTETS;
        counters[1] = UNDERSIZED_FRAMES;
        counters[2] = IN_FRAGMENTS;
        counters[3] = IN_64_OCTETS;
        counters[4] = IN_127_OCTETS;
        counters[5] = IN_255_OCTETS;
        counters[6] = IN_511_OCTETS;
        counters[7] = IN_1023_OCTETS;
        counters[8] = IN_MAXSIZE_OCTETS;
        counters[9] = IN_JABBER;
        counters[10] = IN_FILTERED;
        counters[11] = OUT_FCS_ERRORED;
        counters[12] = OUT_64_OCTETS;
        counters[13] = OUT_127_OCTETS;
        counters[14] = OUT_255_OCTETS;
        counters[15] = OUT_511_OCTETS;
        counters[16] = OUT_1023_OCTETS;
        counters[17] = OUT_MAX_OCTETS;
        counters[18] = COLLISIONS;
    }
}
