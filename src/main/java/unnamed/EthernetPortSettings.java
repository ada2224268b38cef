/*
 * Runs a stepped port test over a Transaction channel against a PortController. sendInitialState
 * and startTest queue the opening entries, and handleResponse passes each returned value to the
 * controller and keeps it as lastValue. beginStepping seeds four port slots from the controller
 * and sends step 1, and advanceStep sends steps 2 to 4 and then finishes. checkPacketSize compares
 * each reported port value against port 1 and lastValue, and reports 1500 on a mismatch. The
 * report for port 4 turns the port off through the controller and ends the test.
 */
package unnamed;

public class EthernetPortSettings extends BaseInstance {

	private int[] portValues;
	private int currentStep;
	private int stepIndex;
	private int maxSteps;
	private PortController portController = null;
	private int lastValue;

	public EthernetPortSettings(String name, ConfigSource source, Binding binding, PortController portController) {
		super(name, source, binding);
		portValues = new int[4];
		// The controller is required, so a null argument throws NullPointerException here, after
		// the base state and the four-slot array are already set up.
		if (portController == null) {
			throw new NullPointerException();
		}
		this.portController = portController;
	}

	public void sendInitialState(Transaction channel) {
		channel.addEntry(new IntegerVarbind(getSlot(), 619, 0));
	}
	
	public void handleResponse(Object[] args) {
		IntegerVarbind integerVarbind = (IntegerVarbind) args[0];
		try {
			portController.applyValue(integerVarbind.getValue());
			lastValue = integerVarbind.getValue();
		} catch (PortException e) {
			// When the controller rejects the value, the test ends at once, and lastValue keeps
			// its previous value.
			finishTest();
		}
	}

	public void startTest(Transaction channel) {
		setMode(2);
		currentStep = 0;
		sendCurrentStep(channel);
	}

	public void resend(Transaction channel) {
		sendCurrentStep(channel);
	}

	private void sendCurrentStep(Transaction channel) {
		
		channel.addEntry(
			new IntegerVarbind(
				getSlot(),
				610,
				currentStep
			)
		);
	}
	
	public void beginStepping(Transaction channel) {
		
		maxSteps = 4;
		stepIndex = 1;
		
		// Every slot is seeded with the controller's current reading, so sendStepValue has a value
		// for each index before checkPacketSize overwrites it.
		int currentPacketSize = portController.readValue();
		for (int i = 0; i < maxSteps; i++) {
			portValues[i] = currentPacketSize;
		}
		
		sendStepValue(channel);
	}
	
	public void advanceStep(Transaction channel) {
		stepIndex++;
		// stepIndex runs from 1 to maxSteps. With maxSteps 4, calls two to four of advanceStep
		// send steps 2, 3 and 4, and the next call finishes the test.
		if (stepIndex > maxSteps) {
			finishTest();
		} else {
			sendStepValue(channel);
		}
	}
	
	private void sendStepValue(Transaction channel) {
		IntegerVarbind integerVarbind = new IntegerVarbind(getPath(), 610, stepIndex);
		// stepIndex is 1-based, so step 1 sends portValues[0].
		integerVarbind.setValue(portValues[stepIndex - 1]);
		channel.addEntry(integerVarbind);
	}

	public void checkPacketSize(Object[] args) {
		// The same args[0] is read twice, as a BaseParameter for its descriptor index and as an
		// IntegerVarbind for its value. Indexes 1 to 4 map to array offsets 0 to 3.
		int portIndex = ((BaseParameter) args[0]).getDescriptor().getIndex();
		int portOffset = portIndex - 1;
		IntegerVarbind integerVarbind = (IntegerVarbind) args[0];
		try {
			int integer = integerVarbind.getValue();
			// Port 1 only has to stay at or below lastValue, while ports 2 to 4 must also equal
			// port 1's stored value. For example, with lastValue 1500 and port 1 at 1400, a port 2
			// value of 1500 is reported. If port 1 itself failed, later ports are compared against
			// its substituted 1500.
			if (portIndex == 1) {
				if (integer > lastValue) {
					reportMaxPacketSize(portIndex, integerVarbind.getValue(), portOffset);
				} else {
					portValues[portOffset] = integer;
				}
			} else if (integer != portValues[0] || integer > lastValue ) {
				//Fail: differs from port 1 or exceeds the last value
				reportMaxPacketSize(portIndex, integerVarbind.getValue(), portOffset);
			} else {
				//Set pass and continue
				portValues[portOffset] = integer;
			}
		} catch (Exception e) {
			//Exception occurred, indicate the error, then continue.
			reportMaxPacketSize(portIndex, integerVarbind.getValue(), portOffset);
		}
		//All ports were checked
		if (portIndex == 4) {
			// The value stored for port 1 is what gets passed as the port argument.
			portController.setPortEnabled(portValues[0], false);
			finishTest();
		}
	}
	
	private void reportMaxPacketSize(int portIndex, int integer, int portOffset) {
		// The report carries a label, the measured value and the expected maximum of 1500. The
		// slot is then overwritten with 1500 so that later comparisons use that figure.
		int max = 1500;
		report("Ethernet Port " + portIndex + " Max Packet Size", new Integer(integer).toString(), String.valueOf(max));
		portValues[portOffset] = max; 
	}
}
