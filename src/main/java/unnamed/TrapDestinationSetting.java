/*
 * Reads and writes trap destination rows against a target through transactions. To read, start
 * resets the destinations and queues six queries for one row. apply then parses each result,
 * falling back to defaults and reporting invalid values, and adds the destination unless its
 * address is 0.0.0.0. To write, startRows snapshots the destinations into an array of the maximum
 * size, padded with default entries. sendRow queues six set entries for currentRow, and nextRow
 * advances until currentRow passes the maximum, then finishes. The six codes must keep the same
 * order in sendRowQueries, applyRow and sendRow.
 */
package unnamed;

public class TrapDestinationSetting extends BaseInstance {

	private TrapDestinations destinations;
	/**
	 * The working copy built by startRows, whose length equals getMaxDestinations(). sendRow
	 * indexes it with currentRow - 1.
	 */
	private TrapDestination[] rows;
	/**
	 * The destinations as they were when loadRows ran; they fill the front of rows.
	 */
	private TrapDestination[] savedRows;
	/**
	 * The instance used by sendRowQueries, set only in start; the local rowIndex in apply and
	 * applyRow shadows it.
	 */
	private int rowIndex;
	/**
	 * The 1-based row being written: it is the varbind instance, and currentRow - 1 is the array
	 * index.
	 */
	private int currentRow;

	public TrapDestinationSetting(
		String title,
		ConfigSource configSource,
		Binding binding,
		TrapDestinations destinations) {

		super(
			title,
			configSource,
			binding);

		Checks.checkNotNull(destinations);
		this.destinations = destinations;

	}

	/**
	 * The reset must come before any results arrive, because applyRow only adds destinations.
	 */
	public void start(Transaction transaction) {
		setState(GET);
		this.rowIndex = 0;
		// initialize the config
		this.destinations.reset();

		sendRowQueries(transaction);
	}



	/**
	 * Result positions in applyRow follow this order: 78 suspend, 75 address and port, 76
	 * heartbeat, 77 TX limit, 79 notify, 604 mode.
	 */
	private void sendRowQueries(Transaction transaction) {
		// send a query for each value of the destination
		transaction.addEntry(
			new IntegerVarbind(
				this.getTarget(),
				78, rowIndex));

		transaction.addEntry(
			new OctetStringVarbind(
				this.getTarget(),
				75, rowIndex));

		transaction.addEntry(
			new IntegerVarbind(
				this.getTarget(),
				76,	rowIndex));

		transaction.addEntry(
			new IntegerVarbind(
				this.getTarget(),
				77, rowIndex));

		transaction.addEntry(
			new IntegerVarbind(
				this.getTarget(),
				79, rowIndex));

		transaction.addEntry(
			new IntegerVarbind(
				this.getTarget(),
				604, rowIndex));

	}

	/**
	 * The row is taken from the instance of the first result, not from the rowIndex field.
	 */
	public void apply(Object[] queryResults) {
		// get the row index of this trap destination
		int rowIndex = getRowIndex((BaseParameter)queryResults[0]);
		this.applyRow(rowIndex, queryResults);
	}

	private void applyRow(int rowIndex, Object[] queryResults) {
		// extract all the parameters for this destination
		// from the query results
		boolean status = parseSuspend(queryResults[0], rowIndex);

		IpPortAddress address =
			parseAddress(queryResults[1], rowIndex);
		int heartbeat =
			parseHeartBeat(queryResults[2], rowIndex);
		int txLimit =
			parseTxMinuteLimit(queryResults[3], rowIndex);
		boolean notify =
			parseEventChangeNotify(queryResults[4], rowIndex);
		OperationMode operationMode =
			parseOperationMode(queryResults[5], rowIndex);

		// Accepts indices up to the maximum inclusive: with a maximum of 4, rows 0 to 4 pass and
		// row 5 throws.
		if (rowIndex < this.destinations.getMaxDestinations() + 1) {
			// do not save the destination if the location is unspecified
			if (!address.isUnspecified()) {
				this.destinations.add(
					new TrapDestination(
						address.getAddress(),
						address.getPort(),
						heartbeat,
						txLimit,
						status,
						notify,
						operationMode),
					false);
			}
		} else {
			throw new IllegalStateException(
				new StringBuffer().append("Row Index is greater ")
				.append("then Maximum Trap Destinationd of ")
				.append(String.valueOf(this.destinations.getMaxDestinations())).toString());
		}

	}

	/**
	 * An unsupported code falls back to DEFAULT, and the fallback is reported.
	 */
	private OperationMode parseOperationMode(
		Object queryResult, int rowIndex) {

		IntegerVarbind varbind = (IntegerVarbind)queryResult;
		OperationMode reply;
		try {
			int value = varbind.getValue();
			reply = OperationMode.fromCode(value);
		} catch (Exception e) {
			OperationMode defaultType = OperationMode.DEFAULT;
			reportInvalidValue(
			 new StringBuffer().append("Trap Destination ").append(rowIndex)
			 .append(" Operation Mode").toString(),
			 new StringBuffer().append("Value not supported (")
			 .append(varbind.getValue()).append(")").toString(),
			 new StringBuffer().append("").append(defaultType).toString());
			reply = defaultType;
		}

		return reply;
	}

	/**
	 * Only 0 is accepted; any other value, such as 30, becomes 0 and is reported.
	 */
	private int parseHeartBeat(Object queryResult, int rowIndex) {
		IntegerVarbind varbind = (IntegerVarbind)queryResult;
		int reply;
		try {
			int value = varbind.getValue();

			if(value != 0){
				reply = 0;
				reportInvalidValue(
					new StringBuffer().append("Trap Destination ").append(rowIndex)
					.append(" Heart Beat").toString(),
					new StringBuffer().append("Value not supported (")
					.append(varbind.getValue()).append(")").toString(),
					new StringBuffer().append("").append(reply).toString());
			}else{
				reply = value;
			}
		} catch (Exception e) {
			reply = 0;
			reportInvalidValue(
				new StringBuffer().append("Trap Destination ").append(rowIndex)
				.append(" Heart Beat").toString(),
				new StringBuffer().append("Unknown (")
				.append(varbind.getValue()).append(")").toString(),
				new StringBuffer().append("").append(reply).toString());
		}

		return reply;
	}

	/**
	 * Values at or below the maximum pass unchanged, while larger values are clamped and reported.
	 * With a maximum of 10, a value of 25 gives 10. A failed read gives 0.
	 */
	private int parseTxMinuteLimit(Object queryResult, int rowIndex) {
		IntegerVarbind varbind = (IntegerVarbind)queryResult;
		int reply;
		try {
			int value = varbind.getValue();
			if(value <= this.destinations.getMaxTrapsPerMinute()){
				reply = value;
			}else{
				reply = this.destinations.getMaxTrapsPerMinute();
				reportInvalidValue(
					new StringBuffer().append("Trap Destination ").append(rowIndex)
					.append(" TX Minute Limit").toString(),
					new StringBuffer().append("Value not supported (")
					.append(varbind.getValue()).append(")").toString(),
					new StringBuffer().append("").append(reply).toString());
			}
		} catch (Exception e) {
			reply = 0;
			reportInvalidValue(
				new StringBuffer().append("Trap Destination ").append(rowIndex)
				.append(" TX Minute Limit").toString(),
				new StringBuffer().append("Unknown (")
				.append(varbind.getValue()).append(")").toString(),
				new StringBuffer().append("").append(reply).toString());
		}

		return reply;
	}

	/**
	 * Every branch returns true: a false reading or a failed read is reported, with true as the
	 * value used.
	 */
	private boolean parseEventChangeNotify(Object queryResult, int rowIndex) {
		IntegerVarbind varbind = (IntegerVarbind)queryResult;
		boolean reply;
		try {
			int value = varbind.getValue();
			if(BinaryCodec.toTruthValue(value)){
				reply = true;
			}else{
				reply = true;
				reportInvalidValue(
					new StringBuffer().append("Trap Destination ").append(rowIndex)
					.append(" Event Change Notify").toString(),
					"Value not supported (false)",
					new StringBuffer().append("").append(reply).toString());
			}
		} catch (Exception e) {
			reply = true;
			reportInvalidValue(
				new StringBuffer().append("Trap Destination ").append(rowIndex)
				.append(" Event Change Notify").toString(),
				new StringBuffer().append("Unknown (")
				.append(varbind.getValue()).append(")").toString(),
				new StringBuffer().append("").append(reply).toString());
		}

		return reply;
	}

	/**
	 * A failed read gives false, meaning not suspended, and is reported.
	 */
	private boolean parseSuspend(Object queryResult, int rowIndex) {

		IntegerVarbind varbind = (IntegerVarbind)queryResult;
		boolean reply;
		try {
			int value = varbind.getValue();
			reply = BinaryCodec.toTruthValue(value);
		} catch (Exception e) {
			reply = false;
			reportInvalidValue(
				new StringBuffer().append("Trap Destination ").append(rowIndex)
				.append(" Suspend").toString(),
				new StringBuffer().append("Unknown (")
				.append(varbind.getValue()).append(")").toString(),
				new StringBuffer().append("").append(reply).toString());

		}
		return reply;
	}

	private IpPortAddress parseAddress(Object queryResult, int rowIndex) {
		OctetStringVarbind varbind = (OctetStringVarbind)queryResult;

		IpPortAddress reply;
		try {
			reply = new IpPortAddress(varbind);
		} catch (Exception e) {
			reply = new IpPortAddress("0.0.0.0.0.162");

			reportInvalidValue(
				new StringBuffer().append("IP Address and UDP port ").append(rowIndex)
				.append(" IP Address and UDP port").toString(),
				new StringBuffer().append("Unknown (")
				.append(varbind.toString()).append(")").toString(),
				reply.toString());

		}
		return reply;
	}

	/**
	 * The table instance carried by the parameter serves as the row number.
	 */
	private int getRowIndex(BaseParameter parameter) {
		// return the row index of the trap destination
		return parameter.getInstance().intValue();
	}

	/**
	 * Write instances are 1-based: array index 0 is sent as instance 1.
	 */
	public void startRows(Transaction transaction) {
		// start at the top
		this.currentRow = 1;

		// load the rows into a local area for modification
		this.rows = loadRows();

		// send the first row into the transaction
		this.sendRow(transaction);
	}

	private TrapDestination[] loadRows() {

		int totalRows = this.destinations.getMaxDestinations();
		this.savedRows = this.destinations.getDestinations();

		TrapDestination[] destinationList = new TrapDestination[totalRows];


		for (int i = 0; i < totalRows; i++) {

			if (i < this.savedRows.length) {
				destinationList[i] = this.savedRows[i];
			} else {
				destinationList[i] = new TrapDestination(
					new SavedState("0.0.0.0"), 162, 0, 10, true, true, OperationMode.DEFAULT);
			}

		}

		if (destinationList.length == totalRows) {
			return destinationList;
		}

		throw new IllegalStateException(
			new StringBuffer().append("Trap Destination Count must equal ")
			.append(String.valueOf(totalRows)).append(", not ")
			.append(destinationList.length).toString());

	}

	/**
	 * Queues the six set entries for one row, using the same codes and order as sendRowQueries.
	 */
	private void sendRow(Transaction transaction) {
		TrapDestination destination =
			this.rows[this.currentRow - 1];

		IntegerVarbind rowStatus = new IntegerVarbind(
				this.getTarget(),
				78,
				this.currentRow);
		int status = BinaryCodec.fromTruthValue(destination.isSuspended());
		rowStatus.setValue(status);
		transaction.addEntry(rowStatus);

		// Packs the address and port into six bytes; port 162 becomes the bytes 0,162.
		IpPortAddress ipPortAddress = new IpPortAddress(destination.getAddress(), destination.getPort());
		OctetStringVarbind ipAddress = new OctetStringVarbind(
				this.getTarget(),
				75,
				this.currentRow);

		ipAddress.setBytes(ipPortAddress.toBytes());
		transaction.addEntry(ipAddress);

		IntegerVarbind heartBeat = new IntegerVarbind(
				this.getTarget(),
				76,
				this.currentRow);
		heartBeat.setValue(destination.getHeartbeat());
		transaction.addEntry(heartBeat);

		IntegerVarbind txMinuteLimit = new IntegerVarbind(
				this.getTarget(),
				77,
				this.currentRow);
		txMinuteLimit.setValue(destination.getTxMinuteLimit());
		transaction.addEntry(txMinuteLimit);

		IntegerVarbind notify = new IntegerVarbind(
				this.getTarget(),
				79,
				this.currentRow);
		notify.setValue(BinaryCodec.fromTruthValue(destination.isNotifyEnabled()));
		transaction.addEntry(notify);

		IntegerVarbind operationMode = new IntegerVarbind(
				this.getTarget(),
				604,
				this.currentRow);
		operationMode.setValue(destination.getOperationMode().getCode());
		transaction.addEntry(operationMode);

	}

	/**
	 * Called after each row. With a maximum of 4, startRows sends row 1, the next three calls send
	 * rows 2 to 4, and the fourth call finishes.
	 */
	public void nextRow(Transaction transaction) {
			this.currentRow++;
			if (this.currentRow <= this.destinations.getMaxDestinations()) {
				this.sendRow(transaction);
			} else {
				this.finish();
			}
	}


}
