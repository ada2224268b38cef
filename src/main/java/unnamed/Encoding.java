/*
 * Four fixed instances pair a display label with a numeric code through CodedEnum; the private
 * constructor keeps the set closed.
 */
package unnamed;

/**
 * The line code of a tributary.
 */
public final class Encoding extends CodedEnum {
    public static final Encoding NONE = new Encoding("None", 0);
    public static final Encoding HDB3 = new Encoding("HDB3", 1);
    public static final Encoding AMI = new Encoding("AMI", 2);
    public static final Encoding B8ZS = new Encoding("B8ZS", 3);

    private Encoding(String label, int code) {
        super(label, code);
    }
}
