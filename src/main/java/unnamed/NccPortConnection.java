/*
 * Adapts an NCC controller and a terminal port set into per-context port queries and updates.
 * Caller port indexes are zero-based and are shifted up by one through toNccPort before every
 * controller call. Events from the port set recompute the offered modes, OFF only for a compact
 * enclosure and OFF plus ON otherwise, while events from the controller become change
 * notifications; both then reach the base class handler.
 */
package unnamed;

/**
 *  NccPortConnection provides the convenience of
 *  having a single object to read and write NCC
 *  connectivity information.
 */
public class NccPortConnection extends BaseTablePanel implements Connectable {

    private final NccController nccController;
    private final TerminalModel portSet;
    private PortMode[] currentModes = new PortMode[ 0 ];

    /**
     * Constructs with the specified context ports.
     */
    public NccPortConnection( String name, NccController nccController, TerminalModel portSet, ConfigSource2 source ) {
        super( name );
        Checks.require( nccController, portSet );
        this.nccController = nccController;
        this.portSet = portSet;
        this.nccConfig = source;
        register( this.nccController );
        register( this.portSet );
        register( this.nccConfig );
        // Only the controller and the port set are bound; the config source serves only the
        // context labels used by describePort.
        bind( this.nccController );
        bind( this.portSet );
    }

    /** {@inheritDoc} */
    public PortMode getPortMode( String contextId, int portIndex ) {
        boolean isConnected = nccController.isConnected( contextId, toNccPort( portIndex ) );
        if ( isConnected ) {
            return PortMode.ON;
        } else {
            return PortMode.OFF;
        }
    }

    public void setPortMode( String contextId, int portIndex, PortMode portMode ) {
        // Only ON connects the port; OFF and any other mode disconnect it.
        final boolean connect = portMode == PortMode.ON;
        setSuspended( true );
        nccController.setConnected( contextId, toNccPort( portIndex ), connect );
        notifyChanged();
        setSuspended( false );
    }

    /** {@inheritDoc} */
    public PortMode[] getModes() {
        // Stays an empty array until the first port set event runs updateModes.
        return currentModes;
    }

    /** {@inheritDoc} */
    public int[] getPortChannels( String contextId ) {
        return nccController.getChannels( contextId );
    }

    /** {@inheritDoc} */
    public String describePort( String contextId, int portIndex ) {
        // Only connected ports can be described; the text is the context label plus the zero-based
        // index, so a context labelled Shelf with index 0 gives "Shelf Port 0".
        if ( !nccController.isConnected( contextId, toNccPort( portIndex ) ) ) {
            throw new IllegalArgumentException( ( new StringBuffer( "ContextID " ) ).append( contextId ).append( " Port " ).append( portIndex ).append( " is not connected to NCC" ).toString() );
        }
        StringBuffer description = new StringBuffer();
        description.append( nccConfig.findContext( contextId ).getLabel() );
        description.append( " Port " );
        description.append( portIndex );
        return description.toString();
    }

    /** {@inheritDoc} */
    public PortType getPortType( String contextId, int portIndex ) {
        // The controller reports a numeric code for the shifted port; codes 1 to 6 map to port
        // types and any other code throws.
        switch ( nccController.getPortCode( contextId, toNccPort( portIndex ) ) ) {
            case 1:
                return PortType.CARRIER;
            case 2:
                return PortType.WAVELENGTH;
            case 3:
                return PortType.SLOT;
            case 4:
                return PortType.OPTICAL;
            case 5:
                return PortType.ANALOG;
            case 6:
                return PortType.UNUSED;
            default:
                throw new IllegalArgumentException( "Unknown NCC Port" );
        }
    }

    public void onEvent( ChangeEvent2 evt ) {
        final Object source = evt.getSource();
        if ( source == portSet ) {
            updateModes();
        } else if ( source == nccController ) {
            notifyChanged();
        }
        super.onEvent( evt );
    }

    private void updateModes() {
        if ( portSet.getState() == Enclosure.COMPACT ) {
            currentModes = DEFAULT_MODES;
        } else {
            currentModes = ALL_MODES;
        }
    }
    private static final PortMode[] ALL_MODES = new PortMode[] {
        PortMode.OFF,
        PortMode.ON
    };
    private static final PortMode[] DEFAULT_MODES = new PortMode[] {
        PortMode.OFF
    };
    private int toNccPort( int portIndex ) {
        // Caller index 0 becomes NCC port 1.
        return portIndex + 1;
    }

    private ConfigSource2 nccConfig;
}
