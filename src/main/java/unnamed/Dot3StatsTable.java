package unnamed;

/**
 * The counters are static, so every instance's array refers to the same ten shared objects; only
 * the array itself belongs to the instance.
 */
public class Dot3StatsTable {

	// Creating all counters available of table to
	// facilitate access (since obviously table
	// structure declared here will be static):

	private final Dot3Counter[] counters;

	public static final Dot3Counter inPauseFrames;

	public static final Dot3Counter fcsErrors;

	public static final Dot3Counter alignmentErrors;

	public static final Dot3Counter framesTooLong;

	public static final Dot3Counter outPauseFrames;

	public static final Dot3Counter lateCollisions;

	public static final Dot3Counter excessiveCollisions;

	public static final Dot3Counter multipleCollisionFrames;

	public static final Dot3Counter singleCollisionFrames;

	public static final Dot3Counter deferredTransmissions;

	static {

		// Instantiating class constants:

		int index = 1;

		// Ids come from the post-increment in declaration order, so this counter gets 1 and
		// deferredTransmissions gets 10; moving a declaration renumbers every counter after it.
		inPauseFrames = new Dot3Counter(index++, 8, "Dot 3 In Pause Frames",
				"Number of valid pause frames received.");

		fcsErrors = new Dot3Counter(index++, 8, "Dot 3 Stats FCS Errors",
				"A count of frames received on a particular\n \t"
						+ "interface that are an integral number of octets\n \t"
						+ "in length but do not pass the FCS check.");

		alignmentErrors = new Dot3Counter(index++, 8,
				"Dot 3 Stats Alignment Errors",
				"A count of frames received on a particular\n \t"
						+ "interface that are not an integral number of\n \t"
						+ "octets in length and do not pass the FCS check.");

		framesTooLong = new Dot3Counter(index++, 8,
				"Dot 3 Stats Frames Too Long", "A count of frames received on"
						+ " a particular\n \tinterface that exceed the"
						+ " maximum permitted\n \tframe size.");

		outPauseFrames = new Dot3Counter(index++, 8, "Dot 3 Out Pause Frames",
				"Number of pause frames transmitted.");

		lateCollisions = new Dot3Counter(index++, 8,
				"Dot 3 Stats Late Collisions",
				"The number of times that a collision is\n \t"
						+ "detected on a particular interface later than\n \t"
						+ "one slotTime into the transmission of a packet.");

		excessiveCollisions = new Dot3Counter(index++, 8,
				"Dot 3 Stats Excessive Collisions",
				"A count of frames for which transmission on a\n \t"
						+ "particular interface fails due to excessive\n \t"
						+ "collisions.");

		multipleCollisionFrames = new Dot3Counter(index++, 8,
				"Dot 3 Stats Multiple Collision Frames",
				"A count of successfully transmitted frames on\n \t"
						+ "a particular interface for which transmission\n \t"
						+ "is inhibited by more than one collision.");

		singleCollisionFrames = new Dot3Counter(index++, 8,
				"Dot 3 Stats Single Collision Frames",
				"A count of successfully transmitted frames on\n"
						+ " \ta particular interface for which transmission\n"
						+ " \tis inhibited by exactly one collision.");

		deferredTransmissions = new Dot3Counter(index++, 8,
				"Dot 3 Stats Deferred Transmissions",
				"A count of frames for which the first\n \t"
						+ "transmission attempt on a particular interface\n \t"
						+ "is delayed because the medium is busy.");
	}

	/**
	 * Constructs new Dot3StatsTable object.
	 */
	public Dot3StatsTable() {

		// The length must equal the number of constants stored by initCounters; a smaller array
		// throws ArrayIndexOutOfBoundsException there, a larger one leaves null slots.
		counters = new Dot3Counter[10];

		// Inserting class constant counters to local
		// array of counters:

		initCounters();
	}

	/**
	 * Gets all available counters of this table.
	 * 
	 * @return array of counters.
	 */
	public Dot3Counter[] getCounters() {

		// The array itself is returned, so a caller writing into it changes what this table
		// returns afterwards.
		return counters;
	}

	/**
	 * Gets the fixed value this table reports.
	 * 
	 * @return always 72.
	 */
	public int getCounterCount() {

		// The count is fixed and does not follow the length of counters, which is 10.
		return 72;
	}

	/**
	 * Inserts every counter declared in class constants
	 * to local counters array. Number's of counters and
	 * ids are hard coded here.
	 */
	private void initCounters() {

		// Inserting from id 1 to 10:

		counters[0] = inPauseFrames;

		// Slots follow the id order of the static block: slot i holds the counter with id i + 1.
		counters[1] = fcsErrors;

		counters[2] = alignmentErrors;

		counters[3] = framesTooLong;

		counters[4] = outPauseFrames;

		counters[5] = lateCollisions;

		counters[6] = excessiveCollisions;

		counters[7] = multipleCollisionFrames;

		counters[8] = singleCollisionFrames;

		counters[9] = deferredTransmissions;
	}
}
