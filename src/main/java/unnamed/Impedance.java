/*
 * A closed set of four impedances, each a label with its code 0 to 3; the private constructor
 * stops any other value from being made.
 */
package unnamed;

/**
 * The line impedance of a tributary.
 */
public final class Impedance extends CodedEnum {
    public static final Impedance NONE = new Impedance("None", 0);
    public static final Impedance OHM_75 = new Impedance("75 Ohm", 1);
    public static final Impedance OHM_100 = new Impedance("100 Ohm", 2);
    public static final Impedance OHM_120 = new Impedance("120 Ohm", 3);

    private Impedance(String label, int code) {
        super(label, code);
    }
}
