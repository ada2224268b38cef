/*
 * Two clock modes, INTERNAL with code 1 and EXTERNAL with code 2; fromValue finds the matching
 * instance through CodedEnum.fromCode and casts it.
 */
package unnamed;

/**
 * Allowed Values for ClockMode
 * <ul>
 * <li>INTERNAL</li>
 * <li>EXTERNAL</li>
 * </ul>
 *
 */
public class ClockMode extends CodedEnum {

    private ClockMode( String label, int code ) {
        super( label, code);
    }

    public static ClockMode fromValue(int code) {
        return ( ClockMode ) fromCode(ClockMode.class, code);
    }

    public static final ClockMode INTERNAL = new ClockMode( "INTERNAL", 1 );
    public static final ClockMode EXTERNAL = new ClockMode( "EXTERNAL", 2 );
}
