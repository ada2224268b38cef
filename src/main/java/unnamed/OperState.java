/*
 * The fixed operating states, each with a label and a code; fromCode looks a code up among this
 * class's instances through CodedEnum.
 */
package unnamed;

/**
 * The operating state of a protected unit.
 */
public final class OperState extends CodedEnum
{
    public static final OperState DEFAULT = new OperState( "Unknown", 0 );
    public static final OperState ACTIVE = new OperState( "Active", 1 );
    public static final OperState STANDBY = new OperState( "Standby", 2 );

    private OperState( String label, int code )
    {
        super( label, code );
    }

    public static OperState fromCode( int code )
    {
        return (OperState) fromCode( OperState.class, code );
    }
}
