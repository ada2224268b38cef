package unnamed;

/**
 * Allowed values for the edge type: rising and falling.
 */
public class EdgeType extends CodedEnum {
    /**
     * The constructor is public, so instances beyond RISING and FALLING can be created.
     */
    public EdgeType( String label, int value ) {
        super( label, value );
    }

    public static EdgeType fromValue(int code) {
        return ( EdgeType ) fromCode(EdgeType.class, code);
    }

    /**
     * Codes 1 and 2.
     */
    public static final EdgeType RISING = new EdgeType( "rising", 1 );
    public static final EdgeType FALLING = new EdgeType( "falling", 2 );
}
