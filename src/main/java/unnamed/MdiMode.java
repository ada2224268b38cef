/*
 * Defines the three wiring modes as fixed CodedEnum constants with codes 0 to 2; fromIndex maps a
 * code back to its constant through fromCode.
 */
package unnamed;

/** Port wiring modes: automatic, MDI-X and MDI.
  */
public class MdiMode extends CodedEnum {

    public static final MdiMode AUTO = new MdiMode("Auto", 0);
    public static final MdiMode MDIX = new MdiMode("MdiX", 1);
    public static final MdiMode MDI = new MdiMode("Mdi", 2);

    private MdiMode(String name, int id) {
        super(name, id);
    }

    public static MdiMode fromIndex(int index) {
        return (MdiMode) fromCode(MdiMode.class, index);
    }
}
