package unnamed;

import java.math.BigDecimal;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds the chosen packet size and keeps a number model in step with
 * it, bounded by the ring's maximum packet size.
 */
public class RateControl extends NamedItem implements PortStatus, ModelHolder {
    /**
     * Never null after construction; the constructor rejects a null ring.
     */
    private FrameSizeSetting ring = null;
    private int value;    
    private final PacketSizeModel model = new PacketSizeModel();
    
    private final ChangeListener changeListener;

    public RateControl(String name, FrameSizeSetting ring) {
        super(name);
        Checks.checkNotNull(ring);
        this.ring = ring;
        this.ring.addValueListener(this);
        addDependency(this.ring);

        // The constructor never attaches this listener, so model edits reach setPortEnabled only
        // after the first ring event has run syncModelBounds.
        changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                onModelChanged(RateControl.this);
            }
        };
        
        // This minimum of 64 matches the lower bound that setPortEnabled enforces.
        model.setMinimumValue(minValue);
        model.setStepValue(stepValue);
    }
    
    /** 
     *  Resynchronizes the model bounds when the event comes from the
     *  ring, then reports a change in every case.
     */
    public void valueChanged(Object source) {
        
        // This is an identity test, so only events whose source is this exact ring object resync
        // the bounds.
        if (source == ring) {
            syncModelBounds();
        } 
        
        notifyChanged(false);
    }
    
    
    // implement PortStatus
    /**
     *  Sets the packet size.
     * 
     *  @param packetSize a packet size between 64 and 
     *         ring.getMaxPacketSize()
     *  @param isModelUpdate true to pass the size on to the ring,
     *         false if the ring already runs at this size
     *  @throws IllegalArgumentException if packetSize is less than 64
     *          or greater than ring.getMaxPacketSize(), or if
     *          isModelUpdate is false and a new packetSize differs
     *          from the ring's current size
     */
    public void setPortEnabled(int packetSize, 
                               boolean isModelUpdate) {
        
        if ((packetSize > ring.getMaxPacketSize()) ||
            (packetSize < 64)) {

            throw new IllegalArgumentException();
        }

        // Setting the same size again does nothing: nothing is sent to the ring and the modified
        // flag is not set.
        if (packetSize != value) {
            if (isModelUpdate == false) {
                // the ring must already be running at this size
                if (packetSize != ring.getCurrentSize()) {
                    throw new IllegalArgumentException();
                }
                value = packetSize;
            } else {
                value = packetSize;
                // The ring takes the new size before this control is marked modified.
                ring.setCurrentSize(value, true); 
                setModified(true);
            }
        }
    }
    
    public int getPortCount() {
        return ring.getMaxPacketSize();
    }
    
    public int getPortState() {
        return value;
    }
    
    // model event listeners
    
    public PacketSizeModel getModel() {
        return model;
    }
    
    private void updateFromModel() {
        setPortEnabled(toIntValue(model.getValue()), true);
    }
    
    private int toIntValue(Object x) {
        int intValue;
        
        try {
            // Model values must be BigDecimal, and any fraction is dropped, so 1500.7 becomes
            // 1500.
            intValue = ((BigDecimal) x).intValue();
        } catch (ClassCastException e) {
            // With assertions off, a non-BigDecimal value becomes 0, which setPortEnabled then
            // rejects as below 64.
            assert false;
            intValue = 0;
        }
        
        assert intValue >= 0;
        assert intValue <= ring.getMaxPacketSize();
        return intValue;
    }
    
    private void syncModelBounds() {
    
        // detach the listener so that these changes don't feed back
        // into setPortEnabled
        model.removeChangeListener(changeListener);
        // A maximum packet size of 9000 becomes the BigDecimal 9000, because the int converts to
        // double exactly.
        model.setMaximumValue(new BigDecimal((double) ring.getMaxPacketSize()));
        model.setValue(new BigDecimal((double) getPortState()));
        model.addChangeListener(changeListener);
    }
    
    
    //----------------------------------------------------------------------
    //  Constants    
    //----------------------------------------------------------------------
    private static final BigDecimal minValue = new BigDecimal(64.0);
    private static final BigDecimal stepValue = new BigDecimal(1.0);

    //----------------------------------------------------------------------
    //  Event Handlers
    //----------------------------------------------------------------------
    
    public static void onModelChanged(RateControl control) {
        control.updateFromModel();
    }

}
