package unnamed;

/**
 * The protection mode of a plug-in (by slot), and the slot range its protected rows take.
 */
public final class ProtectionMode extends CodedEnum
{
    public static final ProtectionMode SINGLE = new ProtectionMode( "Single", 1, SlotRange.DEFAULT );
    public static final ProtectionMode PAIRED = new ProtectionMode( "Paired", 2, SlotRange.PAIRED );

    private final SlotRange range;

    private ProtectionMode( String label, int code, SlotRange range )
    {
        super( label, code );
        this.range = range;
    }

    public static ProtectionMode fromCode( int code )
    {
        return (ProtectionMode) fromCode( ProtectionMode.class, code );
    }

    public boolean isProtected()
    {
        return this != SINGLE;
    }

    public SlotRange getSlotRange()
    {
        return range;
    }
}
