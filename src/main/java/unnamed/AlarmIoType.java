/*
 * Fixed set of three alarm I/O kinds, each holding a display label, an int value and that same
 * value as a Byte code; fromValue maps 0, 1 and 2 back to the shared instances and throws for any
 * other number.
 */
package unnamed;

public class AlarmIoType {

    private final String label;
    private final int value;
    private final Byte code;

    public Byte getCode() {
        return code;
    }

    public String toString() {
        return label;
    }

    private AlarmIoType( final String label, final int value ) {
        assert label != null;
        this.label = label;
        this.value = value;
        // The Byte code carries the same number as value, so RELAY_OUTPUT gets code 2; preset
        // matching compares rows by this code.
        this.code = new Byte( String.valueOf( this.value ) );
    }

    public int getValue() {
        return value;
    }

    public static AlarmIoType fromValue( final int alarmIoType ) {
        switch ( alarmIoType ) {
            case 0:
                return DISABLED;
            case 1:
                return DIGITAL_INPUT;
            case 2:
                return RELAY_OUTPUT;
        }
        throw new IllegalArgumentException( "'AlarmIoType '" + alarmIoType + "' not supported" );
    }
    public static final AlarmIoType DISABLED = new AlarmIoType( "Disabled", 0 );
    public static final AlarmIoType DIGITAL_INPUT = new AlarmIoType( "Digital Input", 1 );
    public static final AlarmIoType RELAY_OUTPUT = new AlarmIoType( "Relay Output", 2 );
}
