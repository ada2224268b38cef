/*
 * Runs a two-row exchange that sends a packet size for ports 1 and 2 and checks the replies
 * against the port status. start and refresh queue a step entry at instance 0. startRows seeds
 * both ports with the current size and queues port 1, and nextRow queues port 2, then finishes.
 * apply checks each reply, and port 2's reply writes port 1's size back and finishes.
 */
package unnamed;

/** 
 * Sends the desired packet size to both Ethernet ports and checks
 * the sizes they report back against the port status.
 */
public class EthernetPortTest extends BaseInstance {
    //===========================================================
    // Fields
    private int[] portSizes = new int[2];
    private int step;
    /**
     * 1-based port number; addCurrentField reads portSizes[current - 1], and nextRow stops before
     * it passes total.
     */
    private int current;
    private int total;
    private PortStatus rateSource = null;

    public EthernetPortTest(String name, ConfigSource config, Binding binding, PortStatus port) {
        super(name, config, binding);

        if (port == null) {
            throw new NullPointerException();
        }
        rateSource = port;
    }

    public void start(Transaction transaction) {
        setState(GET);
        step = 0;
        addStepField(transaction);
    }

    public void refresh(Transaction transaction) {
        addStepField(transaction);
    }

    public void startRows(Transaction transaction) {
        total = 2;
        current = 1;

        // The current packet size seeds both entries, so each row carries it until a reply
        // replaces it.
        int portCount = rateSource.getPortState();

        for (int i = 0; i < total; i++) {
            portSizes[i] = portCount;
        }

        addCurrentField(transaction);
    }

    public void nextRow(Transaction transaction) {
        current++;
        // After port 2, current becomes 3 and the exchange finishes without queuing another entry.
        if (current > total) {
            finish();
            return;
        }
        addCurrentField(transaction);
    }

    public void apply(Object[] values) {
        // port 1 may report any size up to the maximum, port 2 must
        // match port 1; anything else falls back to 1500.
        int portNumber = ((BaseParameter) values[0]).getInstance().intValue();
        if (portNumber == 0) {
            // the reply to the step field carries no port
            return;
        }
        int i = portNumber - 1;

        IntegerVarbind varbind = (IntegerVarbind) values[0];
        int size;
        // Each reply must not exceed rateSource.getPortCount().
        int maxSize = rateSource.getPortCount();

        try {
            size = varbind.getValue();

            // Port 1 only needs to be within the maximum; port 2 must also equal portSizes[0],
            // which holds port 1's accepted size, or 1500 after an error.
            if (portNumber == 1) {
                if (size > maxSize) {
                    setPacketSizeError(portNumber, varbind, i);
                } else {
                    portSizes[i] = size;
                }
            } else if ((size == portSizes[0]) && (size <= maxSize)) {
                portSizes[i] = size;
            } else {
                setPacketSizeError(portNumber, varbind, i);
            }
        } catch (Exception e) {
            setPacketSizeError(portNumber, varbind, i);
        }

        // Example: with a maximum of 9600, port 1 reports 9000 and port 2 reports 8000; port 2 is
        // reset to 1500, and 9000 goes to setPortEnabled with false.
        if (portNumber == 2) {
            rateSource.setPortEnabled(portSizes[0], false);
            finish();
        }
    }

    //===========================================================
    // Helper methods
    private void addCurrentField(Transaction transaction) {
        IntegerVarbind sizeField = 
            new IntegerVarbind(getTarget(), 613, current);
        sizeField.setValue(portSizes[current - 1]);
        transaction.addEntry(sizeField);
    }

    private void addStepField(Transaction transaction) {
        transaction.addEntry(new IntegerVarbind(getTarget(), 613, step));
    }

    private void setPacketSizeError(int port, IntegerVarbind var, int index) {
        int DEFAULT_VALUE = 1500;
        reportInvalidValue("Ethernet Port " + port + " Max Packet Size", 
                       new Integer(var.getValue()).toString(),
                       String.valueOf(DEFAULT_VALUE));
        portSizes[index] = DEFAULT_VALUE;
    }
}
