/*
 * Holds an IPv4 address and UDP port, built from six raw bytes, a six-field dotted string, or an
 * address object with a port number. Each constructor fills both the combined values (address and
 * port) and the six per-byte fields. toBytes reads only the per-byte fields, so both views must be
 * set together. The port is always combined as high*256 + low.
 */
package unnamed;

public class IpPortAddress {

	private SavedState address;
	private int port;
	private int octet0;
	private int octet1;
	private int octet2;
	private int octet3;
	private int portHigh;
	private int portLow;

	/**
	 * Expects at least six bytes: four address bytes, then the port high and low bytes; fewer
	 * bytes throw an index exception. For example, bytes 10,0,0,1,0,162 give port 0*256+162 = 162.
	 */
	public IpPortAddress(OctetStringVarbind varbind) {
		int[] ipPort = fromBytes(varbind.getBytes());
		int[] octets = {ipPort[0], ipPort[1], ipPort[2], ipPort[3]};
		this.address = new SavedState(octets);
		this.port = combinePort(ipPort[4], ipPort[5]);
	}

	public IpPortAddress(String address) {
		int[] ipPort = fromDotString(address);
		int[] octets = {ipPort[0], ipPort[1], ipPort[2], ipPort[3]};
		this.address = new SavedState(octets);
		this.port = combinePort(ipPort[4], ipPort[5]);
	}

	public IpPortAddress(SavedState ipAddress, int udpPort) {
		this.address = copyAddress(ipAddress);
		this.port = splitPort(udpPort);
	}

	/**
	 * Example: 5000 gives high 19 and low 136, because 19*256 = 4864 and 5000 - 4864 = 136.
	 */
	private int splitPort(int udpPort) {
		if(udpPort < 256) {
			this.portHigh = 0;
			this.portLow = udpPort;
		} else {
			this.portHigh = udpPort/256;
			this.portLow = udpPort - portHigh*256;
		}
		return udpPort;
	}

	/**
	 * Builds a new SavedState from the given octets and mirrors its first four into the per-byte
	 * fields that toBytes reads.
	 */
	private SavedState copyAddress(SavedState ipAddress) {
		SavedState copy = new SavedState(ipAddress.getOctets());

		int[] octets = copy.getOctets();
		this.octet0 = octets[0];
		this.octet1 = octets[1];
		this.octet2 = octets[2];
		this.octet3 = octets[3];
		return copy;
	}

	public SavedState getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	private int combinePort(int high, int low) {
		return high*256 + low;
	}

	private int[] fromBytes(byte[] netData) {
		int[] octets = new int[netData.length];
		for (int i = 0; i < octets.length; i++){
			octets[i] = unsigned(netData[i]);
		}

		octet0 = octets[0];
		octet1 = octets[1];
		octet2 = octets[2];
		octet3 = octets[3];
		portHigh = octets[4];
		portLow = octets[5];
		return octets;
	}

	/**
	 * Masks to 0..255, so the byte -56 reads as 200.
	 */
	private int unsigned(byte b){
		return b & 0xFF;
	}

	/**
	 * Splits at each dot and parses each field as a decimal number. An empty or non-numeric field
	 * becomes an IllegalArgumentException. The loop stops once six fields have been taken before
	 * dots, so extra fields fail the count check below.
	 */
	private int[] fromDotString(String dotString) {
		if (dotString == null) {
			throw new NullPointerException("Dot string cannot be null!");
		}

		int[] octets = {0, 0, 0, 0, 0, 0};
		int octetIndex = 0;
		try {
			for (int fromIndex = 0; ;) {
				int i = dotString.indexOf('.', fromIndex);
				if (i == -1) {
					octets[octetIndex] = Integer.parseInt(dotString.substring(fromIndex, dotString.length()));
					break;
				}

				octets[octetIndex] = Integer.parseInt(dotString.substring(fromIndex, i));
				octetIndex++;
				fromIndex = i + 1;
				if (octetIndex >= 6) {
					break;
				}
			}
		} catch (NumberFormatException ex) {
			throw new IllegalArgumentException(new StringBuffer().append("Bad format found in dot string. ").append(dotString).toString());
		}

		// Five dots mean six fields: for "0.0.0.0.0.162" the last field is parsed without a dot,
		// leaving octetIndex at 5.
		if(octetIndex != 5){
			throw new IllegalArgumentException("There must be six octets!");
		}

		octet0 = octets[0];
		octet1 = octets[1];
		octet2 = octets[2];
		octet3 = octets[3];
		portHigh = octets[4];
		portLow = octets[5];
		return octets;
	}

	public String toString(){
		return new StringBuffer().append(address.toString()).append(" ").append(String.valueOf(port)).toString();
	}

	public boolean isUnspecified(){
		return this.address.equals(new SavedState("0.0.0.0"));
	}

	/**
	 * Always yields six bytes, taken from the per-byte fields. The cast wraps values above 127, so
	 * 200 becomes -56.
	 */
	public byte[] toBytes(){
		int[] octets = getOctets();
		byte[] netData = new byte[octets.length];
		for (int i = 0; i < netData.length; i++) {
		    netData[i] = toSignedByte(octets[i]);
		}

		return netData;
	}

	private int[] getOctets(){
		int[] octets = new int[6];
		octets[0] = octet0;
		octets[1] = octet1;
		octets[2] = octet2;
		octets[3] = octet3;
		octets[4] = portHigh;
		octets[5] = portLow;
		return octets;
	}

	private byte toSignedByte(int value) {
		return (byte)value;
	}
}
