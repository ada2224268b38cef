package unnamed;

/**
 *  AbstractPortArray represents a group of input and output ports.
 **/
public abstract class AbstractPortArray extends PortModel {

    /**
     * Constructs a port group with the given parent.
     **/
    public AbstractPortArray( String name, PortSettings settings, PortOwner owner ) {
        super( name, settings, owner );
    }

    // Number of ports in port group.
    private int portCount = 32;

    /**
     * Sets number of ports in group.
     **/
    public final void setPortCount( int portCount ) {
        // A positive count is checked only when assertions are enabled.
        assert portCount > 0;
        this.portCount = portCount;
    }

    /**
     * Configures port group adding input and output ports.
     **/
    public final void configure() {
        // The superclass configures first. Each index then gets its OUTPUT attribute before its
        // INPUT attribute.
        super.configure();
        for ( int i = 0; i < portCount; i ++ ) {
            Port input = getInputPort( i );
            Port output = getOutputPort( i );
            setPortAttribute( i, PortAttribute.OUTPUT, wrap( output, false ) );
            setPortAttribute( i, PortAttribute.INPUT, wrap( input, false ) );
        }
    }

    /**
     * Must return a port for every index from 0 to portCount - 1.
     */
    public abstract Port getInputPort( int index );

    public abstract Port getOutputPort( int index );
}
