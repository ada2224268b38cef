/*
 * Three fixed RIP modes, each a label with a code (None 0, v1 1, v2 2); the private constructor
 * allows no others.
 */
package unnamed;

/**
 * Which RIP an IP interface speaks.
 */
public final class RipMode extends CodedEnum {
    public static final RipMode NONE = new RipMode("None", 0);
    public static final RipMode V1 = new RipMode("RIP v1", 1);
    public static final RipMode V2 = new RipMode("RIP v2", 2);

    private RipMode(String label, int code) {
        super(label, code);
    }
}
