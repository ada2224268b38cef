/*
 * Holds the settings of one port as a mutable value object. Setters validate their input,
 * rejecting null for mode, flow control, data bits, handshake and protocol and rejecting
 * out-of-range numbers. The constructor fills every field with a default that passes those checks.
 * equals and hashCode cover the same thirteen fields, so equal objects hash alike, and clone
 * copies each field back through its setter.
 */
package unnamed;

public final class PortSettings implements Cloneable {
    private int flags;
    private String label;
    private Style mode;
    private Range flowControl;
    private Unit dataBits;
    private MdiMode handshake;
    private int stopBits;
    private Mode protocol;
    private boolean autoDetect;
    private boolean ignoreFlag;
    private boolean enabled;
    private String prompt;
    private int baudRate;
    
    /**
     * Defaults: no mode, stop bits 1, enabled true, and baud rate 64, which is the lowest value
     * setBaudRate accepts. Label and prompt start as empty strings.
     */
    public PortSettings() {
        this.flags = 0;
        this.label = "";
        this.mode = Style.NONE;
        this.flowControl = Range.DEFAULT;
        this.dataBits = Unit.DEFAULT;
        this.handshake = MdiMode.AUTO;
        this.stopBits = 1;
        this.protocol = Mode.DEFAULT;
        this.autoDetect = false;
        this.ignoreFlag = false;
        this.enabled = true;
        this.prompt = "";
        this.baudRate = 64;
    }
    
    /**
     * No range check; any int is stored, and it takes part in equals and hashCode.
     */
    public void setFlags(final int flags) {
        this.flags = flags;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    /**
     * The same limit that setLabel enforces: a label of 60 characters is accepted, and one of 61
     * throws.
     */
    public static int getMaxLabelLength() {
        return 60;
    }
    
    /**
     * Throws ValueTooLongException above 60 characters. A null label fails on the length call with
     * a NullPointerException.
     */
    public void setLabel(final String label) {
        if (label.length() > 60) {
            throw new ValueTooLongException();
        }
        this.label = label;
    }
    
    public Style getMode() {
        return this.mode;
    }
    
    public void setMode(final Style style) {
        if (style == null) {
            throw new NullPointerException();
        }
        this.mode = style;
    }
    
    /**
     * False only while mode is Style.NONE, which is the constructor default.
     */
    public boolean hasMode() {
        return this.mode != Style.NONE;
    }
    
    public Unit getDataBits() {
        return this.dataBits;
    }
    
    public void setDataBits(final Unit dataBits) {
        if (dataBits == null) {
            throw new NullPointerException();
        }
        this.dataBits = dataBits;
    }
    
    public Range getFlowControl() {
        return this.flowControl;
    }
    
    public void setFlowControl(final Range flowControl) {
        if (flowControl == null) {
            throw new NullPointerException();
        }
        this.flowControl = flowControl;
    }
    
    public MdiMode getHandshake() {
        return this.handshake;
    }
    
    public void setHandshake(final MdiMode handshake) {
        if (handshake == null) {
            throw new NullPointerException();
        }
        this.handshake = handshake;
    }
    
    public boolean isAutoDetect() {
        return this.autoDetect;
    }
    
    public void setAutoDetect(final boolean autoDetect) {
        this.autoDetect = autoDetect;
    }
    
    public int getStopBits() {
        return this.stopBits;
    }
    
    /**
     * Accepts 1 to 4 inclusive; 0, negatives and 5 or more throw IllegalArgumentException.
     */
    public void setStopBits(final int stopBits) {
        if (stopBits <= 0 || stopBits > 4) {
            throw new IllegalArgumentException();
        }
        this.stopBits = stopBits;
    }
    
    public Mode getProtocol() {
        return this.protocol;
    }
    
    public void setProtocol(final Mode protocol) {
        if (protocol == null) {
            throw new NullPointerException();
        }
        this.protocol = protocol;
    }
    
    public void setIgnoreFlag(final boolean ignoreFlag) {
        this.ignoreFlag = ignoreFlag;
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public void setPrompt(final String prompt) {
        this.prompt = prompt;
    }
    
    public int getBaudRate() {
        return this.baudRate;
    }
    
    /**
     * Accepts 64 to 9600 inclusive; for example, 9600 is stored, while 9601 and 63 throw
     * IllegalArgumentException.
     */
    public void setBaudRate(final int baudRate) {
        if (baudRate < 64 || baudRate > 9600) {
            throw new IllegalArgumentException();
        }
        this.baudRate = baudRate;
    }
    
    /**
     * Compares the primitives first and then the object fields with their own equals, returning
     * false at the first difference. Every field that hashCode uses is compared here.
     */
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PortSettings)) {
            return false;
        }
        final PortSettings portSettings = (PortSettings)o;
        if (this.ignoreFlag != portSettings.ignoreFlag) {
            return false;
        }
        if (this.autoDetect != portSettings.autoDetect) {
            return false;
        }
        if (this.flags != portSettings.flags) {
            return false;
        }
        if (this.baudRate != portSettings.baudRate) {
            return false;
        }
        if (this.stopBits != portSettings.stopBits) {
            return false;
        }
        if (this.enabled != portSettings.enabled) {
            return false;
        }
        if (!this.dataBits.equals(portSettings.dataBits)) {
            return false;
        }
        if (!this.handshake.equals(portSettings.handshake)) {
            return false;
        }
        if (!this.label.equals(portSettings.label)) {
            return false;
        }
        if (!this.protocol.equals(portSettings.protocol)) {
            return false;
        }
        if (!this.flowControl.equals(portSettings.flowControl)) {
            return false;
        }
        if (!this.mode.equals(portSettings.mode)) {
            return false;
        }
        if (!this.prompt.equals(portSettings.prompt)) {
            return false;
        }
        return true;
    }
    
    /**
     * Folds each field into a running value, multiplying by 29 before adding the next one, in
     * declaration order. With flags 2, the first step gives 29 * 2 = 58 plus the label's hash;
     * booleans contribute 1 or 0.
     */
    public int hashCode() {
        int n = this.flags;
        n = 29 * n + this.label.hashCode();
        n = 29 * n + this.mode.hashCode();
        n = 29 * n + this.flowControl.hashCode();
        n = 29 * n + this.dataBits.hashCode();
        n = 29 * n + this.handshake.hashCode();
        n = 29 * n + this.stopBits;
        n = 29 * n + this.protocol.hashCode();
        n = 29 * n + (this.autoDetect ? 1 : 0);
        n = 29 * n + (this.ignoreFlag ? 1 : 0);
        n = 29 * n + (this.enabled ? 1 : 0);
        n = 29 * n + this.prompt.hashCode();
        n = 29 * n + this.baudRate;
        return n;
    }
    
    /**
     * super.clone already copies every field shallowly. Re-setting the fields through the setters
     * repeats their validation, so any value a setter rejects makes clone throw. Object-typed
     * values end up shared between the copy and the original.
     */
    public Object clone() throws CloneNotSupportedException {
        final PortSettings portSettings = (PortSettings)super.clone();
        portSettings.setFlags(this.flags);
        portSettings.setLabel(this.label);
        portSettings.setMode(this.mode);
        portSettings.setFlowControl(this.flowControl);
        portSettings.setDataBits(this.dataBits);
        portSettings.setHandshake(this.handshake);
        portSettings.setAutoDetect(this.autoDetect);
        portSettings.setProtocol(this.protocol);
        portSettings.setStopBits(this.stopBits);
        portSettings.setIgnoreFlag(this.ignoreFlag);
        portSettings.setEnabled(this.enabled);
        portSettings.setPrompt(this.prompt);
        portSettings.setBaudRate(this.baudRate);
        return portSettings;
    }
}
