package unnamed;

/**
 * The settings of one tributary, kept by the terminal at the tributary's id: commissioned
 * (COMMISSIONED_OID, 1 or 0), name, impedance and encoding codes, line length in feet, and the
 * line status (read only).
 */
public class TributaryConfig extends TerminalModel {
    static final int COMMISSIONED_OID = 702, NAME_OID = 703, IMPEDANCE_OID = 704, ENCODING_OID = 705,
        LENGTH_OID = 706, STATUS_OID = 707;
    private final int id;

    public TributaryConfig(int id) {
        super(new BaseParameter[] {new IntegerVarbind(Destination.LOCAL, COMMISSIONED_OID, id),
            new OctetStringVarbind(Destination.LOCAL, NAME_OID, id), new IntegerVarbind(Destination.LOCAL, IMPEDANCE_OID, id),
            new IntegerVarbind(Destination.LOCAL, ENCODING_OID, id), new IntegerVarbind(Destination.LOCAL, LENGTH_OID, id),
            new IntegerVarbind(Destination.LOCAL, STATUS_OID, id)});
        this.id = id;
    }

    public static int maxNameLength() {
        return 32;
    }

    public int getId() {
        return id;
    }

    public boolean isCommissioned() {
        return getValue(0) != 0;
    }

    public void setCommissioned(boolean commissioned) {
        setValue(0, commissioned ? 1 : 0);
    }

    public String getName() {
        return getText(1);
    }

    public void setName(String name) {
        setText(1, name);
    }

    /** Impedance.NONE for a code the terminal should not hold; the rules then correct it. */
    public Impedance getImpedance() {
        try {
            return (Impedance) CodedEnum.fromCode(Impedance.class, getValue(2));
        } catch (IllegalArgumentException e) {
            return Impedance.NONE;
        }
    }

    public void setImpedance(Impedance impedance) {
        setValue(2, impedance.getCode());
    }

    public Encoding getEncoding() {
        try {
            return (Encoding) CodedEnum.fromCode(Encoding.class, getValue(3));
        } catch (IllegalArgumentException e) {
            return Encoding.NONE;
        }
    }

    public void setEncoding(Encoding encoding) {
        setValue(3, encoding.getCode());
    }

    public long getLineLength() {
        return getValue(4);
    }

    public void setLineLength(long length) {
        setValue(4, (int) length);
    }

    public int getStatus() {
        return getValue(5);
    }
}
